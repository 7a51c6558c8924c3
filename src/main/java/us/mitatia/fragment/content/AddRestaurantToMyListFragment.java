/*
 * Shows the add-to-my-list screen with a green action bar, no home entry, a menu inflated from the
 * plain-text activity menu, and the find-restaurant layout. ButterKnife binds the layout's three
 * find buttons to the onClickFind methods in onCreateView and unbinds them in onDestroyView.
 * Choosing the menu's next item reports the content as closed to the content listener, and each
 * resume sets the title from the ADD_TO_MYLIST content.
 */
package us.mitatia.fragment.content;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.model.Content;

public class AddRestaurantToMyListFragment extends ActionBarFragment {

    public AddRestaurantToMyListFragment() {
        // Requested in the constructor so that onCreateOptionsMenu is called for this fragment
        // once it is attached.
        this.setHasOptionsMenu(true);
    }

    @Override
    protected ActionBar initActionBar() {
        ActionBar base = super.initActionBar();
        base.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.green)));
        return base;
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
            MenuInflater inflater) {
        inflater.inflate(R.menu.activity_plain_text, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_restaurant, null);
        // Hooks the three find buttons to the handlers below before the view is returned.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds what onCreateView bound, so each new view gets its own injection.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_activity_plain_text_next) {
            // Both arguments are null, so the listener gets no content and no extras, only the
            // fact that this screen is done.
            contentListener.onContentClosed(null, null);
        }
        // Runs even after the next item, so the base class still gets its own handling of every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Content.ADD_TO_MYLIST.getTitleResId());
    }

    public void onClickFindByCurrentLocation(View v) {

    }

    public void onClickFindByMap(View v) {

    }

    public void onClickFindByCameraRoll(View v) {

    }
}
