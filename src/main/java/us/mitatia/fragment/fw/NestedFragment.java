/*
 * Base for child fragments set inside another screen. It creates its own Volley queue and loading
 * dialog in onCreate and runs the queue only while resumed. It has no retained instance, action
 * bar or error handling.
 */
package us.mitatia.fragment.fw;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import us.mitatia.MitatiaApp;
import us.mitatia.fragment.dialog.LoadingDialogFragment;
import us.mitatia.model.ClientState;

abstract public class NestedFragment extends Fragment {
	protected RequestQueue requestQueue;
	protected LoadingDialogFragment loadingDialog;

	public ClientState getClientState() {
		return ((MitatiaApp) getActivity().getApplication()).getClientState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestQueue = Volley.newRequestQueue(getActivity());
		loadingDialog = LoadingDialogFragment.newInstance(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (requestQueue != null) {
			requestQueue.start();
		}
	}
}
