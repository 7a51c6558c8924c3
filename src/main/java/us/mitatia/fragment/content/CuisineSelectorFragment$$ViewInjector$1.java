/*
 * Forwards each item click on the cuisine list to the fragment's onCuisineItemClick, passing the
 * adapter view, row view, position and id through unchanged.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;

final class CuisineSelectorFragment$$ViewInjector$1 implements AdapterView.OnItemClickListener {
  final CuisineSelectorFragment fragment;

  CuisineSelectorFragment$$ViewInjector$1(CuisineSelectorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onCuisineItemClick(parent, view, position, id);
  }
}
