/*
 * Binds the views of a UsersListFragment's content view to its fields and wires its follow and
 * back click handlers, after first running the base restaurant-list binding; reset clears the same
 * fields, again after the base reset. Each lookup goes through findRequiredView, so a layout
 * lacking any of these ids makes inject fail instead of leaving a field null.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import us.mitatia.R;

public class UsersListFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.content.UsersListFragment target, Object source) {
        // Base fields are bound first with the same finder and source, and reset keeps the same
        // order.
        BaseRestaurantListFragment$$ViewInjector.inject(finder, target, source);
        View view = finder.findRequiredView(source, R.id.follow_toggle, "field 'followToggle' and method 'onClickFollow'");
        target.followToggle = ((ToggleButton) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The cast to CompoundButton holds because this same view was just cast to
                // ToggleButton above.
                target.onClickFollow((CompoundButton) clicked);
            }
        });
        target.coverImageView = ((ImageView) finder.findRequiredView(source, R.id.user_bg, "field 'coverImageView'"));
        target.userIconView = ((ImageView) finder.findRequiredView(source, R.id.user_icon, "field 'userIconView'"));
        target.userNameView = ((TextView) finder.findRequiredView(source, R.id.user_name, "field 'userNameView'"));
        target.wentCountView = ((TextView) finder.findRequiredView(source, R.id.user_went_count, "field 'wentCountView'"));
        target.goCountView = ((TextView) finder.findRequiredView(source, R.id.user_go_count, "field 'goCountView'"));
        target.headerView = finder.findRequiredView(source, R.id.user_header, "field 'headerView'");
        finder.findRequiredView(source, R.id.back_button, "method 'onClickBack'")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        target.onClickBack(clicked);
                    }
                });
    }

    public static void reset(us.mitatia.fragment.content.UsersListFragment target) {
        BaseRestaurantListFragment$$ViewInjector.reset(target);
        // Nulling these fields makes showUser's check on userNameView skip drawing once the view
        // is gone.
        target.followToggle = null;
        target.coverImageView = null;
        target.userIconView = null;
        target.userNameView = null;
        target.wentCountView = null;
        target.goCountView = null;
        target.headerView = null;
    }
}
