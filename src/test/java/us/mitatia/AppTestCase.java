package us.mitatia;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.model.ClientState;
import us.mitatia.model.Content;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the manifest does, against the stand-in server on the port the host
 * strings name, with the server's state reloaded from the sample data for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static StubServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start("stubs/stubserver/sample-data.json", 18080);
        }
        server.reset();
    }

    @After
    public void finishActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * The system ends the app in the background and starts it again from its saved state.
     */
    protected void restoreFromSavedState() {
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        idle();
    }

    /**
     * Covers the content shown with the settings screen before any answer to it can arrive, and
     * returns the covered content.
     */
    protected Fragment cover() {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment covered = current();
        activity.onContentOpened(Content.SETTING, null);
        activity.getSupportFragmentManager().executePendingTransactions();
        return covered;
    }

    /** Lets the answers to the covered content arrive, then goes back to it. */
    protected void uncover() {
        waitFor(() -> { Thread.sleep(1000); return true; });
        idle();
        activity.onBackPressed();
        idle();
    }

    /**
     * A later start of a new install: no tutorial, the login screen registers the client.
     */
    protected MainActivity launchToLogin() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ClientState.IS_FIRSTBOOT_KEY, false).commit();
        launch();
        waitFor(() -> state().getSecret() != null && find(R.id.login_button) != null);
        return activity;
    }

    protected void login(String email, String password) {
        ((EditText) find(R.id.email)).setText(email);
        ((EditText) find(R.id.password)).setText(password);
        click(R.id.login_button);
    }

    /**
     * Starts the app and logs in as the sample data's first user, ending on My list.
     */
    protected MainActivity launchLoggedIn() {
        launchToLogin();
        login("alice@example.com", "alice123");
        waitFor(() -> current() instanceof MyListFragment && find(R.id.restaurant_list) != null);
        return activity;
    }

    protected ClientState state() {
        return ((MitatiaApp) RuntimeEnvironment.getApplication()).getClientState();
    }

    /**
     * Runs what is due on the main looper.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the condition holds, running the main looper and its clock in between, for up
     * to 10 s.
     */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected View find(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        find(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Waits until the loading dialog of the current screen is gone. */
    protected void waitLoaded() {
        waitFor(() -> current().getChildFragmentManager().findFragmentByTag("loading") == null
                || !current().getChildFragmentManager().findFragmentByTag("loading").isAdded());
    }

    /**
     * The message of the dialog shown last, once one is showing.
     */
    protected String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
