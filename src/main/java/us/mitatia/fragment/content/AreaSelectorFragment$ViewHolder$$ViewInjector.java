/*
 * Fills a ViewHolder's area text and arrow fields from one inflated list row and fails if either
 * id is missing, while reset clears both fields.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class AreaSelectorFragment$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,
    AreaSelectorFragment.ViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.area_text, "field 'areaText'");
        target.areaText = (TextView)view;
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = (ImageView)view;
    }

    public static void reset(AreaSelectorFragment.ViewHolder target)
    {
        target.areaText = null;
        target.arrow = null;
    }
}
