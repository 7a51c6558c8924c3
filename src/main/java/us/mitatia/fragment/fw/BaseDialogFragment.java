/*
 * Dialog base that back or outside touches never dismiss, and whose show does nothing when a
 * DialogFragment already exists under the same tag.
 */
package us.mitatia.fragment.fw;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
	public BaseDialogFragment() {
		setCancelable(false);
	}
	@Override
	public void show(FragmentManager manager, String tag) {
		Fragment fragment = manager.findFragmentByTag(tag);
		if(fragment == null || !(fragment instanceof DialogFragment)) {
			super.show(manager, tag);
		}
	}
}
