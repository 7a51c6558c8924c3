package us.mitatia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LoadingDialogFragment$$ViewInjector {

    /**
     * Only the cancel button is bound. No fields are set, so reset has nothing to clear.
     */
    public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.dialog.LoadingDialogFragment target, Object source) {
        finder.findRequiredView(source, 2131230964, "method 'onClickCancel'")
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
