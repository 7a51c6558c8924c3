/*
 * Handles a failed follow or unfollow request by hiding the loading indicator and passing the
 * error to the fragment's handleError, leaving the user's following flag unchanged.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class BaseFollowBySocialServiceFragment$2 implements ErrorListener {
    BaseFollowBySocialServiceFragment$2(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onErrorResponse(VolleyError error) {
        fragment.hideLoading();
        fragment.handleError(error);
    }
}
