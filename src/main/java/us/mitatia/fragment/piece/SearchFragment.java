package us.mitatia.fragment.piece;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import us.mitatia.R;

/**
 * Search bar of a restaurant list: the query field, the filter toggle and the map/list toggle. The
 * target fragment gets every event and must implement OnSearchEventListener.
 */
public class SearchFragment extends Fragment {

    public interface OnSearchEventListener {
        void onSearchQuery(CharSequence query);

        void onMapToggled(boolean map);

        void onFilterVisibilityChanged(boolean visible);
    }

    @InjectView(R.id.search_query) EditText queryView;
    @InjectView(R.id.search_filter_toggle) ToggleButton filterToggle;
    @InjectView(R.id.search_map_toggle) ToggleButton mapToggle;

    /**
     * The state the views show; kept here too, since it may be set before the views exist.
     */
    String query = "";
    boolean searchEnabled;
    boolean searchLoaded = true;

    public static SearchFragment newInstance(Fragment target) {
        SearchFragment fragment = new SearchFragment();
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    OnSearchEventListener getListener() {
        return (OnSearchEventListener) getTargetFragment();
    }

    /**
     * The text of the query field, or the last query when there is no view.
     */
    public String getQuery() {
        return queryView != null ? queryView.getText().toString() : query;
    }

    /**
     * Search mode: the filter toggle is on and the query field takes the keyboard. Turning it off
     * also closes an open filter and hides the keyboard.
     */
    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
        if (queryView != null) {
            if (!enabled && filterToggle.isChecked()) {
                getListener().onFilterVisibilityChanged(false);
            }
            filterToggle.setChecked(enabled);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (enabled) {
                queryView.requestFocus();
                imm.showSoftInput(queryView, 0);
            } else {
                queryView.clearFocus();
                imm.hideSoftInputFromWindow(queryView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Whether results are loaded to show; the map can be toggled only then.
     */
    public void setSearchLoaded(boolean loaded) {
        searchLoaded = loaded;
        if (mapToggle != null) {
            mapToggle.setEnabled(loaded);
        }
    }

    /**
     * Sets the filter toggle without reporting it.
     */
    public void setFilterVisible(boolean visible) {
        if (filterToggle != null) {
            filterToggle.setChecked(visible);
        }
    }

    @OnEditorAction(R.id.search_query)
    boolean onQueryAction(TextView view, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            query = view.getText().toString();
            getListener().onSearchQuery(query);
            return true;
        }
        return false;
    }

    @OnClick(R.id.search_filter_toggle)
    void onClickFilter(CompoundButton button) {
        getListener().onFilterVisibilityChanged(button.isChecked());
    }

    @OnClick(R.id.search_map_toggle)
    void onClickMap(CompoundButton button) {
        getListener().onMapToggled(button.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        ButterKnife.inject(this, view);
        queryView.setText(query);
        setSearchLoaded(searchLoaded);
        setSearchEnabled(searchEnabled);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        query = queryView.getText().toString();
        ButterKnife.reset(this);
    }
}
