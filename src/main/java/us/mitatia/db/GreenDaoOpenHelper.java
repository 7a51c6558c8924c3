/*
 * Opens the tabelogus.db SQLite file as soon as it is constructed, then lazily builds one
 * DaoMaster and one DaoSession on that database. Each of the three is cached after its first use,
 * so callers share one connection and one session.
 */
package us.mitatia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;

    public GreenDaoOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, "tabelogus.db", factory);

        // creates if not exist
        getDatabase();
    }

    /**
     * The writable database is cached after the first call, so the master and the session both run
     * on the same connection.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }

        return database;
    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(getDatabase());
        }

        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }

        return daoSession;
    }


    /**
     * Left empty, so a change of schema version leaves the existing tables and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }
}
