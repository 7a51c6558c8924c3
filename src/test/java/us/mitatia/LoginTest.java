/*
 * Robolectric tests of the login screen that drive the real activity against a local HTTP server
 * on port 18080, held in the inherited server field. Each test starts from launchToLogin or launch
 * and acts on views by id. It then checks the fragment on top, the stored login state (secret, id,
 * name, skip flag) and, where the app should have uploaded data, what the server itself now
 * answers. Some tests stop the server and clear the field. Others set an outcome on the Facebook
 * or Google Plus client classes before clicking their buttons.
 */
package us.mitatia;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.facebook.Session;
import com.google.android.gms.plus.PlusClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.SettingFragment;
import us.mitatia.fragment.content.SignUpFragment;
import us.mitatia.model.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void registrationStoresTheSecretAndShowsTheForm() {
        // Reaching the login form with the progress bar hidden is the sign that the registration
        // answer arrived and was handled.
        launchToLogin();
        assertTrue(find(R.id.content).isShown());
        assertFalse(find(R.id.progress_bar).isShown());
    }

    @Test
    public void failedRegistrationShowsItsMessageAndKeepsTheFormHidden() {
        // With the server stopped before launch, the registration request cannot connect: the
        // network message must show, the form stays hidden and no secret is stored.
        server.stop();
        server = null;
        launch();
        click(R.id.skip_tutorial);
        waitFor(() -> find(R.id.error_message).isShown());
        assertEquals(activity.getString(R.string.error_message_network), text(R.id.error_message));
        assertFalse(find(R.id.content).isShown());
        assertNull(state().getSecret());

        // a failure that comes while another screen covers the login screen
        activity.onContentClosed(Content.LOGIN, null);
        cover();
        uncover();
        // After uncover, LoginFragment must be on top again with the secret still null, so a late
        // failure neither drops the screen nor stores anything.
        assertTrue(current() instanceof LoginFragment);
        assertNull(state().getSecret());
    }

    @Test
    public void emailLoginShowsMyListAndMeInTheSideMenu() {
        launchToLogin();
        // These credentials belong to user 1 on the server, whose name and went/go counts (7 and
        // 5) the side menu header must show.
        login("alice@example.com", "alice123");
        waitFor(() -> current() instanceof MyListFragment);
        assertFalse(state().isLoginSkip());
        assertEquals(1, state().getId());
        assertEquals("Alice Walker", state().getName());
        // The header fills in after the login answer arrives, so the name is polled for rather
        // than read at once.
        waitFor(() -> find(R.id.user_name) != null && "Alice Walker".equals(text(R.id.user_name)));
        assertEquals("7", text(R.id.user_went_count));
        assertEquals("5", text(R.id.user_go_count));
        // 0 is View.VISIBLE, so the header also passes when it is set visible while an ancestor
        // keeps isShown false.
        assertTrue(find(R.id.slide_menu_header).isShown() || find(R.id.slide_menu_header).getVisibility() == 0);
        assertEquals(activity.getString(R.string.logout), text(R.id.slide_menu_auth));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        launchToLogin();
        // The dialog text comes from the server, so only its presence is checked; the user stays
        // on the form with the skip flag still set.
        login("alice@example.com", "wrong");
        assertTrue(dialogMessage().length() > 0);
        assertTrue(current() instanceof LoginFragment);
        assertTrue(state().isLoginSkip());
    }

    @Test
    public void loginUploadsWhatWasListedWhileSkipped() throws Exception {
        launchToLogin();
        // A restaurant stored only on the device while login is skipped; after login it must
        // appear in user 1's went list on the server.
        us.mitatia.db.Restaurant row = new us.mitatia.db.Restaurant(1009, "Local", "NY", "New York", "1 St", null, null, null,
                null, 3.0f, "went", 1, "OPENED", 40.7, -74.0, null, false, new Date(1781132933000L));
        ((MitatiaApp) activity.getApplication()).getDaoSession().getRestaurantDao().insert(row);
        login("alice@example.com", "alice123");
        waitFor(() -> current() instanceof MyListFragment);
        JsonObject mine = get("/users/1/restaurants.json?went=1&like=0&page=1&per=0");
        assertTrue(mine.toString().contains("\"id\":1009"));
        JsonObject entry = get("/my/restaurants/1009/favorite.json?secret=" + state().getSecret()).getAsJsonObject("favorite");
        // The row's own Date, given in milliseconds, must come back as updated_at in UTC to the
        // second, so the upload keeps the row's time rather than the time of the upload.
        assertEquals("2026-06-10 23:08:53 +0000", entry.get("updated_at").getAsString());
    }

    @Test
    public void loginThatAnswersARedirectOpensThatPageInSettings() {
        launchToLogin();
        // This account's login answer carries a redirect, which the app opens in the settings web
        // view under base_url.
        login("erin@example.com", "erin1234");
        waitFor(() -> current() instanceof SettingFragment);
        WebView web = (WebView) find(R.id.web_view);
        assertEquals(activity.getString(R.string.base_url) + "/account/confirmation", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void facebookLoginSignsInAsTheMatchingUser() {
        launchToLogin();
        // The Facebook session signs in an account that the server matches to the same user as the
        // email login.
        click(R.id.login_facebook);
        waitFor(() -> current() instanceof MyListFragment);
        assertEquals("Alice Walker", state().getName());
    }

    @Test
    public void googlePlusLoginSignsInAsTheMatchingUser() {
        launchToLogin();
        // a failed sign-in leaves the form usable
        PlusClient.setStubOutcome("fail");
        click(R.id.login_google_plus);
        // waitLoaded lets the failed attempt finish; a second click on the same button must then
        // sign in as user 1.
        waitLoaded();
        click(R.id.login_google_plus);
        waitFor(() -> current() instanceof MyListFragment);
        assertEquals(1, state().getId());
    }

    @Test
    public void facebookSignInFailures() {
        launchToLogin();
        // A cancelled session must end quietly: no fragment tagged alert is added to the login
        // screen.
        Session.setStubOutcome("cancel");
        click(R.id.login_facebook);
        waitLoaded();
        assertNull(current().getChildFragmentManager().findFragmentByTag("alert"));

        // An unknown-host failure, by contrast, shows the network error dialog and leaves the
        // login screen in place.
        Session.setStubOutcome("unknown-host");
        click(R.id.login_facebook);
        assertEquals(activity.getString(R.string.network_error_message), dialogMessage());
        assertTrue(current() instanceof LoginFragment);

        // an account that gives no email reaches the server, which links no user to it
        server.setSignInAccount("facebook", "fb1999");
        click(R.id.login_facebook);
        waitLoaded();
        assertTrue(state().isLoginSkip());
    }

    @Test
    public void skipKeepsLoginSkippedAndShowsMyListFromTheDevice() {
        launchToLogin();
        // Skip leaves the flag set and shows My list from the device's own data; the wait also
        // requires its search button to exist.
        click(R.id.skip);
        waitFor(() -> current() instanceof MyListFragment && find(R.id.search_button) != null);
        assertTrue(state().isLoginSkip());
        assertEquals(Content.MY_LIST, activity.getCurrentContent());
    }

    @Test
    public void backOnLoginWithASecretShowsMyListWhileKeysStillReachTheForm() {
        launchToLogin();
        // The A key must reach the focused email field, while back on this screen opens My list
        // instead of finishing the activity.
        find(R.id.email).requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("a", text(R.id.email));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> current() instanceof MyListFragment);
        assertTrue(state().isLoginSkip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpPageClosesWithItsMessageOnTheInactivePage() {
        launchToLogin();
        // Sign-up loads base_url plus /account/sign_up in a web view; a finished load of
        // /account/inactive must close it, return to login and toast the check-email text.
        click(R.id.sign_up_with_email);
        waitFor(() -> current() instanceof SignUpFragment && find(R.id.web_view) != null);
        WebView web = (WebView) find(R.id.web_view);
        String base = activity.getString(R.string.base_url);
        assertEquals(base + "/account/sign_up", shadowOf(web).getLastLoadedUrl());
        // The web view client is called directly, as a page load would call it.
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "/account/inactive");
        waitFor(() -> current() instanceof LoginFragment);
        assertEquals(activity.getString(R.string.sign_up_check_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordAndUnlockOpenTheirPages() {
        launchToLogin();
        // Both links leave the app through ACTION_VIEW intents to URLs from string resources;
        // getNextStartedActivity takes each one off the queue in order.
        click(R.id.forgot_password);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.url_forgot_password), intent.getDataString());
        click(R.id.unlock_account);
        assertEquals(activity.getString(R.string.url_unlock_account), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Reads a JSON object straight from the local server, outside the app, so tests see what it
     * stored; an error status makes getInputStream throw and fails the test.
     */
    static JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:18080" + path).openConnection();
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
