/*
 * Shows a restaurant list both as map markers and as a ViewPager of cards, matched by position:
 * marker i and page i belong to restaurant i. Paging highlights the marker and moves the camera,
 * tapping a marker turns the pager, and tapping a card reports the selected restaurant. onCreate
 * adds the map as a child fragment and reads the list from the arguments. onCreateView binds the
 * views and loads the list, and a posted runnable fills the map.
 */
package us.mitatia.fragment.piece;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LocationUtil;
import us.mitatia.listener.OnRestaurantListEventListener;
import us.mitatia.model.Restaurant;

public class RestaurantsMapViewFragment extends RestaurantsFragment
                                          implements ViewPager.OnPageChangeListener, View.OnClickListener, GoogleMap.OnCameraChangeListener,
                                                     GoogleMap.OnMarkerClickListener{
    /**
     * Gets the restaurant on card taps and supplies the item view shown when nothing is found.
     */
    OnRestaurantListEventListener listener;
    /**
     * Matched to restaurants by index; addMarkers appends, and the map setup runnable clears it
     * first.
     */
    List<Marker> markers = new ArrayList<Marker>();
    /**
     * Starts at 15 and follows each camera change, so paging keeps the user's zoom.
     */
    float zoom = 15.0f;

    ViewPager mViewPager;
    ViewGroup mRedoSearchView;
    ViewGroup mNotFoundView;
    ProgressBar mProgressBar;

    SupportMapFragment mapFragment;
    List<Restaurant> restaurants;
    int selectedIndex;

    /**
     * The given fragment is cast here to OnRestaurantListEventListener and later, as target, to
     * RestaurantsMapViewFragment$OnClickListener in onClickRedoSearch, so it must implement both.
     */
    public static RestaurantsMapViewFragment newInstance(Fragment keywordSearchFragment, ArrayList<Restaurant> restaurants) {
        RestaurantsMapViewFragment mapViewFragment = new RestaurantsMapViewFragment();
        mapViewFragment.setTargetFragment(keywordSearchFragment, 0);
        mapViewFragment.setListener((OnRestaurantListEventListener) keywordSearchFragment);

        Bundle args = new Bundle();
        args.putParcelableArrayList("restaurants", restaurants);
        mapViewFragment.setArguments(args);

        return mapViewFragment;
    }

    private void setListener(OnRestaurantListEventListener listener) {
        this.listener = listener;
    }

    public RestaurantsMapViewFragment() {
        listener = (OnRestaurantListEventListener) getTargetFragment();
    }

    @Override
    public void onClick(View view) {
        // The tapped view is ignored; the selected restaurant comes from selectedIndex, which
        // onPageSelected keeps current.
        listener.onRestaurantSelected(restaurants.get(selectedIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment, which newInstance was given, is the listener, also when the system
        // made this fragment again.
        listener = (OnRestaurantListEventListener) getParentFragment();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        GoogleMapOptions options = new GoogleMapOptions();
        options.zOrderOnTop(true);
        mapFragment = SupportMapFragment.newInstance(options);
        transaction.replace(R.id.restaurant_map_view_map, mapFragment);
        // commit only schedules the transaction, so the map may still be missing when
        // setRestaurants first posts its setup.
        transaction.commit();

        Bundle args = getArguments();
        if (args != null) {
            restaurants = args.getParcelableArrayList("restaurants");
        }
    }

    @Override
    public void resetFooter() {
        // NOP
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.restaurants_map_view, null);
        ButterKnife.inject(this, layout);

        // This view is what setRestaurants shows for an empty list.
        mNotFoundView.addView(listener.createItemView(ViewGroup.LayoutParams.WRAP_CONTENT, inflater));

        RestaurantsMapViewFragment$RestaurantPagerAdapter adapter = new RestaurantsMapViewFragment$RestaurantPagerAdapter(getActivity(), requestQueue);
        adapter.setPageClickListener(this);
        mViewPager.setCurrentItem(selectedIndex);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

        if (restaurants != null) {
            // setRestaurants needs the bound pager, not-found view and progress bar, so it can
            // only run after injection.
            setRestaurants(restaurants);
        }

        return layout;
    }

    @Override
    public void onPageSelected(int position) {
        // The old marker is found through selectedIndex, so it is reset before the field changes;
        // going from page 2 to 3 turns marker 2 small and marker 3 current.
        Marker oldMarker = markers.get(selectedIndex);
        oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_small));
        selectedIndex = position;
        showRestaurantAt(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // NOP
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // NOP
    }

    @Override
    public void setRestaurants(List<Restaurant> restaurants) {
        this.restaurants = restaurants;
        RestaurantsMapViewFragment$RestaurantPagerAdapter adapter = (RestaurantsMapViewFragment$RestaurantPagerAdapter) mViewPager.getAdapter();
        selectedIndex = 0;
        mViewPager.setCurrentItem(selectedIndex);
        adapter.setRestaurants(restaurants);
        // POSITION_NONE in the adapter makes this rebuild every card from its copy of the list,
        // starting again at the first card.
        adapter.notifyDataSetChanged();

        Handler handler = new Handler();
        // Markers are rebuilt on a later turn of the main looper, after the pager update, and the
        // camera centres on the selected restaurant.
        handler.post(new RestaurantsMapViewFragment$1(this));

        if (this.restaurants.isEmpty()) {
            mNotFoundView.setVisibility(View.VISIBLE);
        } else {
            mNotFoundView.setVisibility(View.GONE);
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void appendRestaurants(List<Restaurant> restaurants) {
        // A no-op before the view exists or after onDestroyView nulls the bound fields.
        if (mViewPager != null) {
            RestaurantsMapViewFragment$RestaurantPagerAdapter adapter = (RestaurantsMapViewFragment$RestaurantPagerAdapter) mViewPager.getAdapter();
            for (Restaurant restaurant : restaurants) {
                adapter.addRestaurant(restaurant);
            }
            // New markers follow the existing ones in the order of the new pages, so indexes stay
            // matched.
            addMarkers(mapFragment.getMap(), restaurants);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        if (mViewPager != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        if (mViewPager != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showRestaurantAt(int index) {
        moveCameraToRestaurant(index, mapFragment.getMap());
    }

    /**
     * Jumps without animation to the restaurant at the kept zoom and marks its marker as current;
     * the index must be valid in both restaurants and markers.
     */
    void moveCameraToRestaurant(int index, GoogleMap map) {
        if (!restaurants.isEmpty()) {
            Restaurant restaurant = restaurants.get(index);
            double lat = restaurant.getLatitude();
            double lon = restaurant.getLongitude();
            LatLng center = new LatLng(lat, lon);

            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(center).zoom(zoom).build()));

            Marker marker = markers.get(index);
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.curret_marker));
        }
    }

    /**
     * Appends one small-icon marker per restaurant, titled with its name.
     */
    void addMarkers(GoogleMap map, List<Restaurant> restaurants) {
        for (Restaurant restaurant : restaurants) {
            double lat = restaurant.getLatitude();
            double lon = restaurant.getLongitude();
            LatLng center = new LatLng(lat, lon);

            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_small));
            options.position(center);
            options.title(restaurant.getName());
            Marker marker = map.addMarker(options);

            markers.add(marker);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        zoom = cameraPosition.zoom;
        double latitude = cameraPosition.target.latitude;
        double longitude = cameraPosition.target.longitude;

        // With no restaurants nothing can be centred, so the bar always shows.
        if (restaurants.isEmpty()) {
            showRedoSearchView();
        } else {
            Restaurant restaurant = restaurants.get(selectedIndex);
            double lat = restaurant.getLatitude();
            double lon = restaurant.getLongitude();

            // The redo-search bar stays hidden while the camera is still centred on the selected restaurant.
            mRedoSearchView.measure(0, 0);
            // Both offsets must be under 0.001 degrees: a centre latitude of 35.0005 against a
            // restaurant at 35.0000 keeps the bar hidden, while 35.0020 shows it.
            if (Math.abs(latitude - lat) < 0.001 && Math.abs(longitude - lon) < 0.001) {
                hideRedoSearchView();
            } else {
                showRedoSearchView();
            }
        }
    }

    public void onClickRedoSearch(View view) {
        GoogleMap map = mapFragment.getMap();

        double northLat;
        // Top edge of the visible map; with it at 35.02 and the centre at 35.00, 0.02 degrees go
        // to degreesToMiles.
        northLat = map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;

        LatLng basePoint = map.getCameraPosition().target;
        double centerLat = basePoint.latitude;
        double centerLon = basePoint.longitude;

        // Search radius: latitude span between the visible bounds and the camera centre.
        float mile = LocationUtil.degreesToMiles(northLat - centerLat);
        System.out.println("mile = " + mile);

        // The fragment given to newInstance receives the camera centre and that radius.
        RestaurantsMapViewFragment$OnClickListener listener = (RestaurantsMapViewFragment$OnClickListener) getTargetFragment();
        listener.onSearchArea(centerLat, centerLon, mile);
    }

    void showRedoSearchView() {
        // The bar slides up from one full height below its place, and only when not already
        // visible, so repeated camera changes don't restart it.
        int top = mRedoSearchView.getMeasuredHeight();
        if (mRedoSearchView.getVisibility() != View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, top, 0);
            anim.setDuration(500);
            mRedoSearchView.startAnimation(anim);
            mRedoSearchView.setVisibility(View.VISIBLE);
        }
    }

    void hideRedoSearchView() {
        // Slides down by its own height, then is gone; a bar that is already gone is left alone.
        int top = mRedoSearchView.getMeasuredHeight();
        if (mRedoSearchView.getVisibility() != View.GONE) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, top);
            anim.setDuration(500);
            mRedoSearchView.startAnimation(anim);
            mRedoSearchView.setVisibility(View.GONE);
        }
    }

    void setCurrentPage(int page) {
        // A page change fires onPageSelected, which moves the camera and the highlight.
        mViewPager.setCurrentItem(page);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = markers.indexOf(marker);
        setCurrentPage(index);
        // Returning false keeps the map's default marker handling, such as showing the info window
        // with the name.
        return false;
    }

    @Override
    public void clearRestaurants() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the mViewPager checks make later list updates no-ops.
        ButterKnife.reset(this);
    }

}
