/*
 * Maps Restaurant objects to the RESTAURANT table for greenDAO: it creates the table, binds an
 * entity's 18 fields into statements, and rebuilds entities from cursor rows. Four things share
 * one column order: the Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal + 1)
 * and the cursor offsets (offset + ordinal). A column that is added or moved must change in all
 * four. ID is the key and is supplied by the entity. Nullable columns map to boxed types, with
 * booleans stored as 0/1 integers and dates as epoch milliseconds.
 */
package us.mitatia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table RESTAURANT.
*/
public class RestaurantDao extends AbstractDao<Restaurant, Long> {

    /**
     * Must match the table name written in createTable.
     */
    public static final String TABLENAME = "RESTAURANT";

    /**
     * Properties of entity Restaurant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the last is the column name; Id is the only
         * primary-key property and is a primitive long.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property Cuisine = new Property(6, String.class, "cuisine", false, "CUISINE");
        public final static Property Dish = new Property(7, String.class, "dish", false, "DISH");
        public final static Property PhoneNumber = new Property(8, String.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * Score is held as a Float but stored in a REAL column, and is read back with getFloat.
         */
        public final static Property Score = new Property(9, Float.class, "score", false, "SCORE");
        public final static Property FavoriteStatus = new Property(10, String.class, "favoriteStatus", false, "FAVORITE_STATUS");
        public final static Property CostLevel = new Property(11, Integer.class, "costLevel", false, "COST_LEVEL");
        public final static Property OpeningStatus = new Property(12, String.class, "openingStatus", false, "OPENING_STATUS");
        public final static Property Latitude = new Property(13, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(14, Double.class, "longitude", false, "LONGITUDE");
        public final static Property ThumbnailUrl = new Property(15, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        /**
         * SyncFlag and UpdatedAt have no native SQLite type, so they are stored as INTEGER 0/1
         * values and millisecond timestamps.
         */
        public final static Property SyncFlag = new Property(16, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property UpdatedAt = new Property(17, Date.class, "updatedAt", false, "UPDATED_AT");
    };


    public RestaurantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The first five columns are NOT NULL, matching the fields that bindValues always binds;
        // every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RESTAURANT' (" + //
                "'ID' INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "'NAME' TEXT NOT NULL ," + // 1: name
                "'STATE' TEXT NOT NULL ," + // 2: state
                "'CITY' TEXT NOT NULL ," + // 3: city
                "'ADDRESS' TEXT NOT NULL ," + // 4: address
                "'AREA' TEXT," + // 5: area
                "'CUISINE' TEXT," + // 6: cuisine
                "'DISH' TEXT," + // 7: dish
                "'PHONE_NUMBER' TEXT," + // 8: phoneNumber
                "'SCORE' REAL," + // 9: score
                "'FAVORITE_STATUS' TEXT," + // 10: favoriteStatus
                "'COST_LEVEL' INTEGER," + // 11: costLevel
                "'OPENING_STATUS' TEXT," + // 12: openingStatus
                "'LATITUDE' REAL," + // 13: latitude
                "'LONGITUDE' REAL," + // 14: longitude
                "'THUMBNAIL_URL' TEXT," + // 15: thumbnailUrl
                "'SYNC_FLAG' INTEGER," + // 16: syncFlag
                "'UPDATED_AT' INTEGER);"); // 17: updatedAt
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Restaurant entity) {
        // Statements are reused, so they are cleared first; a nullable field skipped below is then
        // left NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes start at 1, one above each Properties ordinal.
        stmt.bindLong(1, entity.getId());
        // Name, state, city and address are bound without a null check, and Android's bindString
        // rejects null, so these four must be set before saving.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getState());
        stmt.bindString(4, entity.getCity());
        stmt.bindString(5, entity.getAddress());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
 
        String cuisine = entity.getCuisine();
        if (cuisine != null) {
            stmt.bindString(7, cuisine);
        }
 
        String dish = entity.getDish();
        if (dish != null) {
            stmt.bindString(8, dish);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(9, phoneNumber);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for binding into the REAL column.
            stmt.bindDouble(10, score);
        }
 
        String favoriteStatus = entity.getFavoriteStatus();
        if (favoriteStatus != null) {
            stmt.bindString(11, favoriteStatus);
        }
 
        Integer costLevel = entity.getCostLevel();
        if (costLevel != null) {
            stmt.bindLong(12, costLevel);
        }
 
        String openingStatus = entity.getOpeningStatus();
        if (openingStatus != null) {
            stmt.bindString(13, openingStatus);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(14, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(15, longitude);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(16, thumbnailUrl);
        }
 
        Boolean syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            // A true flag is stored as 1 and false as 0.
            stmt.bindLong(17, syncFlag ? 1L: 0L);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as milliseconds since the epoch; readEntity turns this back into a Date.
            stmt.bindLong(18, updatedAt.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Restaurant readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row; each nullable column is
        // checked with isNull, so a NULL gives null and not 0 or an empty default.
        Restaurant entity = new Restaurant( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // state
            cursor.getString(offset + 3), // city
            cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cuisine
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dish
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneNumber
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // score
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // favoriteStatus
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // costLevel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // openingStatus
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // latitude
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // longitude
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // thumbnailUrl
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // syncFlag
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)) // updatedAt
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Restaurant entity, int offset) {
        // Uses the same column mapping as the method above but fills an existing object in place;
        // each field whose column is NULL is set to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setState(cursor.getString(offset + 2));
        entity.setCity(cursor.getString(offset + 3));
        entity.setAddress(cursor.getString(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCuisine(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDish(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setFavoriteStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCostLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOpeningStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setLongitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setThumbnailUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero stored value reads as true.
        entity.setSyncFlag(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setUpdatedAt(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Restaurant entity, long rowId) {
        // The new row id is written back into the entity, so after insert getId matches the
        // database row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Restaurant entity) {
        // A null entity has no key, so null is returned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
