/*
 * Content screen that hides the support action bar each time it resumes.
 */
package us.mitatia.fragment.fw;

public class NoActionBarFragment extends ContentFragment {
	@Override
	public void onResume() {
		super.onResume();
		getSherlockActivity().getSupportActionBar().hide();
	}
}
