package us.mitatia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import us.mitatia.common.Constants;
import us.mitatia.fragment.content.AreaSelectorFragment;
import us.mitatia.fragment.content.CuisineSelectorFragment$OnCuisineSelectListener;
import us.mitatia.fragment.content.LoginFragment$OnLoginEventListener;
import us.mitatia.fragment.content.PriceSelectorFragment;
import us.mitatia.fragment.piece.FilterFragment;
import us.mitatia.fragment.piece.SubNavFragment;
import us.mitatia.listener.OnActivityResultListener;
import us.mitatia.listener.OnContentChangeListener;
import us.mitatia.listener.OnDispatchKeyEventListener;
import us.mitatia.listener.OnNewIntentListener;
import us.mitatia.model.Area;
import us.mitatia.model.ClientState;
import us.mitatia.model.Content;
import us.mitatia.model.Cuisine;
import us.mitatia.model.PriceRange;
import us.mitatia.model.User;

/**
 * The one activity. It shows one section at a time (a content that replaces the others) and opens
 * further contents over it on the back stack. Each content fragment is tagged with its depth: "0"
 * for the section, "1" for the first content opened over it, and so on.
 */
public class MainActivity extends SlideActivity implements OnContentChangeListener,
        AreaSelectorFragment.OnAreaSelectListener, CuisineSelectorFragment$OnCuisineSelectListener,
        PriceSelectorFragment.OnPriceEventListener, LoginFragment$OnLoginEventListener,
        SubNavFragment.OnLogoutEventListener {

    Content section;
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showSubNav(null);
            // The tutorial shows on the very first start only; without a secret the client still
            // has to register, which the login screen does.
            ClientState state = getClientState();
            if (state.isFirstBoot()) {
                showSection(Content.TUTORIAL, null);
            } else if (state.getSecret() == null) {
                showSection(Content.LOGIN, null);
            } else {
                showSection(Content.MY_LIST, null);
            }
            openLink(getIntent());
        } else {
            section = (Content) savedInstanceState.getSerializable("section");
            currentFragment = findContentFragment(getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("section", section);
    }

    ClientState getClientState() {
        return ((MitatiaApp) getApplication()).getClientState();
    }

    /**
     * Puts a new side menu in place; with a user it shows that user at once.
     */
    void showSubNav(User user) {
        SubNavFragment subNav = new SubNavFragment();
        if (user != null) {
            Bundle args = new Bundle();
            args.putParcelable("user", user);
            subNav.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, subNav).commit();
    }

    /**
     * Closes every opened content and shows the given one as the section.
     */
    void showSection(Content content, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = content.getFragment();
        fragment.setArguments(args);
        fm.beginTransaction().replace(R.id.content_frame, fragment, "0").commit();
        section = content;
        onFragmentChanged(fragment);
    }

    Fragment findContentFragment(int depth) {
        return getSupportFragmentManager().findFragmentByTag(String.valueOf(depth));
    }

    public Content getCurrentContent() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        return count == 0 ? section : Content.valueOf(fm.getBackStackEntryAt(count - 1).getName());
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void onContentOpened(Content content, Bundle extras) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = content.getFragment();
        fragment.setArguments(extras);
        String tag = String.valueOf(fm.getBackStackEntryCount() + 1);
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.content_frame, fragment, tag)
                .addToBackStack(content.name())
                .commit();
        onFragmentChanged(fragment);
    }

    /**
     * Without a content, the current content closes and the one below it shows again. With one,
     * it becomes the section.
     */
    @Override
    public void onContentClosed(Content content, Bundle extras) {
        if (content != null) {
            showSection(content, extras);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStack();
                onFragmentChanged(findContentFragment(count - 1));
            }
        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressed();
        if (count > 0) {
            onFragmentChanged(findContentFragment(count - 1));
        }
    }

    /**
     * Closes the area, cuisine and price selectors on top and returns the filter of the list they
     * were opened from, or null if there is none.
     */
    FilterFragment closeSelectors() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        int depth = count;
        while (depth > 0) {
            Content content = Content.valueOf(fm.getBackStackEntryAt(depth - 1).getName());
            if (content != Content.AREA && content != Content.CUISINE && content != Content.PRICE) {
                break;
            }
            depth--;
        }
        Fragment list = findContentFragment(depth);
        if (depth < count) {
            fm.popBackStack(fm.getBackStackEntryAt(depth).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            onFragmentChanged(list);
        }
        return list == null ? null : (FilterFragment) list.getChildFragmentManager().findFragmentById(R.id.filter_container);
    }

    @Override
    public void onAreaSelected(Area area) {
        FilterFragment filter = closeSelectors();
        if (filter != null) {
            filter.setArea(area);
        }
    }

    @Override
    public void onCuisineSelected(Cuisine cuisine) {
        FilterFragment filter = closeSelectors();
        if (filter != null) {
            filter.setCuisine(cuisine);
        }
    }

    @Override
    public void onPriceSelected(PriceRange priceRange) {
        FilterFragment filter = closeSelectors();
        if (filter != null) {
            filter.setPriceRange(priceRange);
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        ClientState state = getClientState();
        state.setLoginSkip(false);
        state.setId(user.getId());
        state.setName(user.getName());
        showSubNav(user);
        showSection(Content.MY_LIST, null);
    }

    @Override
    public void onLoginCancel() {
        showSection(Content.MY_LIST, null);
    }

    @Override
    public void onLogout() {
        getClientState().setId(-1);
    }

    /**
     * The current content may handle a key first; what it consumes goes no further.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (currentFragment instanceof OnDispatchKeyEventListener
                && ((OnDispatchKeyEventListener) currentFragment).dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A link into the app opens its page; any other, such as the callback back from Twitter's
     * authorization, goes to the current content.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!openLink(intent) && currentFragment instanceof OnNewIntentListener) {
            ((OnNewIntentListener) currentFragment).onNewIntent(intent);
        }
    }

    /**
     * A link into the app whose last path segment Constants.paths names, such as
     * scheme://host/confirmation?token=..., opens that page of the site in the settings screen.
     */
    boolean openLink(Intent intent) {
        Uri uri = intent.getData();
        String path = uri != null && getString(R.string.scheme).equals(uri.getScheme())
                ? Constants.paths.get(uri.getLastPathSegment()) : null;
        if (path != null) {
            Bundle args = new Bundle();
            args.putString("path", path);
            args.putString("token", uri.getQueryParameter("token"));
            onContentOpened(Content.SETTING, args);
        }
        return path != null;
    }

    /**
     * Results of requests the activity itself started, such as the Google+ account resolution,
     * go to the current content when it asks for them. Results of requests a fragment started
     * already reach that fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && currentFragment instanceof OnActivityResultListener) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
