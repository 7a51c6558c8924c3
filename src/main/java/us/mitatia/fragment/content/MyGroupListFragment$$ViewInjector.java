/*
 * Binds MyGroupListFragment's views. The parent binding runs first, then the user icon row is
 * looked up and the following-users button is wired to onClickToFollowing.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class MyGroupListFragment$$ViewInjector {
    public static void inject(Finder finder, final MyGroupListFragment target, Object source) {
        BaseRestaurantListFragment$$ViewInjector.inject(finder, target, source);
        // findRequiredView makes user_icons mandatory in the layout.
        target.userIcons = (ViewGroup) finder.findRequiredView(source, R.id.user_icons, "field 'userIcons'");
        finder.findRequiredView(source, R.id.show_following_users, "method 'onClickToFollowing'")
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                target.onClickToFollowing(v);
                            }
                        });
    }

    public static void reset(MyGroupListFragment target) {
        // reset mirrors inject: the parent fields are released before userIcons is nulled.
        BaseRestaurantListFragment$$ViewInjector.reset(target);
        target.userIcons = null;
    }
}
