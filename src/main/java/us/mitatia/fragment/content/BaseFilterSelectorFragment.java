/*
 * Base for filter selector screens: gives the action bar a grey background from resources and
 * hides the home entry, both of which subclasses such as AreaSelectorFragment inherit.
 */
package us.mitatia.fragment.content;

import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;

public class BaseFilterSelectorFragment extends ActionBarFragment {

    @Override
    protected ActionBar initActionBar() {
        ActionBar base = super.initActionBar();
        base.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.grey)));
        return base;
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

}
