/*
 * Sends clicks on the redo-search button, wired by the view injector, to the fragment's
 * onClickRedoSearch with the clicked view.
 */
package us.mitatia.fragment.piece;

import android.view.View;

final class RestaurantsMapViewFragment$$ViewInjector$1 implements View.OnClickListener {
    final us.mitatia.fragment.piece.RestaurantsMapViewFragment fragment;

    RestaurantsMapViewFragment$$ViewInjector$1(us.mitatia.fragment.piece.RestaurantsMapViewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onClickRedoSearch(view);
    }
}
