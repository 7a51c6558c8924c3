/*
 * Robolectric UI tests drive the restaurant list screens of the running activity against a local
 * test server on port 18080, then check what the list, map, filter panel, device database and
 * server hold. Helpers find views inside the current fragment, read restaurant names from the list
 * adapter, type searches, tap selector rows by their text and send synthetic touch drags. Many
 * checks go through waitFor, so asynchronous loads can finish before assertions run. serverList
 * reads my list back over HTTP and dao reads the device's RestaurantDao, so a test can compare
 * both sides. The two tests that stop the server or change the default locale put them back in
 * finally blocks.
 */
package us.mitatia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.mitatia.db.RestaurantDao;
import us.mitatia.fragment.content.AllRestaurantFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.RestaurantDetailFragment;
import us.mitatia.model.Content;
import us.mitatia.model.Restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helpers read the activity, server and current() fragment provided by AppTestCase; expected
 * names follow the order the screens list them in.
 */
public class RestaurantListTest extends AppTestCase {

    /**
     * Searches only the current fragment's view, not the whole activity, so an id used on several
     * screens resolves to the one on top; a fragment without a view yet causes a
     * NullPointerException here.
     */
    View view(int id) {
        return current().getView().findViewById(id);
    }

    ListView list() {
        return (ListView) view(R.id.restaurant_list);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        ListView list = list();
        // Names come from adapter positions rather than row views, so rows scrolled out of sight
        // still count. A missing or hidden list gives an empty result instead of throwing, which
        // lets waitFor conditions poll before the screen is ready.
        for (int i = 0; list != null && list.isShown() && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Non-Restaurant items, such as the rating band header at position 0 of my list, are
            // skipped.
            if (item instanceof Restaurant) {
                names.add(((Restaurant) item).getName());
            }
        }
        return names;
    }

    void expectNames(String... expected) {
        try {
            // Compares in order, so the same names in another order do not match.
            waitFor(() -> Arrays.asList(expected).equals(names()));
        } catch (AssertionError e) {
            // When the wait gives up with an AssertionError, the comparison is repeated so the
            // failure report shows both the expected and the actual list.
            assertEquals(Arrays.asList(expected), names());
        }
    }

    /** Types a query and presses the keyboard's search key. */
    void search(String query) {
        EditText field = (EditText) view(R.id.search_query);
        field.setText(query);
        // setText alone starts no search; onEditorAction with IME_ACTION_SEARCH fires the listener
        // the keyboard's search key would, and idle() lets the resulting work run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The row view showing the restaurant, scrolled into sight. */
    View row(String name) {
        ListView list = list();
        int position = -1;
        // The name must be on the list; when names repeat, the last match wins.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Restaurant && ((Restaurant) item).getName().equals(name)) {
                position = i;
            }
        }
        list.setSelection(position);
        final int p = position;
        // The scroll is only requested by setSelection, so this waits until the position lies
        // between the first and last visible positions before mapping it to a child.
        waitFor(() -> p >= list.getFirstVisiblePosition() && p <= list.getLastVisiblePosition());
        // Children are numbered from the first visible row: position 7 with first visible position
        // 5 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row of the selector screen that shows the text. */
    void pick(String text) {
        // Waits for both the fragment view and a row with the text, because selector screens fill
        // their choices after they open.
        waitFor(() -> current() != null && current().getView() != null && position(text) >= 0);
        ListView list = listIn(current().getView());
        int p = position(text);
        // A fresh row view is built from the adapter for the click, so rows outside the visible
        // part can be picked; p is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        idle();
    }

    int position(String text) {
        ListView list = listIn(current().getView());
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Every adapter row is inflated and its texts collected; the match is exact against
            // one TextView's text, not a substring. The result is -1 when no row holds the text
            // yet or the view contains no ListView.
            View v = list.getAdapter().getView(i, null, list);
            if (textsOf(v).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search in child order that returns the first ListView found, counting the root
     * itself; null means the tree holds none.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Collects the texts of every TextView in the tree, depth-first in child order.
     */
    static List<String> textsOf(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A finger drag over the view, in small steps. */
    void drag(View v, float x1, float y1, float x2, float y2) {
        // All events share downTime t, and later events are 100 ms apart, so gesture detectors see
        // a steady drag rather than a jump.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten moves split the distance evenly: from y 10 to 300 each step adds 29 pixels, reaching
        // 300 on the tenth move.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        // The UP comes at 1100 ms, after the last move at 1000 ms, and ends exactly at the target
        // point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    /** Opens a sibling section from the header menu under the action bar title. */
    void headerMenu(Content content) {
        // Clicking the action bar's custom view opens a popup; the newest popup recorded by the
        // application shadow is taken as the menu.
        activity.getSupportActionBar().getCustomView().performClick();
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            // Items are compared by identity with the Content value, and a match is clicked with
            // its position as both position and id.
            if (menu.getItemAtPosition(i) == content) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** "name:status" of each restaurant on my list as the stand-in server now holds it. */
    @SuppressWarnings("unchecked")
    List<String> serverList() throws Exception {
        // The secret held in the app state is sent as a query parameter.
        URL url = new URL("http://localhost:18080/my/restaurants.json?secret=" + state().getSecret());
        List<String> names = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            // Gson turns the body into plain maps, so the restaurants array is a List of Maps,
            // hence the unchecked cast; each entry becomes name:favorite_status, such as "Brooklyn
            // Smoke:went".
            for (Map<String, Object> r : (List<Map<String, Object>>) new Gson().fromJson(in, Map.class).get("restaurants")) {
                names.add(r.get("name") + ":" + r.get("favorite_status"));
            }
        }
        return names;
    }

    RestaurantDao dao() {
        // Lets tests count what the device has stored, independent of what the screen shows.
        return ((MitatiaApp) activity.getApplication()).getDaoSession().getRestaurantDao();
    }

    // ---- J10: my list ----

    @Test
    public void myListIsGroupedByRatingKeptOnTheDeviceAndRefreshedByAPull() throws Exception {
        launchLoggedIn();
        expectNames("Sushi Kaze", "The Grill House", "Trattoria Lucca", "Sushi Mori", "Astoria Taverna",
                "Luigi's Pizzeria", "Brooklyn Smoke", "Casa Verde", "Ramen Ichiban", "Café Lumière",
                "Pizza Forno", "Shanghai Garden");
        // Position 0 of the adapter is the band header text rather than a restaurant, which is why
        // names() skips non-Restaurant items.
        assertEquals("5.0 - 4.5", ((TextView) list().getAdapter().getView(0, null, list())).getText());
        // All twelve restaurants of my list are stored on the device with SyncFlag true.
        assertEquals(12, dao().queryBuilder().where(RestaurantDao.Properties.SyncFlag.eq(true)).count());

        // After rebuilding from saved state, the same twelve rows must show again.
        restoreFromSavedState();
        waitFor(() -> names().size() == 12);

        // listed from elsewhere; a pull at the top of the list shows it
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/my/restaurants/1002/like.json").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"secret\":\"" + state().getSecret() + "\"}").getBytes("UTF-8"));
        // Checking for 200 makes sure the server took the change before the pull starts.
        assertEquals(200, c.getResponseCode());
        // The pull is sent to the list's parent, the layout that handles the downward drag at the
        // top.
        View pullable = (View) list().getParent();
        drag(pullable, 100, 10, 100, 300);
        drag(pullable, 100, 10, 100, 300);
        waitFor(() -> names().contains("Sunny Side Diner"));
        // A thirteenth stored restaurant shows the refresh also wrote the new entry to the
        // database.
        assertEquals(13, dao().count());
    }

    View filterPanel() {
        // The panel is the child fragment in filter_container; its view can be null before it is
        // created, which some waits below test for.
        return current().getChildFragmentManager().findFragmentById(R.id.filter_container).getView();
    }

    /** Swipes the row left to show its Went / Go / Edit panel. */
    View openPanel(String name) {
        View row = row(name);
        float y = row.getTop() + row.getHeight() / 2f;
        // Swipes from x 200 to 20 along the row's vertical middle, in list coordinates, so the
        // touch lands on that row.
        drag(list(), 200, y, 20, y);
        // a device's next frame draws the list, which lays an open row out at its slid place again
        Canvas frame = new Canvas(Bitmap.createBitmap(list().getWidth(), list().getHeight(), Bitmap.Config.ARGB_8888));
        // Redraws into a bitmap the size of the list until the row's left edge turns negative,
        // meaning it has slid left to uncover its panel.
        waitFor(() -> {
            list().draw(frame);
            return row.getLeft() < 0;
        });
        return row;
    }

    // ---- J8: without an account ----

    @Test
    public void skippedLoginKeepsMyListOnTheDevice() throws Exception {
        launchToLogin();
        click(R.id.skip);
        // Skipping login lands on my list, and the search button must be shown before it is
        // clicked.
        waitFor(() -> current() instanceof MyListFragment && view(R.id.search_button) != null && view(R.id.search_button).isShown());
        view(R.id.search_button).performClick();
        // The all-restaurants screen loads a first page of twenty rows.
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);
        assertTrue(filterPanel().isShown());
        // Without an account the panel shows but its go/went area stays hidden; the logged-in
        // filter test sees that area shown.
        assertFalse(filterPanel().findViewById(R.id.go_went_area).isShown());
        view(R.id.search_filter_toggle).performClick();
        idle();
        assertFalse(filterPanel().isShown());

        // Marking one restaurant went and another favored stores both on the device; with no
        // login, neither is flagged SyncFlag true.
        openPanel("Sushi Kaze").findViewById(R.id.btn_visited).performClick();
        waitLoaded();
        openPanel("Sakura Tei").findViewById(R.id.btn_favor).performClick();
        waitLoaded();
        assertEquals(2, dao().count());
        assertEquals(0, dao().queryBuilder().where(RestaurantDao.Properties.SyncFlag.eq(true)).count());

        activity.findViewById(R.id.slide_menu_my_list).performClick();
        waitFor(() -> current() instanceof MyListFragment);
        // My list, opened from the slide menu, shows the two restaurants stored on the device.
        expectNames("Sakura Tei", "Sushi Kaze");
        view(R.id.search_filter_toggle).performClick();
        // Filtering on my list needs an account: the toggle shows the login-required dialog and
        // stays unchecked.
        assertEquals(activity.getString(R.string.login_required_message), dialogMessage());
        assertFalse(((Checkable) view(R.id.search_filter_toggle)).isChecked());
        // Searching still works on the device-only list; "Sus" keeps only Sushi Kaze of the two.
        search("Sus");
        expectNames("Sushi Kaze");

        headerMenu(Content.ALL_RESTAURANTS);
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);
        // Back on all restaurants, the rows keep the went and favor states stored on the device.
        assertTrue(((Checkable) row("Sushi Kaze").findViewById(R.id.btn_visited)).isChecked());
        assertTrue(((Checkable) row("Sakura Tei").findViewById(R.id.btn_favor)).isChecked());
    }

    // ---- J11: filters ----

    @Test
    public void filterPicksShowInThePanelAndApplySearchesAgain() {
        // the device is at Sushi Kaze
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7549);
        here.setLongitude(-73.984);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known location before launch, so the
        // position is already set when the app starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        launchLoggedIn();
        waitFor(() -> names().size() == 12);
        view(R.id.search_filter_toggle).performClick();
        idle();
        // Logged in, the panel's go/went area is shown.
        assertTrue(filterPanel().findViewById(R.id.go_went_area).isShown());

        // Each selector is a screen of rows: area takes a borough then a neighbourhood, cuisine a
        // group then its "All" row, price a single pick; pick waits for each list to load.
        filterPanel().findViewById(R.id.area).performClick();
        pick("Manhattan");
        pick("East Village");
        filterPanel().findViewById(R.id.cuisine).performClick();
        pick("Japanese");
        pick("Japanese All");
        filterPanel().findViewById(R.id.price).performClick();
        pick("10-19$");
        waitFor(() -> current() instanceof MyListFragment && filterPanel() != null && filterPanel().isShown());
        // After the last pick the app is back on my list with the panel open, and each field shows
        // the chosen label.
        assertEquals(Arrays.asList("East Village", "Japanese All", "10-19$"), Arrays.asList(
                ((TextView) filterPanel().findViewById(R.id.area)).getText().toString(),
                ((TextView) filterPanel().findViewById(R.id.cuisine)).getText().toString(),
                ((TextView) filterPanel().findViewById(R.id.price)).getText().toString()));
        filterPanel().findViewById(R.id.btn_favor).performClick();
        // With favor also set, applying searches again; only Ramen Ichiban meets all four
        // conditions, and applying closes the panel.
        filterPanel().findViewById(R.id.apply_button).performClick();
        expectNames("Ramen Ichiban");
        assertFalse(filterPanel().isShown());

        view(R.id.search_filter_toggle).performClick();
        idle();
        filterPanel().findViewById(R.id.area).performClick();
        // The second round swaps the area for a distance and resets cuisine and price to All; from
        // the device's position only Sushi Kaze lies within 0.3 mile.
        pick("0.3 mile");
        filterPanel().findViewById(R.id.cuisine).performClick();
        pick("All");
        filterPanel().findViewById(R.id.price).performClick();
        pick("All");
        waitFor(() -> current() instanceof MyListFragment && filterPanel() != null);
        filterPanel().findViewById(R.id.apply_button).performClick();
        expectNames("Sushi Kaze");

        // selectors whose answers come while another screen covers them show them on the way back
        activity.onContentOpened(Content.CUISINE, null);
        // cover puts another screen over the freshly opened selector and uncover takes it away;
        // the rows must show after uncovering even if the answer came while covered.
        cover();
        uncover();
        waitFor(() -> position("Japanese") >= 0);
        activity.onContentOpened(Content.AREA, null);
        cover();
        uncover();
        waitFor(() -> position("Manhattan") >= 0);
        // With /master/ unavailable the same selectors fail, and the error message must also show
        // after uncovering.
        server.setUnavailable("/master/");
        activity.onContentOpened(Content.CUISINE, null);
        cover();
        uncover();
        waitFor(() -> view(R.id.error_message).isShown());
        activity.onContentOpened(Content.AREA, null);
        cover();
        uncover();
        waitFor(() -> view(R.id.error_message).isShown());
        server.setUnavailable(null);
    }

    // ---- search ----

    @Test
    public void searchFieldFindsByName() {
        launchLoggedIn();
        waitFor(() -> names().size() == 12);
        // Lower-case "sushi" finds both capitalised Sushi rows, in list order.
        search("sushi");
        expectNames("Sushi Kaze", "Sushi Mori");
    }

    // ---- J12: map ----

    @Test
    public void mapShowsMarkersAndCardsAndSearchesAroundItsCentre() {
        launchLoggedIn();
        waitFor(() -> names().size() == 12);
        view(R.id.search_map_toggle).performClick();
        // The toggle swaps the list for a map and a card pager, which must hold one card per
        // restaurant of my list.
        waitFor(() -> view(R.id.restaurant_map_view_pager) != null && map() != null
                && ((ViewPager) view(R.id.restaurant_map_view_pager)).getAdapter().getCount() == 12);
        ViewGroup mapView = mapView();
        waitFor(() -> mapView.getChildCount() == 12);
        // Markers are children of the map view in card order, so child 0 is Sushi Kaze, the first
        // row of the list.
        assertEquals("Sushi Kaze", mapView.getChildAt(0).getContentDescription());
        ViewPager pager = (ViewPager) view(R.id.restaurant_map_view_pager);

        pager.setCurrentItem(1);
        idle();
        // Paging to card 1 centres the camera on that restaurant, latitude 40.7614, within 1e-6.
        assertEquals(40.7614, map().getCameraPosition().target.latitude, 1e-6);
        // The current card's marker uses curret_marker while the others keep marker_small.
        assertEquals(R.drawable.curret_marker, shadowOf(((ImageView) mapView.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.marker_small, shadowOf(((ImageView) mapView.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Tapping marker 8 moves the pager to card 8, and a move caused by a marker offers no new
        // search.
        mapView.getChildAt(8).performClick();
        idle();
        assertEquals(8, pager.getCurrentItem());
        waitFor(() -> !view(R.id.redo_search_view).isShown());

        map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(40.713, -73.96)).zoom(15).build()));
        // Moving the camera by hand to a new centre shows the redo-search bar.
        waitFor(() -> view(R.id.redo_search_view).isShown());
        view(R.id.redo_search_button).performClick();
        // Searching around the new centre leaves three cards.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        view(R.id.search_map_toggle).performClick();
        // Back on the list, the same three results show.
        expectNames("Luigi's Pizzeria", "Brooklyn Smoke", "Casa Verde");

        view(R.id.search_map_toggle).performClick();
        waitFor(() -> view(R.id.restaurant_map_view_pager) != null);
        ((ViewPager) view(R.id.restaurant_map_view_pager)).getChildAt(0).performClick();
        waitFor(() -> current() instanceof RestaurantDetailFragment);
        // Tapping the first card opens the detail screen with that restaurant as the "restaurant"
        // parcelable argument.
        assertEquals("Luigi's Pizzeria", ((Restaurant) current().getArguments().getParcelable("restaurant")).getName());
    }

    GoogleMap map() {
        // The map sits two fragments deep: restaurants_container inside the current fragment, then
        // the SupportMapFragment inside that; null means the map is not created yet.
        Fragment piece = current().getChildFragmentManager().findFragmentById(R.id.restaurants_container);
        SupportMapFragment f = (SupportMapFragment) piece.getChildFragmentManager().findFragmentById(R.id.restaurant_map_view_map);
        return f == null ? null : f.getMap();
    }

    ViewGroup mapView() {
        // the map fragment's view, inside the support library's wrapper
        return (ViewGroup) ((ViewGroup) ((ViewGroup) view(R.id.restaurant_map_view_map)).getChildAt(0)).getChildAt(0);
    }

    // ---- J13: all restaurants ----

    @Test
    public void allRestaurantsPagesAtTheBottomAndAnEmptyResultAsksForARestaurant() {
        launchLoggedIn();
        headerMenu(Content.ALL_RESTAURANTS);
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);
        // my score shows in its own colour only on my lists
        assertEquals(Color.WHITE, ((TextView) row("Sushi Kaze").findViewById(R.id.rating)).getCurrentTextColor());
        // Upward drags scroll down, at most fifteen times, stopping once a second page has
        // arrived.
        for (int i = 0; i < 15 && names().size() == 20; i++) {
            drag(list(), 100, 300, 100, 10);
        }
        // The second page brings the total to twenty-four.
        waitFor(() -> names().size() == 24);
        // a search while the next page is still asked for shows only what it finds
        ((AllRestaurantFragment) current()).onReachBottom();
        search("Sus");
        expectNames("Sushi Kaze", "Sushi Mori");
        search("zzz");
        // An empty result shows not_found, whose first child starts an ACTION_VIEW intent to the
        // inquiries form on the server.
        waitFor(() -> view(R.id.not_found).isShown());
        ((ViewGroup) view(R.id.not_found)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18080/inquiries/new", intent.getDataString());
    }

    @Test
    public void aFailedPageLeavesAMoreFooterThatAsksForItAgain() {
        launchToLogin();
        click(R.id.skip);
        waitFor(() -> current() instanceof MyListFragment && view(R.id.search_button) != null && view(R.id.search_button).isShown());
        view(R.id.search_button).performClick();
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);
        // As in the skipped-login test, the toggle hides the filter panel before scrolling.
        view(R.id.search_filter_toggle).performClick();
        // With the server stopped, the next-page request fails, which must leave the more footer
        // on the list.
        server.stop();
        try {
            for (int i = 0; i < 15 && more() == null; i++) {
                drag(list(), 100, 300, 100, 10);
            }
            waitFor(() -> more() != null);
        } finally {
            // The server restarts in finally on the same port and sample data, so the retry and
            // later tests can reach it.
            server = StubServer.start("stubs/stubserver/sample-data.json", 18080);
        }
        // Clicking the footer as a list item, at its adapter position, asks for the page again;
        // twenty-four rows means the retry loaded it.
        list().performItemClick(more(), list().getPositionForView(more()), 0);
        waitFor(() -> names().size() == 24);
    }

    /** The "more" footer, when the list shows it. */
    View more() {
        ListView list = list();
        // Only attached children are searched, so the footer is found only while it is on screen;
        // it is recognised by the more string.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsOf(list.getChildAt(i)).contains(activity.getString(R.string.more))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // ---- J14: my groups ----

    @Test
    public void myGroupsShowsWhomIFollowAndWhatTheyListed() {
        launchLoggedIn();
        activity.findViewById(R.id.slide_menu_my_group_list).performClick();
        expectNames("Sakura Tei", "Sushi Kaze", "Trattoria Lucca", "Luigi's Pizzeria", "Astoria Taverna",
                "Café Lumière", "Pasta Fresca", "Brooklyn Smoke", "Pizza Forno", "Dumbo Dumplings",
                "Noodle Lab", "Taqueria Luna", "Smokehouse 52");
        ViewGroup icons = (ViewGroup) view(R.id.user_icons);
        // Three followed users show as icons; tapping the first opens that user's list with userId
        // 2.
        assertEquals(3, icons.getChildCount());
        icons.getChildAt(0).performClick();
        waitFor(() -> activity.getCurrentContent() == Content.USERS_LIST);
        assertEquals(2, current().getArguments().getInt("userId"));
        activity.onBackPressed();
        // Going back rebuilds the groups screen with the same three icons.
        waitFor(() -> activity.getCurrentContent() == Content.MY_GROUPS_LIST && view(R.id.user_icons) != null);
        assertEquals(3, ((ViewGroup) view(R.id.user_icons)).getChildCount());
        search("S");
        // "S" keeps the three names that begin with S; Brooklyn Smoke, with S only inside, is left
        // out.
        expectNames("Sakura Tei", "Sushi Kaze", "Smokehouse 52");
        // the first answer comes while another screen covers this one; all shows on the way back
        activity.onContentOpened(Content.MY_GROUPS_LIST, null);
        cover();
        uncover();
        // After reopening while covered, all thirteen names and the three icons show once
        // uncovered, so the earlier "S" result does not remain.
        expectNames("Sakura Tei", "Sushi Kaze", "Trattoria Lucca", "Luigi's Pizzeria", "Astoria Taverna",
                "Café Lumière", "Pasta Fresca", "Brooklyn Smoke", "Pizza Forno", "Dumbo Dumplings",
                "Noodle Lab", "Taqueria Luna", "Smokehouse 52");
        assertEquals(3, ((ViewGroup) view(R.id.user_icons)).getChildCount());
        // show_following_users opens the following-users content.
        view(R.id.show_following_users).performClick();
        waitFor(() -> activity.getCurrentContent() == Content.FOLLOWING_USERS);
    }

    // ---- J15: went / want to go / remove ----

    @Test
    public void rowPanelSetsWentAndGoOnTheServerAndRemoves() throws Exception {
        // the device's locale writes numbers in Arabic digits; the calls still name the restaurants
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            rowPanel();
        } finally {
            // Restored in finally so later tests run under the locale they started with, even when
            // rowPanel fails.
            Locale.setDefault(before);
        }
    }

    /**
     * Runs under the caller's locale, reading server state through serverList.
     */
    void rowPanel() throws Exception {
        launchLoggedIn();
        waitFor(() -> names().size() == 12);
        // Went on a listed restaurant reaches the server as status went, checks the row's went
        // button, leaves favor unchecked and shows the went icon.
        openPanel("Brooklyn Smoke").findViewById(R.id.btn_visited).performClick();
        waitFor(() -> serverList().contains("Brooklyn Smoke:went"));
        waitFor(() -> ((Checkable) row("Brooklyn Smoke").findViewById(R.id.btn_visited)).isChecked());
        assertFalse(((Checkable) row("Brooklyn Smoke").findViewById(R.id.btn_favor)).isChecked());
        assertEquals(R.drawable.ic_status_went, shadowOf(((ImageView) row("Brooklyn Smoke").findViewById(R.id.fav_icon)).getDrawable()).getCreatedFromResId());

        // Tapping went again on a row already marked went removes it from my list on the server,
        // from twelve entries to eleven.
        row("Brooklyn Smoke").findViewById(R.id.btn_visited).performClick();
        waitFor(() -> serverList().size() == 11);
        assertFalse(serverList().toString().contains("Brooklyn Smoke"));

        headerMenu(Content.ALL_RESTAURANTS);
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);

        // a left swipe closes the row left open below it on a scrolled list
        ListView l = list();
        // The panel opens on position 2; scrolling by one makes that row child 1, and the redraw
        // wait confirms it is still slid open.
        openPanel(((Restaurant) l.getItemAtPosition(2)).getName());
        l.setSelection(1);
        Canvas frame = new Canvas(Bitmap.createBitmap(l.getWidth(), l.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            l.draw(frame);
            return l.getFirstVisiblePosition() == 1 && l.getChildAt(1).getLeft() < 0;
        });
        float y = l.getChildAt(0).getTop() + l.getChildAt(0).getHeight() / 2f;
        // Swiping child 0 must open it and close child 1, whose left edge goes back to 0.
        drag(l, 200, y, 20, y);
        waitFor(() -> {
            l.draw(frame);
            return l.getChildAt(0).getLeft() < 0 && l.getChildAt(1).getLeft() == 0;
        });

        openPanel("Sunny Side Diner").findViewById(R.id.edit_button).performClick();
        waitFor(() -> activity.getCurrentContent() == Content.EDIT);
        // After edit is tapped the server must list Sunny Side Diner with status like.
        assertTrue(serverList().contains("Sunny Side Diner:like"));
        // the editor loads my entry without an error
        waitLoaded();
        // No fragment tagged alert means the editor's load raised no error dialog.
        assertNull(current().getChildFragmentManager().findFragmentByTag("alert"));
    }

    // ---- J18: call ----

    @Test
    public void callButtonCallsOpenRestaurantsWithAPhone() {
        launchLoggedIn();
        headerMenu(Content.ALL_RESTAURANTS);
        waitFor(() -> current() instanceof AllRestaurantFragment && names().size() == 20);
        // Sakura Tei's call button is disabled, while Sushi Kaze's starts ACTION_CALL with its
        // phone number as a tel: URI.
        assertFalse(row("Sakura Tei").findViewById(R.id.call_button).isEnabled());
        row("Sushi Kaze").findViewById(R.id.call_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:+1 212-555-0101", intent.getDataString());
        search("Taq");
        expectNames("Taqueria Luna");
        // Taqueria Luna, found by searching "Taq", also has its call button disabled.
        assertFalse(row("Taqueria Luna").findViewById(R.id.call_button).isEnabled());
    }
}
