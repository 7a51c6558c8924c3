package us.mitatia;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.StubServer;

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
     * Runs what is due on the main looper, then lets background work (requests, tasks) go on.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the condition holds, running the main looper in between, for up to 10 s.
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
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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
}
