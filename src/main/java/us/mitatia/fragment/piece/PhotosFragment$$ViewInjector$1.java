/*
 * Click listener that forwards a tap on the see-more text to onClickSeeMore.
 */
package us.mitatia.fragment.piece;

import android.view.View;

final class PhotosFragment$$ViewInjector$1 implements View.OnClickListener {
    final PhotosFragment fragment;
    PhotosFragment$$ViewInjector$1(PhotosFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      fragment.onClickSeeMore(v);
    }
  }
