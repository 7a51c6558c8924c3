package us.mitatia;

import org.junit.Test;

import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.TutorialFragment;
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
}
