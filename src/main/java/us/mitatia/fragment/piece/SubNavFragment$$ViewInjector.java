/*
 * Binds the slide menu's profile header views to the SubNavFragment's fields, and routes clicks on
 * the six menu items to the fragment's handler methods. inject stores seven views in fields. The
 * auth view is both stored and wired to onClickAuth; the other five menu items get only a click
 * listener. reset nulls the seven fields but leaves the click listeners in place on their views.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class SubNavFragment$$ViewInjector {
    /**
     * target is final so that the anonymous click listeners below can capture it and call its
     * handlers.
     */
    public static void inject(ButterKnife.Finder finder, final SubNavFragment target, Object source) {
        target.headerView = (ViewGroup) finder.findRequiredView(source, R.id.slide_menu_header, "field 'headerView'");
        target.userBgView = (ImageView) finder.findRequiredView(source, R.id.user_bg, "field 'userBgView'");
        target.userIconView = (ImageView) finder.findRequiredView(source, R.id.user_icon, "field 'userIconView'");
        target.userNameView = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
        target.wentCountView = (TextView) finder.findRequiredView(source, R.id.user_went_count, "field 'wentCountView'");
        target.goCountView = (TextView) finder.findRequiredView(source, R.id.user_go_count, "field 'goCountView'");
        // The description names both the field and the method, so that a missing view is reported
        // against both.
        View view = finder.findRequiredView(source, R.id.slide_menu_auth, "field 'authButtonView' and method 'onClickAuth'");
        target.authButtonView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickAuth(v);
            }
        });
        // These menu views are looked up only to attach a listener; no reference to them is kept
        // in the fragment.
        finder.findRequiredView(source, R.id.slide_menu_my_list, "method 'onClickMyList'").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickMyList(v);
            }
        });
        finder.findRequiredView(source, R.id.slide_menu_my_group_list, "method 'onClickMyGroupList'").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickMyGroupList(v);
            }
        });
        finder.findRequiredView(source, R.id.slide_menu_following_users, "method 'onClickFollowingUsers'").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickFollowingUsers(v);
            }
        });
        finder.findRequiredView(source, R.id.slide_menu_my_followers, "method 'onClickMyFollowers'").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickMyFollowers(v);
            }
        });
        finder.findRequiredView(source, R.id.slide_menu_settings, "method 'onClickSetting'").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onClickSetting(v);
            }
        });
    }

    /**
     * Only the stored fields are cleared. The menu views' listeners still refer to target for as
     * long as those views live.
     */
    public static void reset(SubNavFragment target) {
        target.headerView = null;
        target.userBgView = null;
        target.userIconView = null;
        target.userNameView = null;
        target.wentCountView = null;
        target.goCountView = null;
        target.authButtonView = null;
    }
}
