/*
 * Robolectric tests of the screen the app opens on: a first start shows TutorialFragment, and
 * clicking skip_tutorial then swaps in LoginFragment with Content.LOGIN as the activity's current
 * content, while a start whose default shared preferences already mark first boot as past and hold
 * a secret shows MyListFragment; launch, current, find and idle come from AppTestCase.
 */
package us.mitatia;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.TutorialFragment;
import us.mitatia.model.ClientState;
import us.mitatia.model.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsTutorialAndSkipOpensLogin() {
        launch();
        assertTrue(current() instanceof TutorialFragment);
        find(R.id.skip_tutorial).performClick();
        idle();
        assertTrue(current() instanceof LoginFragment);
        assertEquals(Content.LOGIN, activity.getCurrentContent());
    }

    @Test
    public void laterStartWithASecretShowsMyList() {
        // commit() writes the preferences synchronously, so both values are stored before launch()
        // creates the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ClientState.IS_FIRSTBOOT_KEY, false).putString(ClientState.SECRET_KEY, "kept").commit();
        launch();
        assertTrue(current() instanceof MyListFragment);
    }
}
