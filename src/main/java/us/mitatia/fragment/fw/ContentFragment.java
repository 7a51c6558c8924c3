/*
 * Base for top-level screens. It takes the host activity as the content-change listener and owns a
 * Volley queue that runs only between resume and pause. It tracks the latest request so that
 * request can be cancelled. Request errors go either to the login screen, at most once per client
 * state on HTTP 401, or to an alert dialog in the child fragment manager. The instance is retained
 * across configuration changes, and contentListener is reassigned on each attach. Open and close
 * transitions get slide animations.
 */
package us.mitatia.fragment.fw;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;

import us.mitatia.MitatiaApp;
import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.fragment.dialog.AlertDialogFragment;
import us.mitatia.fragment.dialog.LoadingDialogFragment;
import us.mitatia.listener.OnContentChangeListener;
import us.mitatia.model.ClientState;
import us.mitatia.model.Content;

/**
 * 表示したいコンテンツの各画面のフラグメント用の基底クラスです。<br/>
 * アクティビティと紐づけて使用するためのリスナーのセットアップや、<br/>
 * リクエストの管理などを提供しています。
 * 
 */
abstract public class ContentFragment extends SherlockFragment {

	/**
	 * Set in onAttach; the 401 branches below call it to open the login screen.
	 */
	public OnContentChangeListener contentListener;
	protected RequestQueue requestQueue;
	/**
	 * Holds only the latest request given to addRequest; earlier ones are no longer reachable for
	 * cancelRequest.
	 */
	protected Request<?> currentRequest;
	protected LoadingDialogFragment loadingDialog;

	public ContentFragment() {
		super();
		setRetainInstance(true);

	}

	/**
	 * リクエストをRequestQueueに追加します.<br/>
	 * 既定のタイムアウトのままの場合は20秒に延長します。
	 * 
	 * @param <T>
	 *            取得結果のデータ型
	 * @param request
	 *            リクエスト
	 * @return 追加されたRequest
	 */
	public <T> Request<T> addRequest(Request<T> request) {
		currentRequest = request;
		RetryPolicy policy = currentRequest.getRetryPolicy();
		// Only requests still on Volley's default timeout get the longer policy: 20000 ms, one
		// retry, backoff multiplier 1.0, so the retry also waits 20 s. A request with its own
		// timeout keeps it.
		if (policy != null && policy.getCurrentTimeout() == DefaultRetryPolicy.DEFAULT_TIMEOUT_MS){
			currentRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
		}
		// Needs onCreate to have run, since the queue is created there.
		return requestQueue.add(request);
	}

	/**
	 * 発生したエラーのステータスコードが401で、ログインをまだスキップしていない場合はログイン画面を開き、 <br/>
	 * それ以外の場合はエラーメッセージをアラートダイアログで表示します。
	 * 
	 * @param error
	 *            発生したエラー
	 */
	public void handleError(VolleyError error) {
		// An error arriving while no activity is attached is dropped.
		if (getActivity() != null) {
			String message = AppUtil.getErrorMessage(getActivity(), error);
			// Connection and timeout failures never lead to login; they always show the message.
			if (error instanceof NetworkError || error instanceof TimeoutError) {
				FragmentManager fm = getChildFragmentManager();
				AlertDialogFragment.newInstance(message).show(fm, "alert");
			} else {
				ClientState state = getClientState();
				// An error without a response gives code 0 and so falls into the alert branch.
				int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
				// The skip flag lets the login screen open at most once per ClientState. The first
				// 401 sets the flag and opens login with the message under "message"; later 401s
				// show the alert instead.
				if (!state.isLoginSkip() && code == HttpURLConnection.HTTP_UNAUTHORIZED) {
					state.setLoginSkip(true);
					Bundle args = new Bundle();
					args.putString("message", message);
					contentListener.onContentOpened(Content.LOGIN, args);
				} else {
					FragmentManager fm = getChildFragmentManager();
					AlertDialogFragment.newInstance(message).show(fm, "alert");
				}
			}
		}
	}
	
	/**
	 * エラーのステータスコードが401で、ログインをまだスキップしていない場合のみログイン画面を開きます。<br/>
	 * nullやネットワークエラーの場合は何もしません。
	 * 
	 * @param error
	 *            発生したエラー
	 */
	public void handleLoginError(VolleyError error) {
		// Unlike handleError, timeouts are not excluded here and any error other than a first 401
		// is ignored. It needs an attached activity for the message and the client state.
		if (error!= null && !(error instanceof NetworkError)) {
			String message = AppUtil.getErrorMessage(getActivity(), error);
			ClientState state = getClientState();
			int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
			if (!state.isLoginSkip() && code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				state.setLoginSkip(true);
				Bundle args = new Bundle();
				args.putString("message", message);
				contentListener.onContentOpened(Content.LOGIN, args);
			}
		}
	}

	
	/**
	 * ロードをブロックするかどうかを返します。既定ではfalseです。
	 * 
	 * @return ロードがブロックされる場合はtrue
	 */
	public boolean isLoadingBlocked() {
		return false;
	}
	
	/**
	 * Requires onCreate to have created the dialog; it is shown under the tag "loading".
	 */
	public void showLoading() {
		loadingDialog.show(getChildFragmentManager(), "loading");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Reassigned on every attach, so a retained instance talks to the new activity after
			// recreation.
			contentListener = (OnContentChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("must implements OnContentChangeListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Queue and loading dialog are created once per instance.
		requestQueue = Volley.newRequestQueue(getActivity());
		loadingDialog = LoadingDialogFragment.newInstance(this);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation;
		// Open slides the entering screen in from the right and the leaving one out to the left;
		// close reverses both directions. Other transits use the default.
		if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
			if (enter) {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
			} else {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
			}
		} else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
			if (enter) {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
			} else {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
			}
		} else {
			animation = super.onCreateAnimation(transit, enter, nextAnim);
		}
		return animation;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the dispatchers while not resumed; start in onResume runs them again.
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

	public void hideLoading() {
		if (loadingDialog != null) {
			// Also when an answer comes after the state was saved, in the background or under
			// another screen.
			loadingDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Cancels only the last request passed to addRequest.
	 */
	public void cancelRequest() {
		if (currentRequest != null) {
			currentRequest.cancel();
		}
	}

	public ClientState getClientState() {
		// Requires an attached activity whose application is MitatiaApp.
		return ((MitatiaApp) getActivity().getApplication()).getClientState();
	}
}
