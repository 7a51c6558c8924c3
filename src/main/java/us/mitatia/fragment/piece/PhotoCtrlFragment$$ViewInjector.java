/*
 * Binds the photo container to layout and makes the add button's click open the media dialog.
 * reset clears only layout, because the button is not kept in a field.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import us.mitatia.R;

public class PhotoCtrlFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.piece.PhotoCtrlFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.btn_add, "method 'showMediaSelectDialog'");
    view.setOnClickListener(new PhotoCtrlFragment$$ViewInjector$1(target));
  }

  public static void reset(us.mitatia.fragment.piece.PhotoCtrlFragment target) {
    target.layout = null;
  }
}
