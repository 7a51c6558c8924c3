package us.mitatia;

import org.junit.Test;

import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.model.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    @Test
    public void emailLoginShowsMyListAndMeInTheSideMenu() {
        launchToLogin();
        login("alice@example.com", "alice123");
        waitFor(() -> current() instanceof MyListFragment);
        assertFalse(state().isLoginSkip());
        assertEquals(1, state().getId());
        assertEquals("Alice Walker", state().getName());
        waitFor(() -> find(R.id.user_name) != null && "Alice Walker".equals(text(R.id.user_name)));
        assertEquals("7", text(R.id.user_went_count));
        assertEquals("5", text(R.id.user_go_count));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        launchToLogin();
        login("alice@example.com", "wrong");
        assertTrue(dialogMessage().length() > 0);
        assertTrue(current() instanceof LoginFragment);
        assertTrue(state().isLoginSkip());
    }
}
