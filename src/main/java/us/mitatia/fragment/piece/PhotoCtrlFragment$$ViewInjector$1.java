/*
 * Click listener that forwards a tap on the add button to the fragment's showMediaSelectDialog.
 */
package us.mitatia.fragment.piece;

import android.view.View;

final class PhotoCtrlFragment$$ViewInjector$1 implements View.OnClickListener {
    final PhotoCtrlFragment fragment;
    PhotoCtrlFragment$$ViewInjector$1(PhotoCtrlFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      fragment.showMediaSelectDialog(v);
    }
  }
