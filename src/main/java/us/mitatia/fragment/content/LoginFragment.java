/*
 * Login screen offering email, Facebook and Google+ sign-in, a skip option and links for password
 * and account help. On create it makes sure the client has a secret, registering the client first
 * when none is stored; the form stays hidden until that registration answers. Each sign-in ends in
 * an authenticate request answered by LoginFragment$5, followed by GetMyInfo and an optional sync
 * of local restaurants, before the host listener is told of success. Lifecycle and result
 * callbacks are passed on to the Facebook, Google+ and Twitter managers.
 */
package us.mitatia.fragment.content;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Response;

import us.mitatia.R;
import us.mitatia.fragment.dialog.AlertDialogFragment;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.listener.OnActivityResultListener;
import us.mitatia.listener.OnDispatchKeyEventListener;
import us.mitatia.listener.OnNewIntentListener;
import us.mitatia.manager.FacebookLoginManager;
import us.mitatia.manager.GooglePlusLoginManager;
import us.mitatia.manager.InstagramLoginManager;
import us.mitatia.manager.TwitterLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.AuthenticateByEmail;
import us.mitatia.webapi.process.ClientRegister;
import us.mitatia.webapi.request.AuthParam;
import us.mitatia.webapi.response.ClientRegisterResult;

public class LoginFragment extends ActionBarFragment implements
		DialogInterface.OnCancelListener, OnActivityResultListener,
		OnDispatchKeyEventListener, OnNewIntentListener {

	/**
	 * Set only when onCreate found no stored secret and had to register the client.
	 */
	ClientRegister clientRegister;
	LoginFragment$OnLoginEventListener listener;
	/**
	 * True once the client secret is known. It decides whether back and close cancel the login or
	 * finish the activity, and how onCreateView shows the form.
	 */
	boolean hasSecret;
	/**
	 * These view fields are filled by ButterKnife.inject in onCreateView and set to null in
	 * onDestroyView; LoginFragment$3 and $4 check them for null before using them.
	 */
	EditText mEmailView;
	EditText mPasswordView;
	View mContentView;
	ProgressBar mProgressBar;
	TextView mSkipView;
	TextView mErrorMessageView;
	FacebookLoginManager facebookLoginManager;
	GooglePlusLoginManager googlePlusLoginManager;
	TwitterLoginManager twitterLoginManager;
	InstagramLoginManager instagramLoginManager;
	/**
	 * Each listener is created once per fragment and shared by every request, so the email,
	 * Facebook and Google+ flows all end in the same authenticate, my-info and error paths.
	 */
	Response.Listener<ClientRegisterResult> clientRegisterListener = new LoginFragment$3(this);
	Response.ErrorListener clientRegisterErrorListener = new LoginFragment$4(this);
	Response.Listener<Pair<User, String>> authenticateListener = new LoginFragment$5(this);
	Response.Listener<User> myInfoListener = new LoginFragment$6(this);
	Response.ErrorListener errorListener = new LoginFragment$7(this);

	public LoginFragment() {
		// Turns on onCreateOptionsMenu, and also makes applyActionBarPadding use a right padding
		// of 0.
		setHasOptionsMenu(true);
	}

	@Override
	protected ActionBar initActionBar() {
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_login);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.brand_dark)));
		return actionBar;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Relies on onCreate having created twitterLoginManager.
		this.twitterLoginManager.handleCallback(intent);
	}

	public void onClickSkip(View view) {
		this.listener.onLoginCancel();
	}

	public void onClickLogin(Button button) {
		// The fields go to the server as typed; the answer arrives at authenticateListener or
		// errorListener.
		showLoading();
		String email = mEmailView.getText().toString();
		String password = mPasswordView.getText().toString();
		String secret = getClientState().getSecret();
		AuthParam param = new AuthParam(email, password, secret);
		addRequest(new AuthenticateByEmail(getActivity(), param,
				this.authenticateListener, this.errorListener));
	}

	@Override
	protected void applyActionBarPadding(ActionBar actionBar) {
		// With hasOptionsMenu set in the constructor, the right padding is 0. The left padding is
		// 0 on KitKat and above; below that it is the home button width, because shouldShowHome
		// returns false here.
		int rightPadding = hasOptionsMenu() ? 0 : getResources()
				.getDimensionPixelSize(R.dimen.options_menu_width);
		int leftPadding = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? 0 : shouldShowHome() ? 0
				: getResources().getDimensionPixelSize(R.dimen.home_button_width);

		View customView = actionBar.getCustomView();
		View innerContent = customView.findViewById(R.id.innerContent);
		innerContent.setPadding(leftPadding, 0, rightPadding, 0);
	}

	void showAlert(String message) {
		AlertDialogFragment.newInstance(message).show(getChildFragmentManager(), "alert");

	}

	/**
	 * Returns true only for a released back key, which it consumes, and false for every other
	 * event.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = false;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// back key released
		if ((action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			// With a secret, back is reported to the host as a login cancel; without one, the
			// whole activity finishes.
			if (this.hasSecret) {
				this.listener.onLoginCancel();
			} else {
				this.getActivity().finish();
			}
			returnValue = true;
		}
		return returnValue;
	}

	public void onClickFacebook(View view) {
		// Loading is shown before the manager call; LoginFragment$1 hides it on error and keeps it
		// through authentication.
		showLoading();
		facebookLoginManager.getMe(new LoginFragment$1(this));
	}

	@Override
	protected boolean shouldShowHome() {
		return false;
	}

	public void onClickGooglePlus(View view) {
		showLoading();
		googlePlusLoginManager.getMe(new LoginFragment$2(this));
	}

	public void onClickSignUpWithEmail(View view) {
		this.contentListener.onContentOpened(Content.SIGN_UP, null);
	}

	public void onClickForgetPassword(View view) {
		// The link comes from a string resource and is opened by whichever activity handles
		// ACTION_VIEW.
		Uri uri = Uri.parse(getString(R.string.url_forgot_password));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void onClickUnlockAccount(View view) {
		Uri uri = Uri.parse(getString(R.string.url_unlock_account));
		Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getActivity().getWindow();
		// Keeps the soft keyboard hidden when the screen opens, even though the form has text
		// fields.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to both managers without filtering by request code.
		facebookLoginManager.handleActivityResult(requestCode, resultCode, data);
		googlePlusLoginManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener; otherwise attaching fails with a new
			// ClassCastException.
			this.listener = ((LoginFragment$OnLoginEventListener) activity);
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"must implements OnLoginEventListener");
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling a dialog cancels this fragment's pending requests.
		this.cancelRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebookLoginManager = new FacebookLoginManager(this);
		// The Facebook manager is the only one given the saved state and the pause, resume, save
		// and destroy calls.
		facebookLoginManager.create(savedInstanceState);
		googlePlusLoginManager = new GooglePlusLoginManager(this);
		twitterLoginManager = new TwitterLoginManager(this);
		instagramLoginManager = new InstagramLoginManager(this);
		// The secret is read from the shared client state; null means this client has not been
		// registered.
		hasSecret = (this.getClientState().getSecret() != null);
		// without a secret the client has to be registered first
		if (!hasSecret) {
			clientRegister = new ClientRegister(getActivity(),
					clientRegisterListener, this.clientRegisterErrorListener);
			addRequest(clientRegister);
		}
		Bundle bundle = getArguments();
		// Any non-null arguments show an alert, even when "message" is absent. A restored state
		// brings back the alert already shown.
		if(bundle != null && savedInstanceState == null){
			String message = bundle.getString("message");
			AlertDialogFragment.newInstance(message).show(getChildFragmentManager(), "alert");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.login, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, null);
		// Must run before the visibility changes below, which use the injected fields.
		ButterKnife.inject(this, view);
		// With a secret, the form shows at once. Without one, the progress bar stays and the form
		// is invisible but keeps its space until LoginFragment$3 reveals it, and the skip view is
		// made visible.
		if (hasSecret) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			mSkipView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		facebookLoginManager.destroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields so that network answers arriving later find them null.
		ButterKnife.reset(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.close) {
			// Same rule as the back key in dispatchKeyEvent, and the item is still passed on to
			// super.
			if (hasSecret) {
				listener.onLoginCancel();
			} else
				getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		facebookLoginManager.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		facebookLoginManager.resume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookLoginManager.saveState(outState);
	}
}
