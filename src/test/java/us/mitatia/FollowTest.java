/*
 * Drives the app through its followings, followers, user page and friend-finding screens under
 * Robolectric, against the StubServer that AppTestCase starts and resets for every test. Each test
 * logs in or stops at the login screen, opens a screen from the side or options menu, and then
 * uses waitFor to let network answers reach the main looper before it asserts. The helpers read
 * list rows, scroll by touch, play the browser's part in redirect sign-ins and call the server
 * over HTTP, both to set up data and to check what the app's taps changed there. A fault is set
 * with setUnavailable and cleared by passing null.
 */
package us.mitatia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import br.com.dina.oauth.instagram.InstagramApp;
import com.facebook.Session;
import com.google.android.gms.plus.PlusClient;
import us.mitatia.fragment.content.AllRestaurantFragment;
import us.mitatia.fragment.content.FindFriendsFragment;
import us.mitatia.fragment.content.FollowingUsersFragment;
import us.mitatia.fragment.content.MyFollowersFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.RestaurantDetailFragment;
import us.mitatia.fragment.content.UsersListFragment;
import us.mitatia.model.Content;
import us.mitatia.model.Restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Followings, followers, users' pages, finding friends on the social services and inviting by SMS
 * (jobs J21-J25), from the app's start against the stand-in server.
 */
public class FollowTest extends AppTestCase {

    // ---- helpers ----

    ListView list(int id) {
        // Casts without a check: a view with this id that is not a ListView throws, and a missing
        // view stays null.
        return (ListView) find(id);
    }

    String rowText(int listId, int row, int id) {
        // getChildAt counts only the rows laid out on screen, so row is a visible position, not an
        // adapter position; a row that is not laid out gives a NullPointerException.
        return ((TextView) list(listId).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Logs in as Alice and opens a section of the side menu that lists users. */
    void openUsers(int menuEntry, int rows) {
        launchLoggedIn();
        activity.showMenu();
        click(menuEntry);
        // At least the given number of laid-out rows means the first page has arrived and been
        // drawn.
        waitFor(() -> list(R.id.user_list) != null && list(R.id.user_list).getChildCount() >= rows);
    }

    void openRow(int listId, int row) {
        // The row number serves as both the position and the id of the click.
        list(listId).performItemClick(list(listId).getChildAt(row), row, row);
    }

    void waitForUsersPage(String name) {
        // The header must be shown and hold the given name, so a page still showing another user
        // does not count.
        waitFor(() -> current() instanceof UsersListFragment && find(R.id.user_header).isShown()
                && name.equals(text(R.id.user_name)));
    }

    /** Waits until the image view shows the picture the server sent (8x8; the app's own are larger). */
    void waitForImage(View image) {
        // The 8-pixel width tells the bitmap decoded from the server apart from the app's own
        // larger images, which may also be BitmapDrawables.
        waitFor(() -> ((ImageView) image).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth() == 8);
    }

    /** The restaurants shown on a list screen, rating headers left out. */
    int restaurants() {
        ListView l = list(R.id.restaurant_list);
        int n = 0;
        // Counts zero while the list is missing or hidden, so a waitFor on a count keeps polling
        // until the list is on screen.
        for (int i = 0; l != null && l.isShown() && i < l.getAdapter().getCount(); i++) {
            n += l.getAdapter().getItem(i) instanceof Restaurant ? 1 : 0;
        }
        return n;
    }

    /** Drags the list up, a screen at a time, until its last row is in view and it comes to rest. */
    void scrollToBottom(ListView l) {
        // Each pass drags from 10 px above the bottom to 10 px from the top; after 30 passes the
        // loop stops even if the list never reaches its end.
        for (int k = 0; k < 30 && l.getLastVisiblePosition() < l.getCount() - 1; k++) {
            long t = SystemClock.uptimeMillis();
            float x = l.getWidth() / 2f, y = l.getHeight() - 10;
            l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves 100 ms apart, each a tenth of the way. Example: a list 510 px tall
                // gives y = 500 and steps of 49 px, the last one ending at 10.
                l.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 10, 0));
            }
            // The finger rests a full second before the up event, which keeps the fling speed near
            // zero so the list stops where the drag left it.
            l.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 10, 0));
            // Lets the layout, and any page request the scroll started, run before the next check.
            idle();
        }
    }

    void openFindFriends() {
        openUsers(R.id.slide_menu_following_users, 3);
        // The add-friend entry belongs to the followings screen's options menu, so that screen
        // must be open first.
        shadowOf(activity).clickMenuItem(R.id.addFriend);
        waitFor(() -> current() instanceof FindFriendsFragment);
    }

    /** Waits for n friends found and returns the count line. */
    String found(int n) {
        waitFor(() -> find(R.id.found) != null && find(R.id.found).isShown()
                && list(R.id.friend_list).getChildCount() == n);
        return text(R.id.friends_count);
    }

    void backToFindFriends() {
        activity.onBackPressed();
        waitForFindFriends();
    }

    void waitForFindFriends() {
        waitFor(() -> current() instanceof FindFriendsFragment && find(R.id.find_by_facebook) != null);
    }

    /** Plays the browser: fetches the started authentication page and hands its redirect to the app. */
    Intent authorizeInBrowser() throws Exception {
        // A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        HttpURLConnection c = (HttpURLConnection) new URL(started[0].getDataString()).openConnection();
        // With redirects not followed, the Location header is the address the sign-in sends the
        // browser to next, and newIntent hands it to the app as a VIEW intent, as the browser
        // would.
        c.setInstanceFollowRedirects(false);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location"))));
        return started[0];
    }

    /** Calls the stand-in server directly, as another client would; a body is JSON or, with '=', a form. */
    static String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            // A body that contains '=' goes as a form and any other as JSON. Example:
            // name=U8&email=... is a form, while {"secret":...} is JSON.
            c.setRequestProperty("Content-Type", body.contains("=") ? "application/x-www-form-urlencoded" : "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // getInputStream throws an IOException on an error status, so a failed call fails the
        // test; a successful body is read whole as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    String myFollowings() throws Exception {
        // Reads the followings on the server with the app's own secret, to check what the follow
        // buttons did.
        return call("GET", "/my/followings.json?secret=" + state().getSecret(), null);
    }

    // ---- the jobs ----

    @Test
    public void followingsShowWhoIFollowAndOpenTheirPagesAndFindFriends() {
        // The first row is checked value by value, and its icon must load from the server before
        // that row is opened.
        openUsers(R.id.slide_menu_following_users, 3);
        assertTrue(current() instanceof FollowingUsersFragment);
        assertEquals("Bob Chen", rowText(R.id.user_list, 0, R.id.user_name));
        assertEquals("male / 20s / Brooklyn", rowText(R.id.user_list, 0, R.id.detail));
        assertEquals("4", rowText(R.id.user_list, 0, R.id.btn_visited));
        assertEquals("2", rowText(R.id.user_list, 0, R.id.btn_favor));
        waitForImage(list(R.id.user_list).getChildAt(0).findViewById(R.id.icon));
        openRow(R.id.user_list, 0);
        waitForUsersPage("Bob Chen");
        click(R.id.back_button);
        waitFor(() -> current() instanceof FollowingUsersFragment);
        // Back on the followings list, the options menu's add-friend entry must lead to the
        // find-friends screen.
        shadowOf(activity).clickMenuItem(R.id.addFriend);
        waitForFindFriends();
    }

    @Test
    public void followersShowWhoFollowsMe() {
        // The fourth follower is not followed back, so the toggle on that user's page must be off.
        openUsers(R.id.slide_menu_my_followers, 4);
        assertTrue(current() instanceof MyFollowersFragment);
        assertEquals("Grace Hill", rowText(R.id.user_list, 3, R.id.user_name));
        openRow(R.id.user_list, 3);
        waitForUsersPage("Grace Hill");
        assertFalse(((ToggleButton) find(R.id.follow_toggle)).isChecked());

        // the first page, or its failure, comes while another screen covers the list
        activity.onContentOpened(Content.MY_FOLLOWERS, null);
        // cover opens settings at once, while the followers request is still out; uncover waits a
        // second and goes back, and the list must then hold what arrived while it was hidden.
        cover();
        uncover();
        waitFor(() -> current() instanceof MyFollowersFragment && list(R.id.user_list).getChildCount() >= 4);
        // The second round is the same, but with the followers request failing, and the error
        // message must show once the list is back.
        server.setUnavailable("/my/followers.json");
        activity.onContentOpened(Content.MY_FOLLOWERS, null);
        cover();
        uncover();
        waitFor(() -> find(R.id.error_message) != null && find(R.id.error_message).isShown());
    }

    @Test
    public void usersPageFollowsAndSearchesFiltersAndMapsTheirRestaurants() throws Exception {
        openUsers(R.id.slide_menu_following_users, 3);
        openRow(R.id.user_list, 0);
        waitForUsersPage("Bob Chen");
        // The page must list six restaurants, and both its cover and icon images must load.
        waitFor(() -> restaurants() == 6);
        waitForImage(find(R.id.user_bg));
        waitForImage(find(R.id.user_icon));
        assertEquals("4", text(R.id.user_went_count));
        assertEquals("2", text(R.id.user_go_count));
        ToggleButton follow = (ToggleButton) find(R.id.follow_toggle);
        assertTrue(follow.isShown() && follow.isChecked());
        // Each tap is checked twice: once on the toggle's state and once on the followings the
        // server reports.
        follow.performClick();
        waitFor(() -> !follow.isChecked());
        assertFalse(myFollowings().contains("Bob"));
        follow.performClick();
        waitFor(follow::isChecked);
        assertTrue(myFollowings().contains("Bob"));

        click(R.id.search_filter_toggle);
        // both kinds show at first: unchecking Go leaves the restaurants Bob went to
        find(R.id.filter_container).findViewById(R.id.btn_favor).performClick();
        click(R.id.apply_button);
        // Four rows remain, matching the went count asserted above.
        waitFor(() -> restaurants() == 4);
        EditText query = (EditText) find(R.id.search_query);
        query.setText("Lu");
        // onEditorAction with IME_ACTION_SEARCH sends the query as the keyboard's search key does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> restaurants() == 1);
        assertEquals("Luigi's Pizzeria", rowText(R.id.restaurant_list, 1, R.id.restaurant_name));
        // The map pager must hold a single page, matching the one restaurant left after the
        // search.
        click(R.id.search_map_toggle);
        waitFor(() -> find(R.id.restaurant_map_view_pager) != null
                && ((ViewPager) find(R.id.restaurant_map_view_pager)).getAdapter().getCount() == 1);
        click(R.id.back_button);
        waitFor(() -> current() instanceof FollowingUsersFragment);
    }

    @Test
    public void facebookFriendsAreFoundAndFollowedOneByOne() throws Exception {
        openFindFriends();
        // friends refused with 400 are asked for again once after a new sign-in, then no more
        int refused = server.getRefusedCount();
        server.setUnavailable("/stub/facebook/friends", 400);
        click(R.id.find_by_facebook);
        // After the refusal the app signs in again and asks once more, so the count grows by
        // exactly two; the one-second wait then shows that no third request follows.
        waitFor(() -> server.getRefusedCount() >= refused + 2);
        waitFor(() -> { Thread.sleep(1000); return true; });
        assertEquals(refused + 2, server.getRefusedCount());
        server.setUnavailable(null);
        backToFindFriends();
        click(R.id.find_by_facebook);
        assertEquals("3 friends found", found(3));
        assertEquals("Frank Green", rowText(R.id.friend_list, 2, R.id.name));
        // The first friend is followed already and the third is not; tapping the third row's
        // button must follow that user on the server.
        assertEquals("Following", rowText(R.id.friend_list, 0, R.id.follow_button));
        assertEquals("Follow", rowText(R.id.friend_list, 2, R.id.follow_button));
        list(R.id.friend_list).getChildAt(2).findViewById(R.id.follow_button).performClick();
        waitFor(() -> rowText(R.id.friend_list, 2, R.id.follow_button).equals("Following"));
        assertTrue(myFollowings().contains("Frank"));
    }

    @Test
    public void googlePlusFriendsAreFoundAndAllFollowed() throws Exception {
        openFindFriends();
        // friends that cannot be loaded close the screen, as a failed sign-in does
        int[] changes = {0};
        // Two back stack changes, one push and one pop, show that a screen was opened and then
        // closed again, leaving find-friends on top.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(() -> changes[0]++);
        server.setUnavailable("/stub/google_oauth2/friends");
        click(R.id.find_by_google_plus);
        waitFor(() -> changes[0] == 2 && current() instanceof FindFriendsFragment);
        server.setUnavailable(null);
        click(R.id.find_by_google_plus);
        assertEquals("3 friends found", found(3));
        // Follow all must turn rows 1 and 2 to Following, and the server must then list both
        // users.
        click(R.id.follow_all);
        waitFor(() -> rowText(R.id.friend_list, 1, R.id.follow_button).equals("Following")
                && rowText(R.id.friend_list, 2, R.id.follow_button).equals("Following"));
        String followings = myFollowings();
        assertTrue(followings.contains("Erin") && followings.contains("Frank"));
    }

    @Test
    public void twitterFriendsAreFoundAfterTheBrowserSignIn() throws Exception {
        openFindFriends();
        click(R.id.find_by_twitter);
        // The Twitter sign-in goes through a browser: authorizeInBrowser takes the started VIEW
        // intent and brings the redirect back to the app.
        assertEquals(Intent.ACTION_VIEW, authorizeInBrowser().getAction());
        assertEquals("2 friends found", found(2));
        assertEquals("Dan Evans", rowText(R.id.friend_list, 1, R.id.name));
    }

    @Test
    public void instagramFriendsAreFound() {
        openFindFriends();
        click(R.id.find_by_instagram);
        assertEquals("2 friends found", found(2));
        assertEquals("Bob Chen", rowText(R.id.friend_list, 0, R.id.name));
    }

    @Test
    public void smsInvitationHoldsMyNameAndTheAppLink() {
        openFindFriends();
        click(R.id.invite_by_sms);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The invitation opens an SMS screen with no number set and puts the name and the app's
        // address in sms_body.
        assertEquals("sms:", sms.getDataString());
        assertEquals("Alice Walker invites you to Mitatia, a list of restaurants to go to: localhost:18080/app_info",
                sms.getStringExtra("sms_body"));
    }

    // ---- the rules and error paths they rest on ----

    @Test
    public void followingsLoadTwentyMoreAtTheBottomAndRetryAfterAnError() throws Exception {
        launchLoggedIn();
        // Builds the 21 ids 8 to 28 of the users signed up below, so it relies on the server
        // giving new users those ids.
        StringBuilder ids = new StringBuilder("8");
        for (int i = 8; i < 29; i++) {
            call("POST", "/webview/account/sign_up", "name=U" + i + "&email=u" + i + "%40example.com&password=secret");
            // The first pass adds nothing, since 8 is already there; each later pass adds a comma
            // and the id. Example: after i = 10 the string is 8,9,10.
            ids.append(i > 8 ? "," + i : "");
        }
        // Follows all 21 in one call with the app's secret, so there are 24 followings: the sample
        // data's three plus these.
        call("POST", "/my/followings/add_all.json", "{\"user_ids\":[" + ids + "],\"secret\":\"" + state().getSecret() + "\"}");
        activity.showMenu();
        click(R.id.slide_menu_following_users);
        ListView l = list(R.id.user_list);
        // 21 items: the first page of 20 users and one more row at position 20.
        waitFor(() -> l.getAdapter().getCount() == 21 && l.getChildCount() > 0);
        // With the next page failing, scrolling down must bring an error dialog and turn the last
        // row into the retry row, while the count stays at 21.
        server.setUnavailable("/my/followings.json");
        scrollToBottom(l);
        assertTrue(dialogMessage().length() > 0);
        View retry = l.getChildAt(l.getChildCount() - 1);
        assertEquals(activity.getString(R.string.retry), ((TextView) retry).getText().toString());
        assertEquals(21, l.getAdapter().getCount());
        server.setUnavailable(null);
        // Tapping the retry row loads the next page; the last row after scrolling must then be the
        // last user signed up.
        l.performItemClick(retry, 20, 0);
        waitFor(() -> l.getAdapter().getCount() >= 24);
        scrollToBottom(l);
        assertEquals("U28", rowText(R.id.user_list, l.getChildCount() - 1, R.id.user_name));
    }

    @Test
    public void usersPageLoadsTwentyMoreAtTheBottom() throws Exception {
        // Registers a second client, takes its secret out of the JSON answer with a regex, and
        // logs it in as the user shown first among the followings.
        String bob = call("POST", "/client/register.json", "{}").replaceAll(".*\"secret\":\"(\\w+)\".*", "$1");
        call("POST", "/authentication.json", "{\"email\":\"bob@example.com\",\"password\":\"bob12345\",\"secret\":\"" + bob + "\"}");
        // After these likes of restaurants 1001 to 1024 that user's page holds 24 restaurants: 20
        // come first, and the rest only after scrolling.
        for (int id = 1001; id <= 1024; id++) {
            call("PUT", "/my/restaurants/" + id + "/like.json", "{\"secret\":\"" + bob + "\"}");
        }
        openUsers(R.id.slide_menu_following_users, 3);
        openRow(R.id.user_list, 0);
        waitForUsersPage("Bob Chen");
        waitFor(() -> restaurants() == 20);
        scrollToBottom(list(R.id.restaurant_list));
        waitFor(() -> restaurants() == 24);
    }

    @Test
    public void noFollowingsShowTheMessage() throws Exception {
        launchLoggedIn();
        for (int id = 2; id <= 4; id++) {
            // Removes followings 2, 3 and 4 with the app's secret, which must leave none, so the
            // list shows the empty panel and its message.
            call("DELETE", "/my/followings/" + id + ".json?secret=" + state().getSecret(), null);
        }
        activity.showMenu();
        click(R.id.slide_menu_following_users);
        waitFor(() -> find(R.id.not_found) != null && find(R.id.not_found).isShown());
        assertEquals(activity.getString(R.string.no_followings_message), text(R.id.empty_text));
    }

    @Test
    public void afterSkippedLoginAUsersPageHasNoFollowToggle() {
        launchToLogin();
        click(R.id.skip);
        waitFor(() -> current() instanceof MyListFragment);
        shadowOf(activity).clickMenuItem(R.id.menu_open_search);
        waitFor(() -> current() instanceof AllRestaurantFragment && restaurants() > 2);
        openRow(R.id.restaurant_list, 2); // Sushi Kaze, listed by five users
        waitFor(() -> current() instanceof RestaurantDetailFragment && listedUsers() != null
                && listedUsers().getChildCount() > 2);
        // Opens the third user in the restaurant's list of users.
        listedUsers().performItemClick(listedUsers().getChildAt(2), 2, 2);
        waitForUsersPage("Bob Chen");
        // The toggle must be GONE exactly; INVISIBLE would fail.
        assertEquals(View.GONE, find(R.id.follow_toggle).getVisibility());
    }

    ListView listedUsers() {
        // The list is the first child of mGoodUserListBody or the first child of a wrapper there;
        // while the body or its child is missing the result is null.
        View v = find(R.id.mGoodUserListBody) == null ? null : ((ViewGroup) find(R.id.mGoodUserListBody)).getChildAt(0);
        return v == null || v instanceof ListView ? (ListView) v : (ListView) ((ViewGroup) v).getChildAt(0);
    }

    @Test
    public void noFriendsShowTheNotFoundPanelAndCancelledSignInsClose() throws Exception {
        // Makes the Facebook sign-in use this account, for which the app must show the not-found
        // panel and hide the found one.
        server.setSignInAccount("facebook", "fb1999");
        openFindFriends();
        click(R.id.find_by_facebook);
        waitFor(() -> find(R.id.not_found) != null && find(R.id.not_found).isShown());
        assertFalse(find(R.id.found).isShown());
        backToFindFriends();

        // Each cancelled sign-in must push and pop one screen, so the count climbs by two per
        // service: 2, 4, 6, then 8.
        int[] changes = {0};
        activity.getSupportFragmentManager().addOnBackStackChangedListener(() -> changes[0]++);
        // setStubOutcome on Session, PlusClient and InstagramApp makes that service's sign-in end
        // with a cancel.
        Session.setStubOutcome("cancel");
        click(R.id.find_by_facebook);
        waitFor(() -> changes[0] == 2 && current() instanceof FindFriendsFragment);
        PlusClient.setStubOutcome("cancel");
        click(R.id.find_by_google_plus);
        waitFor(() -> changes[0] == 4 && current() instanceof FindFriendsFragment);
        InstagramApp.setStubOutcome("cancel");
        click(R.id.find_by_instagram);
        waitFor(() -> changes[0] == 6 && current() instanceof FindFriendsFragment);
        // Twitter has no such outcome; with its account cleared on the server, the browser round
        // trip must close the screen as a cancel does.
        server.setSignInAccount("twitter", null);
        click(R.id.find_by_twitter);
        authorizeInBrowser();
        waitFor(() -> changes[0] == 8 && current() instanceof FindFriendsFragment);
    }

    @Test
    public void storedServiceTokensAreReusedAndRefusedOnesSignInAgain() throws Exception {
        openFindFriends();
        click(R.id.find_by_twitter);
        authorizeInBrowser();
        found(2);
        backToFindFriends();
        click(R.id.find_by_instagram);
        found(2);
        backToFindFriends();
        // The second Twitter search starts no activity, so the token from the first sign-in was
        // kept and used again.
        click(R.id.find_by_twitter);
        found(2);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        backToFindFriends();

        // the server forgets every token it gave; the app's session is brought back
        server.reset();
        // Logs the app's own secret in again straight on the server, so the app's login still
        // holds and only its service tokens are out of date.
        call("POST", "/authentication.json", "{\"email\":\"alice@example.com\",\"password\":\"alice123\",\"secret\":\""
                + state().getSecret() + "\"}");
        waitForFindFriends();
        // Instagram still lists friends with no new sign-in, while Twitter needs another browser
        // round trip.
        click(R.id.find_by_instagram);
        found(2);
        backToFindFriends();
        click(R.id.find_by_twitter);
        authorizeInBrowser();
        found(2);
    }
}
