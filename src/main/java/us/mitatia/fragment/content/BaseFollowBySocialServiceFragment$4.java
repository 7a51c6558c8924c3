/*
 * Handles a failed follow-all request: it hides the loading indicator and hands the error to the
 * fragment's handleError, and no user in the list is marked as followed.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class BaseFollowBySocialServiceFragment$4 implements ErrorListener {
    BaseFollowBySocialServiceFragment$4(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onErrorResponse(VolleyError error) {
        fragment.hideLoading();
        fragment.handleError(error);
    }
}
