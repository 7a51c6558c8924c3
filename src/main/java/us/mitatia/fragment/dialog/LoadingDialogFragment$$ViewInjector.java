/*
 * Wires the loading dialog's cancel button to onClickCancel. No fields are bound, so reset has
 * nothing to clear, and a layout without cancel_button makes inject fail.
 */
package us.mitatia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import us.mitatia.R;

public class LoadingDialogFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.dialog.LoadingDialogFragment target, Object source) {
        finder.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        target.onClickCancel(clicked);
                    }
                });
    }

    public static void reset(us.mitatia.fragment.dialog.LoadingDialogFragment target) {
    }
}
