/*
 * Robolectric tests of moving between screens: the tutorial pager, the side drawer, the action
 * bar's popup list, back handling, deep links and logout, including a login the server has already
 * ended. Tests drive the activity through clicks, key events and the activity controller. They
 * then check which fragment is on top, the activity's current Content value and, for logout, what
 * the local server on port 18080 answers. menuOpen is polled through waitFor, because the drawer
 * only reaches its final position as its scroll is stepped.
 */
package us.mitatia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import us.mitatia.fragment.content.AllRestaurantFragment;
import us.mitatia.fragment.content.FollowingUsersFragment;
import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.MyFollowersFragment;
import us.mitatia.fragment.content.MyGroupListFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.SettingFragment;
import us.mitatia.fragment.content.SignUpFragment;
import us.mitatia.model.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestCase {

    /**
     * Whether the side menu shows; the drawer's slide is moved on here as frames would.
     */
    boolean menuOpen() {
        DrawerLayout drawer = (DrawerLayout) find(R.id.drawer_layout);
        drawer.computeScroll();
        // isDrawerVisible is true while any part of the menu frame is on screen, so !menuOpen()
        // holds only once the slide has fully closed.
        return drawer.isDrawerVisible(find(R.id.menu_frame));
    }

    @Test
    public void tutorialPagesMoveTheHeaderImageAndBackOpensLogin() {
        launch();
        ImageView header = (ImageView) find(R.id.tutorial_header_image);
        assertTrue(find(R.id.indicator).isShown());
        ViewPager pager = (ViewPager) find(R.id.pager);
        // The drawable shown on page 1 is kept and compared by identity with the one on page 2, so
        // the header image must really be swapped.
        pager.setCurrentItem(1);
        idle();
        Drawable second = header.getDrawable();
        pager.setCurrentItem(2);
        idle();
        assertNotNull(second);
        assertNotSame(second, header.getDrawable());
        // Back on the tutorial opens the login screen instead of finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(current() instanceof LoginFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeOpensTheSideMenuAndItsEntriesShowTheirSectionsAndCloseIt() {
        launchLoggedIn();
        // The home item opens the drawer; each entry then shows its section, and the first two
        // checks also require the drawer to close.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor(this::menuOpen);
        click(R.id.slide_menu_my_group_list);
        waitFor(() -> current() instanceof MyGroupListFragment && !menuOpen());
        // The drawer closed after the first entry, so it is opened again before the next one.
        activity.showMenu();
        click(R.id.slide_menu_following_users);
        waitFor(() -> current() instanceof FollowingUsersFragment && !menuOpen());
        click(R.id.slide_menu_my_followers);
        waitFor(() -> current() instanceof MyFollowersFragment);
        click(R.id.slide_menu_my_list);
        waitFor(() -> current() instanceof MyListFragment);
        click(R.id.slide_menu_settings);
        // Settings loads base_url plus /settings.html into its web view.
        waitFor(() -> current() instanceof SettingFragment && find(R.id.web_view) != null);
        assertEquals(activity.getString(R.string.base_url) + "/settings.html",
                shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void headerMenuMarksTheCurrentListAndSwitchesTheSection() {
        launchLoggedIn();
        // The action bar's custom view opens a popup whose list has 3 sections; after login the
        // current list, position 0, shows a drawable in menu_selected and position 2 does not.
        activity.getSupportActionBar().getCustomView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(3, list.getAdapter().getCount());
        list.layout(0, 0, 480, 800);
        assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.menu_selected)).getDrawable());
        assertNull(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.menu_selected)).getDrawable());
        // Picking position 2 switches to all restaurants and dismisses the popup.
        list.performItemClick(null, 2, 2);
        waitFor(() -> current() instanceof AllRestaurantFragment);
        assertEquals(Content.ALL_RESTAURANTS, activity.getCurrentContent());
        assertFalse(popup.isShowing());
    }

    @Test
    public void backClosesAnOpenedScreen() {
        launchToLogin();
        click(R.id.sign_up_with_email);
        waitFor(() -> current() instanceof SignUpFragment);
        assertEquals(Content.SIGN_UP, activity.getCurrentContent());
        // Back on sign-up returns to login and sets the current Content back to LOGIN.
        activity.onBackPressed();
        waitFor(() -> current() instanceof LoginFragment);
        assertEquals(Content.LOGIN, activity.getCurrentContent());
    }

    @Test
    public void aLinkIntoTheAppOpensItsPageInSettings() {
        launchToLogin();
        // The link's token query becomes confirmation_token on base_url plus
        // /account/confirmation, shown in settings: token=T1 gives
        // /account/confirmation?confirmation_token=T1.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mitatia://localhost:18080/confirmation?token=T1")));
        waitFor(() -> current() instanceof SettingFragment && find(R.id.web_view) != null);
        assertEquals(activity.getString(R.string.base_url) + "/account/confirmation?confirmation_token=T1",
                shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutHidesMeAndOpensLogin() throws Exception {
        launchLoggedIn();
        // The secret is kept from before logout so the end can check that the server now refuses
        // it with 401.
        String secret = state().getSecret();
        activity.showMenu();
        waitFor(() -> find(R.id.user_name) != null && "Alice Walker".equals(text(R.id.user_name)));
        click(R.id.slide_menu_auth);
        waitFor(() -> current() instanceof LoginFragment);
        assertTrue(state().isLoginSkip());
        assertNull(state().getName());
        assertEquals(activity.getString(R.string.login), text(R.id.slide_menu_auth));
        // 0 is View.VISIBLE: the header must not be visible after logout.
        assertFalse(find(R.id.slide_menu_header).getVisibility() == 0);
        // the same after the screen is made again, as on a rotation
        controller.recreate();
        // recreate makes a new activity, so the field is replaced with it before views are looked
        // up again.
        activity = controller.get();
        waitFor(() -> find(R.id.slide_menu_auth) != null);
        assertEquals(activity.getString(R.string.login), text(R.id.slide_menu_auth));
        assertFalse(find(R.id.slide_menu_header).getVisibility() == 0);
        HttpURLConnection info = (HttpURLConnection) new URL("http://localhost:18080/my/info.json?secret=" + secret).openConnection();
        assertEquals(401, info.getResponseCode());
    }

    @Test
    public void failedLogoutKeepsMeLoggedIn() {
        launchLoggedIn();
        activity.showMenu();
        // The server is stopped after login, so the logout request fails: the network error shows
        // and the user stays logged in on My list.
        server.stop();
        server = null;
        click(R.id.slide_menu_auth);
        assertEquals(activity.getString(R.string.error_message_network), dialogMessage());
        assertFalse(state().isLoginSkip());
        assertTrue(current() instanceof MyListFragment);
    }

    @Test
    public void expiredLoginOpensLoginWithTheServersMessageOnce() throws Exception {
        launchLoggedIn();
        // Ends the session on the server directly, so the app still holds a secret the server no
        // longer accepts.
        HttpURLConnection logout = (HttpURLConnection) new URL("http://localhost:18080/authentication.json?secret="
                + state().getSecret()).openConnection();
        logout.setRequestMethod("DELETE");
        assertEquals(200, logout.getResponseCode());
        activity.showMenu();
        // The app's next request meets the ended login: login opens with skip set and the server's
        // message. The back stack must hold exactly 1 entry, so login is opened once.
        click(R.id.slide_menu_my_group_list);
        waitFor(() -> current() instanceof LoginFragment);
        assertTrue(state().isLoginSkip());
        assertTrue(dialogMessage().length() > 0);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
