package us.mitatia;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Activity with a side menu that slides in from the left over the content. Screens go into
 * R.id.content_frame and the menu into R.id.menu_frame.
 */
public class SlideActivity extends SherlockFragmentActivity {
    DrawerLayout drawerLayout;
    View menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuView = findViewById(R.id.menu_frame);
    }

    /**
     * Opens the side menu.
     */
    public void showMenu() {
        drawerLayout.openDrawer(menuView);
    }

    /**
     * Closes the side menu, leaving the content in view.
     */
    public void showContent() {
        drawerLayout.closeDrawer(menuView);
    }
}
