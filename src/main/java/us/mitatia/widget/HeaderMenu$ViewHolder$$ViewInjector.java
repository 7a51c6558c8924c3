/*
 * Binds a menu row's title text and check icon into a HeaderMenu.ViewHolder from the row view,
 * using ButterKnife's required-view lookup, which throws if either id is missing. reset sets both
 * fields back to null.
 */
package us.mitatia.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class HeaderMenu$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final HeaderMenu.ViewHolder target, Object source) {
        target.title = (TextView) finder.findRequiredView(source, R.id.menu_title, "field 'title'");
        target.selectedIcon = (ImageView) finder.findRequiredView(source, R.id.menu_selected, "field 'selectedIcon'");
    }

    public static void reset(HeaderMenu.ViewHolder target) {
        target.title = null;
        target.selectedIcon = null;
    }
}
