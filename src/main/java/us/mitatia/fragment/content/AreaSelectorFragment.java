/*
 * Shows a list of areas that can be drilled into: onCreate starts a GetAreas request for the
 * children of the parent area given in the arguments, or for the top level when none is given. The
 * result and error callbacks may arrive before or after a view exists, so they keep their outcome
 * in areas or errorMessage, and onCreateView rebuilds the list or the error from that state.
 * Tapping an area with children opens the AREA content for it through the content listener, while
 * a tap on any other area goes to the host activity, which must implement OnAreaSelectListener.
 */
package us.mitatia.fragment.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LocationUtil;
import us.mitatia.model.Area;
import us.mitatia.model.Content;
import us.mitatia.webapi.process.GetAreas;
import us.mitatia.webapi.request.AreaParam;
import us.mitatia.webapi.request.Param;

public class AreaSelectorFragment extends BaseFilterSelectorFragment
        implements ErrorListener, Listener<List<Area>> {

    /**
     * The host activity is cast to this in onAttach and receives each area that has no children.
     */
    public interface OnAreaSelectListener {
        public void onAreaSelected(Area area);
    }

    /**
     * The second constructor uses the given list itself rather than a copy, so addArea on that
     * adapter also grows that list.
     */
    static class AreaAdapter extends BaseAdapter {
        final List<Area> areas;
        LayoutInflater inflater;
        Object lock = new Object();

        public AreaAdapter(Context context) {
            areas = new ArrayList<Area>();
            inflater = LayoutInflater.from(context);
        }

        public AreaAdapter(Context context, List<Area> areas) {
            this.areas = areas;
            inflater = LayoutInflater.from(context);
        }

        public Area getArea(int i) {
            return areas.get(i);
        }

        public void addArea(Area area) {
            synchronized (lock) {
                areas.add(area);
            }
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return getArea(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id only holds while the list order does not
            // change.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder h;
            // A recycled row already carries its ViewHolder as its tag, so inflation and lookups
            // run only for new rows.
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_area_selector, null);
                h = new ViewHolder(v);
                v.setTag(h);
            } else {
                h = (ViewHolder) v.getTag();
            }

            Area area = getArea(position);
            h.areaText.setText(area.getText());
            // The arrow marks rows that onAreaItemClick opens as a deeper level instead of
            // selecting.
            if (area.isHasChildren()) {
                h.arrow.setVisibility(View.VISIBLE);
            } else {
                h.arrow.setVisibility(View.GONE);
            }
            return v;
        }
    }

    /**
     * Holds one row's text and arrow views, bound once by ButterKnife when the row is inflated.
     */
    static class ViewHolder {

        TextView areaText;

        ImageView arrow;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    ListView listView;

    ProgressBar progressBar;

    TextView errorMessageView;

    /**
     * Null at the top level; otherwise the area whose children are listed, read from the "parent"
     * argument in onCreate.
     */
    Area parentArea;

    /**
     * Every row the list should show, prepended entries included; null until the first response,
     * which onCreate and onCreateView both check.
     */
    List<Area> areas;

    /**
     * Kept so that a failure that arrives while there is no view can still be shown later by
     * onCreateView.
     */
    String errorMessage;

    AreaSelectorFragment.OnAreaSelectListener listener;

    /**
     * Distances for the top-level distance rows, one row per value, in this order.
     */
    static final float[] mileages = new float[] {
            0.3f,
            0.5f,
            0.7f
    };

    /** A parent id of -99 loads the top-level areas. */
    void loadAreas(int parentId) {

        String secret = getClientState().getSecret();
        final Param param;
        // A child request adds the parent id to an AreaParam; the top-level request is a plain
        // Param carrying only the secret.
        if (parentId != -99) {
            AreaParam areaParam = new AreaParam();
            areaParam.setSecret(secret);
            areaParam.setParentId(parentId);
            param = areaParam;
        } else {
            param = new Param();
            param.setSecret(secret);
        }
        // This fragment is both the success and the error listener, so the outcome lands in
        // onResponse or onErrorResponse.
        GetAreas request = new GetAreas(getActivity(), param, this, this);
        addRequest(request);
    }

    public void onAreaItemClick(AdapterView<?> adapter,
                                       View v,
                                       int position,
                                       long id) {
        Area area = (Area) adapter.getItemAtPosition(position);
        if (area.isHasChildren()) {
            // Copies only the id and text, with hasChildren false, so the next level can load by
            // this id and use this text as its title.
            Area parent = new Area();
            parent.setId(area.getId());
            parent.setHasChildren(false);
            parent.setText(area.getText());
            Bundle bundle = new Bundle();
            bundle.putParcelable("parent", parent);
            contentListener.onContentOpened(Content.AREA, bundle);
        } else {
            // Areas without children end the drill-down and are handed to the host activity.
            this.listener.onAreaSelected(area);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.errorMessage = AppUtil.getErrorMessage(getActivity(), error);
        // Without a view, onCreateView shows the kept message.
        if (errorMessageView != null) {
            showError(errorMessage);
        }
    }

    void showError(String message) {
        // Uses the bound view fields, so it is only called once onCreateView has injected them.
        errorMessageView.setText(message);
        errorMessageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(List<Area> areas) {
        // A response that arrives while no view exists is kept in areas, which onCreateView shows;
        // one that arrives after detach is dropped.
        if (getActivity() != null) {
            this.areas = new ArrayList<Area>();
            // With a view, rows go into the list's own adapter; without one, a throwaway adapter
            // is filled and only this.areas lasts, for onCreateView to wrap.
            AreaAdapter adapter = listView != null ? (AreaAdapter) listView.getAdapter() : new AreaAdapter(getActivity());

            // Only the top level gets the All row and the distance rows; a child level lists just
            // the server areas.
            if (parentArea == null) {
                // Top level: prepend "All" and distance entries around the current location
                Area all = new Area();
                all.setText("All");
                all.setId(-33);
                adapter.addArea(all);
                this.areas.add(all);

                // Index 0 is used as latitude and index 1 as longitude, and every distance row
                // shares this one point.
                double[] latLng = LocationUtil.getLastKnownLatLng(getActivity());
                for (float mile : mileages) {
                    Area area = new Area();
                    area.setLatitude(latLng[0]);
                    area.setLongitude(latLng[1]);
                    area.setMile(mile);
                    area.setText(getString(R.string.mile, mile));
                    adapter.addArea(area);
                    this.areas.add(area);
                }
            }

            // Server areas follow the prepended rows, so a top level with 10 areas shows 14 rows:
            // All, 0.3, 0.5, 0.7, then the ten.
            this.areas.addAll(areas);
            for (Area area : areas) {
                adapter.addArea(area);
            }

            // Makes a list that is already on screen show the rows just added.
            adapter.notifyDataSetChanged();

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting at attach makes an activity that cannot take selections fail here instead of
            // at the first tap on a leaf area.
            listener = (OnAreaSelectListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("must implements OnAreaSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            parentArea = args.getParcelable("parent");
        }
        // Requests only when no response has been kept; -99 stands for the top level, as loadAreas
        // expects.
        if (areas == null) {
            loadAreas(parentArea != null ? parentArea.getId() : -99);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_area_selector, null);

        ButterKnife.inject(this, v);

        /* Initializes views */
        if (areas != null) {
            // A kept result fills the list at once and hides the spinner, a kept error replaces
            // the spinner, and otherwise an empty adapter waits for onResponse.
            listView.setAdapter(new AreaAdapter(getActivity(), areas));
            progressBar.setVisibility(View.GONE);
        } else if (errorMessage != null) {
            showError(errorMessage);
        } else {
            listView.setAdapter(new AreaAdapter(getActivity()));
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which is how onErrorResponse and onResponse tell that no view
        // exists.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        this.setHasOptionsMenu(false);
        super.onResume();
        // A child level is titled with its parent's text; the top level uses the AREA content
        // title.
        if (parentArea != null) {
            setTitle(parentArea.getText());
        } else {
            setTitle(Content.AREA.getTitleResId());
        }
    }
}
