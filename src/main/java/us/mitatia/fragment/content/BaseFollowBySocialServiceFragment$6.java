/*
 * Handles a failed friend list request: AppUtil.getErrorMessage turns the error into a message
 * using the fragment's activity, showErrorMessage shows that message in place of the list, and the
 * error then goes to handleLoginError.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import us.mitatia.common.AppUtil;

class BaseFollowBySocialServiceFragment$6 implements ErrorListener {
    BaseFollowBySocialServiceFragment$6(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onErrorResponse(VolleyError error) {
        String message = AppUtil.getErrorMessage(fragment.getActivity(), error);
        fragment.showErrorMessage(message);
        fragment.handleLoginError(error);
    }
}
