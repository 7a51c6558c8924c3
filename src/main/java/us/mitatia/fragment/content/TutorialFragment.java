/*
 * Runs the tutorial: a pager of image pages with a circle indicator and a header image that
 * follows the selected page. onActivityCreated loads the header images, attaches the pager adapter
 * and hooks the indicator to the pager, and the indicator then reports page changes back here. The
 * skip view and a released back key both close the tutorial with LOGIN as the next content, and
 * the action bar is hidden on each resume.
 */
package us.mitatia.fragment.content;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.CirclePageIndicator;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.listener.OnDispatchKeyEventListener;
import us.mitatia.model.Content;

public class TutorialFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener, OnDispatchKeyEventListener {

    ViewPager pager;

    CirclePageIndicator indicator;

    ImageView headerImage;

    /**
     * Header images from tutorial_images, indexed by the same page position as the adapter's
     * tutorial_pages.
     */
    TypedArray images;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        images = getResources().obtainTypedArray(R.array.tutorial_images);

        PagerAdapter adapter = new TutorialFragment$TutorialPagerAdapter(getActivity());
        pager.setCurrentItem(0);
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        // The listener goes on the indicator rather than the pager, since the indicator registers
        // itself as the pager's listener and relays the events.
        indicator.setOnPageChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tutorial, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // a page was selected: show the matching header image
    @Override
    public void onPageSelected(int position) {
        System.out.println("position = " + position);
        // onPageSelected is not called for the first page shown, so until the user changes page
        // the header keeps the image set in the layout.
        headerImage.setImageDrawable(images.getDrawable(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        SherlockFragmentActivity activity = getSherlockActivity();
        // Hides the action bar on every resume; the background set in initActionBar applies
        // whenever the bar is shown.
        activity.getSupportActionBar().hide();
    }

    void onClickSkip(View v) {
        contentListener.onContentClosed(Content.LOGIN, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        // Only the key release is handled, so the back press's ACTION_DOWN returns false and
        // passes on, while the release closes the tutorial and reports the event as consumed.
        if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            contentListener.onContentClosed(Content.LOGIN, null);
            handled = true;
        }

        return handled;
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

    @Override
    protected ActionBar initActionBar() {
        ActionBar actionBar = super.initActionBar();
        Resources res = getResources();
        // The bar background is the tutorial background color wrapped in a drawable.
        Drawable d = new ColorDrawable(res.getColor(R.color.tutolial_background));
        actionBar.setBackgroundDrawable(d);
        return actionBar;
    }

}
