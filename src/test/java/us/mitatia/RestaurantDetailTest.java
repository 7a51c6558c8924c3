/*
 * Robolectric tests of a restaurant's detail screen and the screens reached from it: the map, the
 * editor of the user's own entry, phone calls and outside links. Helpers find a restaurant's row
 * by name in the list shown and tap it, reach the lists inside the detail's child fragments and
 * page them through their footer. Others read what the app started or what the local server on
 * port 18080 stores for the logged-in user. Several tests also check that an answer arriving while
 * the detail is covered, or after its state was saved, still shows once it is back.
 */
package us.mitatia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.common.io.ByteStreams;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;

import us.mitatia.fragment.content.EditFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.RestaurantDetailFragment;
import us.mitatia.fragment.content.RestaurantDetailMapFragment;
import us.mitatia.model.Content;
import us.mitatia.model.Restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestaurantDetailTest extends AppTestCase {

    /**
     * Logs in, taps the row of My list that shows the named restaurant and waits for its detail.
     */
    void openFromMyList(String name) {
        launchLoggedIn();
        openRow(name);
    }

    void openRow(String name) {
        tapRow(name);
        // The detail counts as loaded once it is on top and its content is VISIBLE; a failed load
        // leaves the content INVISIBLE, so this wait would not pass then.
        waitFor(() -> current() instanceof RestaurantDetailFragment && find(R.id.content).getVisibility() == View.VISIBLE);
    }

    /** Taps the row of the list shown that holds the named restaurant. */
    void tapRow(String name) {
        // The list fills after the request returns, so this waits until the view exists and holds
        // the name before reading its position.
        waitFor(() -> find(R.id.restaurant_list) != null && position((ListView) find(R.id.restaurant_list), name) >= 0);
        ListView list = (ListView) find(R.id.restaurant_list);
        int p = position(list, name);
        // The row's view comes from the adapter and the id from the list, the same arguments a
        // real tap hands to the click listener.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
    }

    /**
     * Returns the first position whose item is a Restaurant with exactly that name, or -1;
     * headers, footers and other items fail the instanceof check and are skipped.
     */
    static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Restaurant && name.equals(((Restaurant) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The list a piece of the detail screen shows in its container. */
    ListView listIn(int containerId) {
        // the piece's view sits in the frame the support library wraps it in
        return (ListView) ((ViewGroup) ((ViewGroup) find(containerId)).getChildAt(0)).getChildAt(0);
    }

    /** Taps the list's last entry, its "more" footer, and waits until it holds count rows. */
    void more(ListView list, int rows) {
        // The footer is the last position, so the click lands on it. The wait counts only data
        // rows: with one header and one footer, 5 rows means an adapter count of 7.
        int last = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
    }

    /**
     * Each call consumes one started intent from the queue, checks it is ACTION_VIEW and returns
     * its URL.
     */
    String startedUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void detailShowsTheRestaurantAndMyEntry() {
        // Sushi Kaze is restaurant 1001 in user 1's list, marked went, with every field filled in.
        openFromMyList("Sushi Kaze");
        assertEquals(Content.RESTAURANT_DETAIL, activity.getCurrentContent());
        assertEquals("Sushi Kaze", text(R.id.restaurant_name));
        assertEquals("Midtown / Sushi / Omakase", text(R.id.restaurant_summary));
        assertEquals("+1 212-555-0101", text(R.id.tel));
        assertEquals("Tue-Sun 18:00-22:30", text(R.id.open_hours));
        // The address joins street and city with a comma and a line break.
        assertEquals("120 W 44th St, \nNew York, NY", text(R.id.restaurant_address));
        assertEquals("100-199$", text(R.id.price));
        assertEquals("4.8", text(R.id.score_food));
        assertEquals("4.6", text(R.id.score_service));
        assertEquals("4.3", text(R.id.score_decor));
        assertTrue(((ToggleButton) find(R.id.btn_visited)).isChecked());
        // The static map's URL is set later than the text, so it is polled before its prefix, with
        // the center at six decimals, is compared.
        waitFor(() -> ((NetworkImageView) find(R.id.static_map)).getImageURL() != null);
        assertTrue(((NetworkImageView) find(R.id.static_map)).getImageURL().startsWith("http://localhost:18080/maps/api/staticmap?center=40.754900,-73.984000"));
        // The user's own score and note arrive from a separate load, so they too are polled.
        waitFor(() -> "5.0".equals(text(R.id.score_text)));
        assertEquals("Best omakase in town", text(R.id.comment));
        assertEquals(2, ((ViewPager) find(R.id.pager)).getAdapter().getCount());

        click(R.id.back_button);
        assertTrue(current() instanceof MyListFragment);

        // the answer comes while another screen covers the detail; it shows on the way back
        tapRow("Sushi Kaze");
        // The fragment that cover returns must come back on top, with its content shown, once
        // uncover has run.
        Fragment detail = cover();
        uncover();
        waitFor(() -> current() == detail && find(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Sushi Kaze", text(R.id.restaurant_name));

        // the answer comes after the app went to the background and saved its state
        click(R.id.back_button);
        tapRow("Sushi Kaze");
        // Runs the pending transaction so current() returns the new detail before the activity is
        // paused.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = current();
        // The activity goes through pause, saved state and stop. The review list's child fragment
        // must still be added to the stopped detail and must show after restart and resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> shown.getChildFragmentManager().findFragmentById(R.id.mReviewListBody) != null);
        controller.restart().resume();
        waitFor(() -> find(R.id.content).getVisibility() == View.VISIBLE && find(R.id.mReviewListBody).isShown());
    }

    @Test
    public void detailPagesReviewsAndListersAndOpensTheirPages() {
        openFromMyList("Sushi Kaze");
        // The reviews start at 4 adapter entries and grow to 5 data rows after one tap on more;
        // the listers also reach 5.
        ListView reviews = listIn(R.id.mReviewListBody);
        waitFor(() -> reviews.getAdapter().getCount() == 4);
        more(reviews, 5);
        ListView listers = listIn(R.id.mGoodUserListBody);
        more(listers, 5);
        // the list of listers is as tall as its header and rows, within the dividers' pixels
        waitFor(() -> Math.abs(listers.getChildAt(listers.getChildCount() - 1).getBottom() - listers.getHeight()) <= 2);

        // findViewById returns the first reviewer balloon in the list, which opens a review page
        // on the server outside the app.
        reviews.findViewById(R.id.reviewer_balloon).performClick();
        assertTrue(startedUrl().startsWith("http://localhost:18080/reviews/"));
        // See more is visible with photos and opens the restaurant's photo page.
        assertEquals(View.VISIBLE, find(R.id.see_more).getVisibility());
        click(R.id.see_more);
        assertEquals("http://localhost:18080/restaurants/1001/photos", startedUrl());

        // Position 1 is the first row after the header; it opens the users list for user 1.
        listers.performItemClick(listers.getChildAt(1), 1, 1);
        idle();
        assertEquals(Content.USERS_LIST, activity.getCurrentContent());
        assertEquals(1, current().getArguments().getInt("userId"));
    }

    @Test
    public void restaurantOffMyListShowsNoPhoneUnscoredAndEmptyPiecesAndWentAddsIt() throws Exception {
        launchLoggedIn();
        // The search menu opens the list of all restaurants, where Taqueria Luna, restaurant 1007
        // and not in user 1's list, is found.
        shadowOf(activity).clickMenuItem(R.id.menu_open_search);
        idle();
        openRow("Taqueria Luna");
        // With no phone number the tel view is GONE and with no own score the text reads Unscored;
        // empty reviews and photos show their placeholder texts.
        assertEquals(View.GONE, find(R.id.tel).getVisibility());
        waitFor(() -> "Unscored".equals(text(R.id.score_text)));
        waitFor(() -> find(R.id.empty_text) != null);
        assertEquals("No review yet.", text(R.id.empty_text));
        assertEquals("No photo", ((TextView) find(R.id.mPhotosBody).findViewById(R.id.text)).getText().toString());

        // Go is saved while another screen covers the detail; the editor opens over it
        find(R.id.btn_favor).performClick();
        cover();
        waitFor(() -> current() instanceof EditFragment);
        // The server must now hold like as the status, read from the restaurant's own JSON.
        assertTrue(get("/restaurants/1007.json").contains("\"favorite_status\":\"like\""));
        // Two backs close the editor and then the covering screen, returning to the detail.
        activity.onBackPressed();
        activity.onBackPressed();
        waitFor(() -> current() instanceof RestaurantDetailFragment && find(R.id.btn_visited) != null);
        // Went on the same restaurant changes the stored status to went and opens the editor
        // again.
        click(R.id.btn_visited);
        waitFor(() -> current() instanceof EditFragment);
        assertTrue(get("/restaurants/1007.json").contains("\"favorite_status\":\"went\""));
    }

    @Test
    public void aFailedLoadShowsTheErrorView() {
        launchLoggedIn();
        // Waiting for the row first makes sure the list loaded before the server stops.
        ListView list = (ListView) find(R.id.restaurant_list);
        waitFor(() -> position(list, "Sushi Kaze") >= 0);
        server.stop();
        // the next test starts the server again
        server = null;
        tapRow("Sushi Kaze");
        // On failure the error message is VISIBLE, the progress bar GONE and the content
        // INVISIBLE.
        waitFor(() -> find(R.id.error_message).getVisibility() == View.VISIBLE);
        assertEquals("Network error. Please check your connection.", text(R.id.error_message));
        assertEquals(View.GONE, find(R.id.progress_bar).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.content).getVisibility());

        // the same when the failure comes while another screen covers the detail
        activity.onBackPressed();
        tapRow("Sushi Kaze");
        cover();
        uncover();
        waitFor(() -> current() instanceof RestaurantDetailFragment && find(R.id.error_message).isShown());
    }

    /**
     * Consumes the next started intent and checks it is ACTION_CALL to the given number as a tel:
     * URI.
     */
    void assertCalls(String number) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:" + number, intent.getDataString());
    }

    @Test
    public void mapShowsTheRestaurantWithItsPinAndCallsFromBothScreens() {
        openFromMyList("Sushi Kaze");
        click(R.id.tel);
        assertCalls("+1 212-555-0101");

        // The static map opens the map screen centred on the restaurant's coordinates at zoom 15.
        click(R.id.static_map);
        waitFor(() -> current() instanceof RestaurantDetailMapFragment);
        SupportMapFragment mapFragment = (SupportMapFragment) current().getChildFragmentManager().findFragmentById(R.id.map);
        // getMap can be null until the map is ready, so both it and its camera target are polled.
        waitFor(() -> mapFragment.getMap() != null && mapFragment.getMap().getCameraPosition().target != null);
        CameraPosition camera = mapFragment.getMap().getCameraPosition();
        assertEquals(40.7549, camera.target.latitude, 1e-9);
        assertEquals(-73.984, camera.target.longitude, 1e-9);
        assertEquals(15f, camera.zoom, 0f);
        // the stand-in map shows each pin as a child view
        assertEquals(1, ((ViewGroup) ((ViewGroup) mapFragment.getView()).getChildAt(0)).getChildCount());
        assertEquals("Sushi Kaze", text(R.id.restaurant_name));
        assertEquals("Tue-Sun 18:00-22:30", text(R.id.open_hours));
        // The map screen has its own tel view, which starts the same call.
        click(R.id.tel);
        assertCalls("+1 212-555-0101");

        click(R.id.back_button);
        assertTrue(current() instanceof RestaurantDetailFragment);
    }

    /** What the server answers the logged-in user for a GET of path. */
    String get(String path) throws Exception {
        // The secret is appended after ?, so path must carry no query of its own:
        // get("/restaurants/1001.json") asks for /restaurants/1001.json?secret=... on port 18080.
        URL url = new URL("http://localhost:18080" + path + "?secret=" + state().getSecret());
        // openStream throws on an error status, which fails the test instead of returning text.
        try (InputStream in = url.openStream()) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens the editor on Sushi Kaze and waits for the rating bar to hold the stored 5.0, so edits
     * start from loaded data.
     */
    void openEdit() {
        openFromMyList("Sushi Kaze");
        click(R.id.btn_favor);
        waitFor(() -> current() instanceof EditFragment && ((RatingBar) find(R.id.edit_score)).getRating() == 5f);
    }

    @Test
    public void goOpensEditWhichSavesMyScoreAndNote() throws Exception {
        // the detail's load of my entry fails, so it hands EDIT its empty placeholder
        int refused = server.getRefusedCount();
        server.setUnavailable("/my/restaurants/1001/favorite.json");
        openFromMyList("Sushi Kaze");
        waitFor(() -> server.getRefusedCount() > refused);
        server.setUnavailable(null);
        click(R.id.btn_favor);
        waitFor(() -> current() instanceof EditFragment && ((RatingBar) find(R.id.edit_score)).getRating() == 5f);
        // Go on a restaurant already in the list still stores like, and the editor still shows the
        // stored score and note.
        assertTrue(get("/restaurants/1001.json").contains("\"favorite_status\":\"like\""));
        assertEquals("Best omakase in town", text(R.id.edit_note));
        ((RatingBar) find(R.id.edit_score)).setRating(3.5f);
        ((EditText) find(R.id.edit_note)).setText("Still great");
        // Saving returns to the detail, which must show the new score and note with Go checked;
        // the server's entry must hold both.
        click(R.id.edit_save);
        waitFor(() -> current() instanceof RestaurantDetailFragment);
        waitFor(() -> "3.5".equals(text(R.id.score_text)));
        assertEquals("Still great", text(R.id.comment));
        assertTrue(((ToggleButton) find(R.id.btn_favor)).isChecked());
        String favorite = get("/my/restaurants/1001/favorite.json");
        assertTrue(favorite, favorite.contains("\"score\":3.5") && favorite.contains("Still great"));
    }

    @Test
    public void editAddsACameraPhotoDeletesOneAndShares() throws Exception {
        openEdit();
        // The add button's row holds 3 children at first; each photo added or removed moves the
        // count by one, 3 to 4 on capture and back to 3 on delete.
        ViewGroup row = (ViewGroup) find(R.id.btn_add).getParent();
        waitFor(() -> row.getChildCount() == 3);

        // from the gallery, a file that is no image: the server refuses it
        Intent pick = choose(1);
        Uri picked = Uri.parse("content://gallery/images/9");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        // The cursor answers the query for the picked URI with a null DATA path, and the URI's
        // content is three bytes that are no image. The server's refusal shows in a dialog and the
        // row stays at 3.
        cursor.setResults(new Object[][] {{null}});
        shadowOf(activity.getContentResolver()).setCursor(picked, cursor);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> message().length() > 0);
        assertEquals("The photo must be a PNG, JPEG or GIF image.", message());
        assertEquals(3, row.getChildCount());

        // The camera option starts ACTION_IMAGE_CAPTURE with an output URI; the test writes the
        // PNG to that path itself before returning RESULT_OK with no data.
        Intent capture = choose(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(Paths.get(output.getPath()), PNG);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> row.getChildCount() == 4);
        // The uploaded photo gets id 6 on the server.
        assertTrue(get("/my/restaurants/1001/favorite.json").contains("\"id\":6"));

        // Closing the photo in child 1 removes it on the server; the trailing comma in the check
        // keeps an id such as 10 from matching as 1.
        row.getChildAt(1).findViewById(R.id.close_button).performClick();
        waitFor(() -> row.getChildCount() == 3);
        assertFalse(get("/my/restaurants/1001/favorite.json").contains("\"id\":1,"));

        // The field is cleared first so the wait only passes on the share this click makes.
        FacebookDialog.lastSharedName = null;
        click(R.id.edit_share);
        waitFor(() -> FacebookDialog.lastSharedName != null);
        assertEquals("Sushi Kaze", FacebookDialog.lastSharedName);
        assertEquals("http://localhost:18080/restaurants/1001", FacebookDialog.lastSharedLink);
    }

    /** Taps "+" and the option at position (0 camera, 1 gallery); returns what that starts. */
    Intent choose(int position) {
        // The option list is the first child of the dialog's custom view; after the click and
        // idle, the next intent started for a result is what that option launched.
        click(R.id.btn_add);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        options.performItemClick(options.getChildAt(position), position, position);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The message of the dialog shown last. */
    String message() {
        // An empty string when the latest dialog has no message view lets waitFor keep polling
        // until a message dialog appears.
        TextView view = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    /** A 1x1 PNG, the image the camera "takes". */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}
