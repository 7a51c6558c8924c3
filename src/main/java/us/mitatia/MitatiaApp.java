package us.mitatia;

import android.app.Application;

import us.mitatia.db.DaoSession;
import us.mitatia.db.GreenDaoOpenHelper;
import us.mitatia.model.ClientState;

/**
 * Holds what every screen shares: the client state in the preferences and the session of the
 * local database.
 */
public class MitatiaApp extends Application {
    ClientState clientState;
    DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        clientState = ClientState.getInstance(this);
        daoSession = new GreenDaoOpenHelper(this, null).getDaoSession();
    }

    public ClientState getClientState() {
        return clientState;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
