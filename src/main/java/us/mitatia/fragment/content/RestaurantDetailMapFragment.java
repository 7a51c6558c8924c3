/*
 * Shows one restaurant's details next to a map pinned at its location. onCreate adds a fresh map
 * as a child fragment and reads the restaurant from the arguments. onCreateView inflates the
 * layout, injects the views and fills them through bindRestaurant, and onResume posts a task that
 * later calls showLocation. Tapping the phone number starts a call intent, and the back button
 * reports the content as closed to the listener.
 */
package us.mitatia.fragment.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.fw.NoActionBarFragment;
import us.mitatia.model.Restaurant;

public class RestaurantDetailMapFragment extends NoActionBarFragment {

    /**
     * The view fields are filled by the view injector in onCreateView and set to null in
     * onDestroyView, so they are only usable between those two calls.
     */
    ImageView restaurantImage;

    TextView restaurantName;

    TextView summary;

    TextView tel;

    TextView address;

    TextView priceView;

    TextView openHoursView;

    /**
     * Read from the arguments under the key restaurant in onCreate; onCreateView skips binding
     * when it is null, while onResume's posted task and onClickTel read from it and expect it to
     * be set.
     */
    Restaurant restaurant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts a new map into the container with id map each time onCreate runs; commit is
        // asynchronous, which is why the location is shown later instead of here.
        ft.replace(R.id.map, new SupportMapFragment());
        ft.commit();

        // getArguments is expected to be non-null here; only the restaurant inside it may be
        // absent.
        this.restaurant = getArguments().getParcelable("restaurant");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.restaurant_detail, null);
        ButterKnife.inject(this, v);
        if (restaurant != null) {
            bindRestaurant(restaurant);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // the map fragment is attached asynchronously, so show the location on the next loop
        Handler handler = new Handler();
        handler.post(new RestaurantDetailMapFragment$1(this));
    }

    public void onClickBack(View view) {
        // Passes null for both arguments, unlike the tutorial's skip, which names LOGIN as the
        // first one.
        contentListener.onContentClosed(null, null);
    }

    public void onClickTel(View v) {
        // The phone number is appended as is, so a number 0312345678 gives the uri tel:0312345678;
        // ACTION_CALL places the call directly instead of opening the dialer.
        Uri uri = Uri.parse("tel:" + restaurant.getPhoneNumber());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    GoogleMap getMap() {
        FragmentManager fm = getChildFragmentManager();
        // Looks up the child map added in onCreate by its container id.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        return mapFragment.getMap();
    }

    void showLocation(double latitude, double longitude) {
        GoogleMap map = getMap();
        // No map (map services missing or not ready): nothing is shown, and the next resume tries
        // again.
        if (map == null) {
            return;
        }
        map.setMyLocationEnabled(true);
        LatLng latlng = new LatLng(latitude, longitude);
        // Zoom 15 centers the camera on the restaurant at street level.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latlng).zoom(15.0F).build();

        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // moveCamera jumps to the position without animation.
        map.moveCamera(cu);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.google_pin));
        markerOptions.position(latlng);
        // Each call adds a new marker, so every resume adds another pin at the same spot.
        map.addMarker(markerOptions);
    }

    void bindRestaurant(Restaurant restaurant) {
        String thumbnailUrl = restaurant.getThumbnailUrl();
        // A new loader with a fresh cache is built on each bind; the listener shows no_thumbnail
        // until the image arrives, and an error resource of 0 leaves the view as it is on failure.
        new ImageLoader(requestQueue, new LruImageCache()).get(thumbnailUrl, ImageLoader.getImageListener(
                restaurantImage,
                R.drawable.no_thumbnail,
                0));
        restaurantName.setText(restaurant.getName());
        // For area Shibuya, cuisine Italian and dish Pasta the text is "Shibuya / Italian /
        // Pasta"; a null part shows as the text null.
        String summaryText = String.format("%s / %s / %s", restaurant.getArea(), restaurant.getCuisine(), restaurant.getDish());
        summary.setText(summaryText);
        // A null phone number hides the view, but its text and background are still set below.
        if (restaurant.getPhoneNumber() == null) {
            tel.setVisibility(View.GONE);
        }
        tel.setText(restaurant.getPhoneNumber());
        // getAvailable is a Boolean with three states: null selects the plain icon, true the
        // available one and false the full one.
        if (restaurant.getAvailable() == null) {
            tel.setBackgroundResource(R.drawable.mitatia_icon);
        } else if (restaurant.getAvailable()) {
            tel.setBackgroundResource(R.drawable.mitatia_icon_available);
        } else {
            tel.setBackgroundResource(R.drawable.mitatia_icon_full);
        }

        address.setText(AppUtil.formatAddress(restaurant));
        priceView.setText(restaurant.getCostText());

        // Each opening-hours entry is followed by a newline, so entries 11:00-14:00 and
        // 17:00-22:00 give "11:00-14:00\n17:00-22:00\n", and the substring up to the first newline
        // is 11:00-14:00; an empty array leaves the view's text unchanged.
        StringBuilder sb = new StringBuilder();
        String[] openHoursStrings = restaurant.getOpenHours();
        for (String s : openHoursStrings) {
            sb.append(s).append("\n");
        }

        // only the first line of the opening hours is shown
        if (sb.length() != 0) {
            // A non-empty builder always holds at least one newline, so indexOf cannot return -1
            // here.
            String firstHour = sb.substring(0, sb.indexOf("\n"));
            openHoursView.setText(firstHour);
        }
    }

}
