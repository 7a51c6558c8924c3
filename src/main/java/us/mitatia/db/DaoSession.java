/*
 * A greenDAO session that holds the single RestaurantDao. It clones the shared RestaurantDao
 * config, gives the copy this session's identity scope, and registers the DAO so that Restaurant
 * entities are routed to it.
 */
package us.mitatia.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig restaurantDaoConfig;

    private final RestaurantDao restaurantDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config map; a map with no
        // RestaurantDao entry makes this line throw NullPointerException.
        restaurantDaoConfig = daoConfigMap.get(RestaurantDao.class).clone();
        restaurantDaoConfig.initIdentityScope(type);

        restaurantDao = new RestaurantDao(restaurantDaoConfig, this);

        registerDao(Restaurant.class, restaurantDao);
    }
    
    public RestaurantDao getRestaurantDao() {
        return restaurantDao;
    }

}
