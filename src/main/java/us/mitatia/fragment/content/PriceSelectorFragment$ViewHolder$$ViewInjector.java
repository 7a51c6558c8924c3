/*
 * Binds a price row's title to the platform text1 view, which row_price must contain. Reset clears
 * it again.
 */
package us.mitatia.fragment.content;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class PriceSelectorFragment$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, PriceSelectorFragment.ViewHolder target, Object source) {
        target.title = (TextView) finder.findRequiredView(source, android.R.id.text1, "field \'title\'");
    }

    public static void reset(PriceSelectorFragment.ViewHolder target) {
        target.title = null;
    }
}
