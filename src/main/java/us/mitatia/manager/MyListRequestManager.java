/*
 * Loads restaurant lists and changes a restaurant's favorite status, either through web requests
 * queued on the fragment or through the local RestaurantDao. The public entry points,
 * fetchRestaurants and changeFavoriteStatus, choose the path from ClientState. A logged-in user
 * with network loads their own list from the server and mirrors it into the database. A user
 * without network, or who skipped login, reads the database on a worker thread and gets the result
 * on the main looper 500 ms later. Login-skipping users change favorite statuses only in the
 * database. copyFields converts between the API Restaurant model and the database entity by
 * reflection over a fixed list of field names.
 */
package us.mitatia.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.mitatia.MitatiaApp;
import us.mitatia.db.RestaurantDao;
import us.mitatia.fragment.fw.ContentFragment;
import us.mitatia.model.ClientState;
import us.mitatia.model.Filter;
import us.mitatia.model.OpeningStatus;
import us.mitatia.model.Restaurant;
import us.mitatia.webapi.process.AddRestaurantAsGo;
import us.mitatia.webapi.process.AddRestaurantAsWent;
import us.mitatia.webapi.process.GetAllRestaurants;
import us.mitatia.webapi.process.GetMyRestaurants;
import us.mitatia.webapi.process.UnFavorite;

public class MyListRequestManager {
    /**
     * All three fields are set once in the constructor and shared by every request method.
     */
    ContentFragment fragment;
    ClientState clientState;
    RestaurantDao restaurantDao;

    /**
     * The fragment must already be attached, because getActivity() is dereferenced here, and the
     * application must be a MitatiaApp or the cast throws.
     */
    public MyListRequestManager(ContentFragment fragment) {
        this.fragment = fragment;
        clientState = fragment.getClientState();
        restaurantDao = ((MitatiaApp)fragment.getActivity().getApplication()).getDaoSession().getRestaurantDao();
    }

    /**
     * Both classes must declare every listed field themselves, because getDeclaredField does not
     * see inherited fields; a missing one throws NoSuchFieldException partway, leaving earlier
     * fields already copied.
     */
    void copyFields(Object destObject, Object sourceObject) throws IllegalAccessException, NoSuchFieldException {
        final String[] fieldNames = {
                "id", "name", "state",
                "city", "address", "area",
                "cuisine", "dish", "phoneNumber",
                "score", "favoriteStatus", "costLevel",
                "openingStatus", "latitude", "longitude",
                "thumbnailUrl"
        };
        Class destClass = destObject.getClass();
        Class sourceClass = sourceObject.getClass();

        for (String fieldName : fieldNames) {
            Field sourceField = sourceClass.getDeclaredField(fieldName);
            sourceField.setAccessible(true);

            Field field = destClass.getDeclaredField(fieldName);
            field.setAccessible(true);

            Object value = sourceField.get(sourceObject);
            // An enum copied into a non-enum field is stored as its name(), so an OpeningStatus on
            // the API model becomes its constant name in the entity's field.
            if (value instanceof Enum && (!field.getType().isEnum())) {
                field.set(destObject, ((Enum) value).name());
            } else if (value instanceof String && field.getType().isEnum()) {
                // Only OpeningStatus is parsed back from a String; a String bound for any other
                // enum field is skipped, so that field keeps its previous value.
                if (field.getType() == OpeningStatus.class) {
                    field.set(destObject, OpeningStatus.valueOf(((String) value)));
                }
            } else {
                // Same-typed values and nulls land here unchanged.
                field.set(destObject, value);
            }
        }
    }

    /**
     * Runs one query per restaurant, overwriting the favorite status with the stored one when a
     * row exists; restaurants with no row keep the value the server sent.
     */
    void loadFavoriteStatuses(final List<Restaurant> restaurants) {
        for (Restaurant restaurant : restaurants) {
            long id = restaurant.getId();

            List<us.mitatia.db.Restaurant> list = restaurantDao.queryBuilder()
                    .where(RestaurantDao.Properties.Id.eq(id)).limit(1).list();

            if (list!=null && list.size()==1) {
                us.mitatia.db.Restaurant dbRestaurant = list.get(0);
                restaurant.setFavoriteStatus(dbRestaurant.getFavoriteStatus());
            }
        }
    }

    /**
     * 指定したレストランリストを取得する
     * @param filter フィルタ
     * @param query 店舗名等
     * @param page ページ
     * @param maxPageSize 最大ページサイズ
     * @param listener コールバックリスナー
     */
    public void fetchRestaurants(final Filter filter, final String query, final int page, final int maxPageSize,
                                 final OnGetRestaurantsListener listener) {

        // Remote loading needs both network and a real login; either condition failing sends the
        // call to the database, even when the network is up.
        if (clientState.isNetworkAvailable() && ! clientState.isLoginSkip()) {
            fetchMyRestaurants(filter, query, page, maxPageSize, listener);
        } else {
            // The handler is bound to the main looper, so the worker thread can hand the result
            // back to the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchLocalRestaurants(filter, query, page, maxPageSize, listener, handler);
                }
            }).start();
        }
    }

    /**
     * Returns only rows whose favorite status is set, i.e. the user's own list, filtered by a name
     * prefix and sorted by score descending. Pages are 1-based: page 3 with maxPageSize 10 gives
     * offset 20 and rows 21 to 30. An empty query gives the pattern "%", matching every name.
     */
    void fetchLocalRestaurants(final Filter filter, final String query, final int page, final int maxPageSize,
                               final OnGetRestaurantsListener listener, final Handler handler) {

        List<us.mitatia.db.Restaurant> list = restaurantDao.queryBuilder()
                .where(
                        RestaurantDao.Properties.FavoriteStatus.isNotNull(),
                        RestaurantDao.Properties.Name.like(query + "%"))
                .offset((page-1) * maxPageSize)
                .limit(maxPageSize)
                .orderDesc(RestaurantDao.Properties.Score).list();

        final List<Restaurant> localRestaurants = new ArrayList<>();
        try {
            for (us.mitatia.db.Restaurant dbRestaurant : list) {
                Restaurant restaurant = new Restaurant();
                copyFields(restaurant, dbRestaurant);
                localRestaurants.add(restaurant);
            }

            // The listener runs on the main thread about 500 ms after the list is built.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRestaurantsLoaded(localRestaurants);
                }
            }, 500);

        } catch (Exception e) {
            // A reflection failure is rethrown on the worker thread, so neither listener method is
            // called.
            throw new RuntimeException(e);
        }
    }

    /**
     * レストランのお気に入りステータスを変更する
     * @param restaurant レストラン
     * @param favoriteStatus お気に入りステータス
     * @param listener コールバックリスナー
     */
    public void changeFavoriteStatus(final Restaurant restaurant, final String favoriteStatus,
                                     final OnChangeFavoriteStatusListener listener) {

        // Login-skipping users always change status locally, whatever the network state. Otherwise
        // "like" and "went" pick their requests, and any other value, null included, unfavorites.
        if (clientState.isLoginSkip()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    changeFavoriteStatusLocally(restaurant, favoriteStatus, listener, handler);
                }
            }).start();

        } else if ("like".equals(favoriteStatus)) {
            likeRestaurant(restaurant, listener);

        } else if ("went".equals(favoriteStatus)) {
            markAsWent(restaurant, listener);

        } else { // Unfavorite
            unfavoriteRestaurant(restaurant, listener);
        }
    }

    /**
     * Acts on the database row with the restaurant's id. With no row, it inserts a copy carrying
     * the new status, even a null one. With a row and a null status, it deletes the row. Otherwise
     * it updates the status in place. syncFlag false separates these local edits from server-saved
     * rows, which carry true.
     */
    void changeFavoriteStatusLocally(final Restaurant restaurant, final String favoriteStatus,
                                     final OnChangeFavoriteStatusListener listener, Handler handler) {
        try {
            long id = restaurant.getId();

            List<us.mitatia.db.Restaurant> list = restaurantDao.queryBuilder()
                    .where(RestaurantDao.Properties.Id.eq(id)).limit(1).list();

            if (list == null || list.isEmpty()) { // Add
                us.mitatia.db.Restaurant dbRestaurant = new us.mitatia.db.Restaurant();
                copyFields(dbRestaurant, restaurant);

                dbRestaurant.setFavoriteStatus(favoriteStatus);
                dbRestaurant.setUpdatedAt(new Date());
                dbRestaurant.setSyncFlag(false);
                restaurantDao.insert(dbRestaurant);

            } else if (favoriteStatus==null) { // Remove
                us.mitatia.db.Restaurant dbRestaurant = list.get(0);
                restaurantDao.delete(dbRestaurant);

            } else { // Change
                us.mitatia.db.Restaurant dbRestaurant = list.get(0);
                dbRestaurant.setFavoriteStatus(favoriteStatus);
                dbRestaurant.setUpdatedAt(new Date());
                dbRestaurant.setSyncFlag(false);
                restaurantDao.update(dbRestaurant);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFavoriteStatusChanged(restaurant, favoriteStatus);
                }
            }, 500);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes nothing locally; on success the listener receives the literal "like" rather than a
     * value read back from the server.
     */
    void likeRestaurant(final Restaurant restaurant, final OnChangeFavoriteStatusListener listener) {
        long restaurantId = restaurant.getId();

        AddRestaurantAsGo addGoProcess = new AddRestaurantAsGo(fragment.getActivity(), restaurantId, clientState.getSecret(),
            new Response.Listener<Void>() {
                @Override
                public void onResponse(Void nullObject) {
                    listener.onFavoriteStatusChanged(restaurant, "like");
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    listener.onFavoriteStatusError(volleyError);
                }
            }
        );
        fragment.addRequest(addGoProcess);
    }

    /**
     * Upserts by id with a freshly built entity, so an update replaces the stored row with the
     * copied fields, a new updatedAt and syncFlag true. The update targets the right row only
     * because copyFields copies the id. Rows not in this batch are left untouched.
     */
    void saveRestaurantsLocally(final List<Restaurant> remoteRestaurants) throws IllegalAccessException, NoSuchFieldException {
        for (Restaurant restaurant : remoteRestaurants) {
            long id = restaurant.getId();

            List<us.mitatia.db.Restaurant> list = restaurantDao.queryBuilder()
                    .where(RestaurantDao.Properties.Id.eq(id)).list();

            us.mitatia.db.Restaurant dbRestaurant = new us.mitatia.db.Restaurant();
            copyFields(dbRestaurant, restaurant);

            dbRestaurant.setUpdatedAt(new Date());
            dbRestaurant.setSyncFlag(true);

            if (list ==null || list.size()==0) { // Add
                restaurantDao.insert(dbRestaurant);

            } else {
                restaurantDao.update(dbRestaurant);
            }
        }
    }

    /**
     * Always goes to the server without checking network. For login-skipping users, the server has
     * no favorites for them, so statuses are filled in from the database before the listener is
     * called.
     */
    public void fetchAllRestaurants(final Filter filter, final String query, final int page, final int maxPageSize,
                                    final OnGetRestaurantsListener listener) {
        final String secret = clientState.getSecret();
        GetAllRestaurants getRestaurants = new GetAllRestaurants(fragment.getActivity(),
                filter, query, page, maxPageSize, secret,
                new Response.Listener<List<Restaurant>>() {
                    @Override
                    public void onResponse(List<Restaurant> restaurants) {
                        if (clientState.isLoginSkip()) {
                            loadFavoriteStatuses(restaurants);
                        }
                        listener.onRestaurantsLoaded(restaurants);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                }
        );
        fragment.addRequest(getRestaurants);
    }

    /**
     * Mirrors likeRestaurant but reports "went".
     */
    void markAsWent(final Restaurant restaurant, final OnChangeFavoriteStatusListener listener) {
        long restaurantId = restaurant.getId();

        AddRestaurantAsWent addWentProcess = new AddRestaurantAsWent(fragment.getActivity(),
                restaurantId, clientState.getSecret(),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void nullObject) {
                        listener.onFavoriteStatusChanged(restaurant, "went");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onFavoriteStatusError(volleyError);
                    }
                }
        );
        fragment.addRequest(addWentProcess);
    }

    /**
     * Saves the page to the database before notifying the listener, so later offline loads see the
     * same entries. A save failure is rethrown instead of reaching onError.
     */
    void fetchMyRestaurants(final Filter filter, final String query, final int page, final int maxPageSize,
                            final OnGetRestaurantsListener listener) {
        final String secret = clientState.getSecret();
        GetMyRestaurants getRestaurants = new GetMyRestaurants(fragment.getActivity(),
                filter, query, page, maxPageSize, secret,
                new Response.Listener<List<Restaurant>>() {
                    @Override
                    public void onResponse(List<Restaurant> restaurants) {
                        try {
                            saveRestaurantsLocally(restaurants);
                            listener.onRestaurantsLoaded(restaurants);

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError);
                    }
                }
        );
        fragment.addRequest(getRestaurants);
    }

    /**
     * Reports a null status on success, the same value the local path uses to mean removal.
     */
    void unfavoriteRestaurant(final Restaurant restaurant, final OnChangeFavoriteStatusListener listener) {
        long restaurantId = restaurant.getId();

        UnFavorite unfavoriteProcess = new UnFavorite(fragment.getActivity(),
                restaurantId, clientState.getSecret(),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void nullObject) {
                        listener.onFavoriteStatusChanged(restaurant, null);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onFavoriteStatusError(volleyError);
                    }
                }
        );
        fragment.addRequest(unfavoriteProcess);
    }

    /**
     * Status changes report errors through onFavoriteStatusError, and list loads report through onError.
     */
    public interface OnChangeFavoriteStatusListener {
        /**
         * Remote paths pass "like", "went" or null; the local path passes back whatever status
         * string it was given.
         */
        void onFavoriteStatusChanged(Restaurant restaurant, String newFavoriteStatus);
        void onFavoriteStatusError(VolleyError error);
    }

    /**
     * Each successful load calls onRestaurantsLoaded once; onError is reached only on the remote
     * paths, when Volley reports a failure.
     */
    public interface OnGetRestaurantsListener {
        void onRestaurantsLoaded(List<Restaurant> restaurants);
        void onError(VolleyError error);
    }
}
