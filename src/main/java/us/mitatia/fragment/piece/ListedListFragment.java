/*
 * Lists the users tied to one restaurant id below a fixed header, fetched three per page by a
 * GetSubscribers request. onCreate starts the first fetch, and onResponse appends each page to
 * users and, once a view exists, to the adapter. The last footer shows the state: progress while
 * loading, a tappable more footer while totalCount exceeds the users held, or a tappable error
 * footer after a failure. Tapping either of those fetches the next page, and tapping a user row
 * passes its id to the target fragment's listener.
 */
package us.mitatia.fragment.piece;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.List;

import us.mitatia.R;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetSubscribers;
import us.mitatia.webapi.request.CursorParam;
import us.mitatia.widget.ScrollInListView;

public class ListedListFragment extends NestedFragment implements
        OnItemClickListener, ErrorListener, Listener<Pair<Integer, List<User>>> {

    /**
     * Counts the full or partial pages of per items already held, rounding up, with a null list
     * counting as zero. For per 3, 0 items give 0, 6 give 2 and 7 give 3.
     */
    static int countPages(int per, List<?> items) {
        double total = items == null ? 0 : items.size();
        double page = total / per;
        return (int) Math.ceil(page);
    }

    View progressFooter;
    View moreFooter;
    View errorFooter;
    ScrollInListView listView;

    /**
     * Total reported by the last response, which hasMore compares with the users held.
     */
    int totalCount;
    /**
     * Every user received so far, in arrival order, and null until the first response.
     */
    List<User> users;
    long restaurantId;
    ListedListFragment$OnUserItemClickListener listener;

    /**
     * The target must implement ListedListFragment$OnUserItemClickListener or the cast throws
     * ClassCastException. restaurantId travels in the arguments so that onCreate can read it.
     */
    public static ListedListFragment newInstance(Fragment target, long restaurantId) {
        ListedListFragment f = new ListedListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("restaurantId", restaurantId);
        f.setArguments(bundle);
        f.setTargetFragment(target, 0);
        f.setListener((ListedListFragment$OnUserItemClickListener) target);
        return f;
    }

    private void setListener(ListedListFragment$OnUserItemClickListener listener) {
        this.listener = listener;
    }

    void showNoUsers() {
        if (listView == null) {
            // not attached to view.
            return;
        }
        // Added as a non-selectable footer, so taps on the message never reach onItemClick.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_message, null);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("No users.");
        listView.addFooterView(v, null, false);
    }

    void loadSubscribers(long restaurantId) {
        // Asks for the page after those held: with 6 users countPages gives 2, so page 3 is
        // requested.
        int page = countPages(3, users) + 1;
        CursorParam c = new CursorParam();
        c.setSecret(getClientState().getSecret());
        c.setPage(page);
        c.setPer(3);
        requestQueue.add(
                new GetSubscribers(getActivity(), restaurantId, c, this, this));
    }

    @Override
    public void onResponse(Pair<Integer, List<User>> data) {
        // first carries the total count and second this page's users. The first page's list
        // becomes users itself, and later pages are appended to it.
        totalCount = data.first;
        if (users == null) {
            users = data.second;
        } else {
            users.addAll(data.second);
        }
        // Before onCreateView there is no list or adapter; onCreateView shows the users held.
        updateList(listView != null ? getAdapter() : null, totalCount, data.second);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showErrorFooter();
    }

    /**
     * adapter is dereferenced only when users is non-empty. Callers pass null only while listView
     * is null, and that case returns first.
     */
    void updateList(ListedListFragment$SubscriberAdapter adapter, int totalCount,
            List<User> newUsers) {

        if (listView == null) {
            // not created view yet.
            return;
        }
        // The single-argument addFooterView makes the more footer selectable, so a tap on it
        // reaches onItemClick.
        if (hasMore()) {
            listView.addFooterView(moreFooter);
        }
        listView.removeFooterView(progressFooter);

        // An empty result shows a message footer and leaves the adapter alone. Otherwise only
        // newUsers are added, since the adapter already holds the earlier pages.
        if (users == null || users.isEmpty()) {
            showNoUsers();
        } else {
            for(User user: newUsers) {
                adapter.addUser(user);
            }
            adapter.notifyDataSetChanged();
        }
    }

    void showErrorFooter() {
        // Does nothing while no view exists. The error footer is added selectable, so tapping it
        // retries through onItemClick.
        if (listView != null) {
            listView.removeFooterView(progressFooter);
            listView.addFooterView(errorFooter);
        }
    }

    /**
     * True while the reported total exceeds the users held, for example total 7 with 6 held. users
     * must be non-null here.
     */
    boolean hasMore() {
        return totalCount > users.size();
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers exist, so the
     * adapter set in onCreateView is unwrapped here.
     */
    ListedListFragment$SubscriberAdapter getAdapter() {
        HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();
        return (ListedListFragment$SubscriberAdapter) listAdapter.getWrappedAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        restaurantId = arguments.getLong("restaurantId");
        // The fetch starts before any view exists. A response that arrives first is kept in users
        // and replayed by onCreateView.
        loadSubscribers(restaurantId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View header = inflater.inflate(R.layout.listed_header, null);
        moreFooter = inflater.inflate(R.layout.listed_footer_more, null);
        progressFooter = inflater.inflate(R.layout.listed_footer_progress, null);
        errorFooter = inflater.inflate(R.layout.listed_footer_error, null);
        listView = (ScrollInListView) inflater.inflate(R.layout.listview_listed, null);
        ListedListFragment$SubscriberAdapter adapter =
                new ListedListFragment$SubscriberAdapter(getActivity(), requestQueue);

        // The header and the progress footer are non-selectable, so taps on them never reach
        // onItemClick.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(progressFooter, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Users fetched before this view existed are all put into the new adapter, and the
        // progress footer is removed.
        if (users != null) {
            updateList(adapter, totalCount, users);
        }
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A freshly inflated progress footer takes the tapped footer's place while the next page
        // loads.
        if (view == moreFooter || view == errorFooter) {
            progressFooter = LayoutInflater.from(getActivity()).inflate(
                    R.layout.listed_footer_progress, null);
            listView.removeFooterView(view);
            listView.addFooterView(progressFooter, null, false);

            loadSubscribers(restaurantId);
        } else {
            // getItemAtPosition goes through the wrapping adapter, so the header's offset is
            // already accounted for.
            User user = (User) parent.getItemAtPosition(position);
            int userId = user.getId();
            listener.onUserItemClick(userId);
        }
    }
}
