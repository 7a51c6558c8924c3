/*
 * Builds a one-button alert from the message stored in its arguments.
 */
package us.mitatia.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import us.mitatia.fragment.fw.BaseDialogFragment;

/**
 * Shows a message with an OK button that closes it.
 */
public class AlertDialogFragment extends BaseDialogFragment {

    public static AlertDialogFragment newInstance(String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the message is still there when the dialog
        // fragment is recreated.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getString("message"));
        // A null listener means tapping OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
