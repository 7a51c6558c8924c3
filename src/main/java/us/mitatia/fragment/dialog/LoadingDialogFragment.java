/*
 * Shows a modal loading dialog whose only control is a cancel button. A cancel is forwarded to the
 * parent fragment as a DialogInterface.OnCancelListener. The fragment hosting it as a child must
 * therefore implement that interface, as UsersListFragment does through its onCancel override.
 */
package us.mitatia.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import us.mitatia.R;
import us.mitatia.fragment.fw.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {

    public static LoadingDialogFragment newInstance(Fragment targetFragment) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    public void onClickCancel(View v) {
        // The parent is told first and then the dialog is dismissed; the Dialog itself is passed
        // as the interface argument.
        getCancelListener().onCancel(getDialog());
        dismiss();
    }

    DialogInterface.OnCancelListener getCancelListener() {
        try {
            // The parent fragment, not the target fragment, is cast; a parent that is not a
            // listener raises a ClassCastException with this message.
            return (DialogInterface.OnCancelListener)getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("must implements OnCancelListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside taps cannot close the dialog, so they cannot skip the parent notice that
        // onClickCancel sends.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_loading, null);
        // Views are bound here, on the inflated dialog layout, because the content belongs to the
        // AlertDialog.
        ButterKnife.inject(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }
}
