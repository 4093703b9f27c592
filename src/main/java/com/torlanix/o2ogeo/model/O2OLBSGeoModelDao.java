/*
 * Maps O2OLBSGeoModel objects to rows of one SQLite table through the greenDAO base class. Each
 * field has a fixed ordinal that sets four things: its column position in the CREATE TABLE
 * statement, its 1-based bind index in bindValues (ordinal + 1), and its cursor column in both
 * readEntity methods (offset + ordinal). All four must stay in step. Every column is nullable, and
 * nulls pass through unchanged in both directions. After an insert, the generated key is written
 * back onto the entity, and rows can also be updated in place.
 */
package com.torlanix.o2ogeo.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * Long is the key type, matching the nullable _id column; getKey, readKey and updateKeyAfterInsert
 * all deal in it.
 */
public class O2OLBSGeoModelDao extends AbstractDao<O2OLBSGeoModel, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which spell the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "O2_OLBSGEO_MODEL";

    /**
     * Properties of entity O2OLBSGeoModel, referencing its column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only one flagged as key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LbsName = new Property(1, String.class, "lbsName", false, "LBS_NAME");
        /**
         * Integer-typed properties are stored in INTEGER columns and bound with bindLong, the int
         * value widening to long.
         */
        public final static Property LbsId = new Property(2, Integer.class, "lbsId", false, "LBS_ID");
        public final static Property LocationName = new Property(3, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationId = new Property(4, Integer.class, "locationId", false, "LOCATION_ID");
        public final static Property TransitionType = new Property(5, Integer.class, "transitionType", false, "TRANSITION_TYPE");
        /**
         * Coordinates are kept as strings in TEXT columns, so SQL comparisons or ORDER BY on them
         * compare text, not numeric value.
         */
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, String.class, "longitude", false, "LONGITUDE");
        /**
         * Long-typed, like Id and TriggerTime, so it is read back with getLong rather than getInt
         * and keeps values beyond int range.
         */
        public final static Property ExpirationDuration = new Property(8, Long.class, "expirationDuration", false, "EXPIRATION_DURATION");
        public final static Property Radius = new Property(9, Integer.class, "radius", false, "RADIUS");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property StartDate = new Property(12, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(13, String.class, "endDate", false, "END_DATE");
        public final static Property StartTime = new Property(14, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(15, String.class, "endTime", false, "END_TIME");
        public final static Property Delay = new Property(16, Integer.class, "delay", false, "DELAY");
        /**
         * Mon through Sun take consecutive ordinals 17 to 23; adding a column between existing
         * ones would shift every later bind index and cursor position.
         */
        public final static Property Mon = new Property(17, Integer.class, "mon", false, "MON");
        public final static Property Tue = new Property(18, Integer.class, "tue", false, "TUE");
        public final static Property Wed = new Property(19, Integer.class, "wed", false, "WED");
        public final static Property Thu = new Property(20, Integer.class, "thu", false, "THU");
        public final static Property Fri = new Property(21, Integer.class, "fri", false, "FRI");
        public final static Property Sat = new Property(22, Integer.class, "sat", false, "SAT");
        public final static Property Sun = new Property(23, Integer.class, "sun", false, "SUN");
        public final static Property CouponId = new Property(24, Integer.class, "couponId", false, "COUPON_ID");
        public final static Property TriggerTime = new Property(25, Long.class, "triggerTime", false, "TRIGGER_TIME");
        /**
         * Last ordinal is 26, so a row has 27 columns and the highest bind index in bindValues is
         * 27.
         */
        public final static Property GeoName = new Property(26, String.class, "geoName", false, "GEO_NAME");
    };


    /**
     * Builds a DAO that is not tied to any DaoSession.
     */
    public O2OLBSGeoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes its cloned config so that this DAO uses that session's
     * identity scope.
     */
    public O2OLBSGeoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table makes execSQL throw; the open
        // helper's onCreate takes that path because a fresh database has no table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so an insert with a null
        // id lets SQLite assign one, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "'O2_OLBSGEO_MODEL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LBS_NAME' TEXT," + // 1: lbsName
                "'LBS_ID' INTEGER," + // 2: lbsId
                "'LOCATION_NAME' TEXT," + // 3: locationName
                "'LOCATION_ID' INTEGER," + // 4: locationId
                "'TRANSITION_TYPE' INTEGER," + // 5: transitionType
                "'LATITUDE' TEXT," + // 6: latitude
                "'LONGITUDE' TEXT," + // 7: longitude
                "'EXPIRATION_DURATION' INTEGER," + // 8: expirationDuration
                "'RADIUS' INTEGER," + // 9: radius
                "'STATUS' TEXT," + // 10: status
                "'TYPE' TEXT," + // 11: type
                "'START_DATE' TEXT," + // 12: startDate
                "'END_DATE' TEXT," + // 13: endDate
                "'START_TIME' TEXT," + // 14: startTime
                "'END_TIME' TEXT," + // 15: endTime
                "'DELAY' INTEGER," + // 16: delay
                "'MON' INTEGER," + // 17: mon
                "'TUE' INTEGER," + // 18: tue
                "'WED' INTEGER," + // 19: wed
                "'THU' INTEGER," + // 20: thu
                "'FRI' INTEGER," + // 21: fri
                "'SAT' INTEGER," + // 22: sat
                "'SUN' INTEGER," + // 23: sun
                "'COUPON_ID' INTEGER," + // 24: couponId
                "'TRIGGER_TIME' INTEGER," + // 25: triggerTime
                "'GEO_NAME' TEXT);"); // 26: geoName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'O2_OLBSGEO_MODEL'";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement in column order, binding index ordinal + 1 for each
     * field; a null field is skipped and its parameter left unbound, which SQLite treats as NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, O2OLBSGeoModel entity) {
        // Statements are reused across entities, so without clearing, a field that is null now
        // would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL on insert, so SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lbsName = entity.getLbsName();
        if (lbsName != null) {
            stmt.bindString(2, lbsName);
        }
 
        Integer lbsId = entity.getLbsId();
        if (lbsId != null) {
            // Example: lbsId has ordinal 2, so it binds at index 3 and is read back from cursor
            // column offset + 2.
            stmt.bindLong(3, lbsId);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(4, locationName);
        }
 
        Integer locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(5, locationId);
        }
 
        Integer transitionType = entity.getTransitionType();
        if (transitionType != null) {
            stmt.bindLong(6, transitionType);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }
 
        Long expirationDuration = entity.getExpirationDuration();
        if (expirationDuration != null) {
            stmt.bindLong(9, expirationDuration);
        }
 
        Integer radius = entity.getRadius();
        if (radius != null) {
            stmt.bindLong(10, radius);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(14, endDate);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        Integer delay = entity.getDelay();
        if (delay != null) {
            // Integer fields go in through bindLong and come back through getInt in readEntity.
            stmt.bindLong(17, delay);
        }
 
        Integer mon = entity.getMon();
        if (mon != null) {
            stmt.bindLong(18, mon);
        }
 
        Integer tue = entity.getTue();
        if (tue != null) {
            stmt.bindLong(19, tue);
        }
 
        Integer wed = entity.getWed();
        if (wed != null) {
            stmt.bindLong(20, wed);
        }
 
        Integer thu = entity.getThu();
        if (thu != null) {
            stmt.bindLong(21, thu);
        }
 
        Integer fri = entity.getFri();
        if (fri != null) {
            stmt.bindLong(22, fri);
        }
 
        Integer sat = entity.getSat();
        if (sat != null) {
            stmt.bindLong(23, sat);
        }
 
        Integer sun = entity.getSun();
        if (sun != null) {
            stmt.bindLong(24, sun);
        }
 
        Integer couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindLong(25, couponId);
        }
 
        Long triggerTime = entity.getTriggerTime();
        if (triggerTime != null) {
            stmt.bindLong(26, triggerTime);
        }
 
        String geoName = entity.getGeoName();
        if (geoName != null) {
            // The last parameter, 27, matches the 27th column, GEO_NAME; adding a field means
            // appending index 28 here and a matching entry in createTable and both readEntity
            // methods.
            stmt.bindString(27, geoName);
        }
    }

    /**
     * Reads only the key column at offset and returns null for a NULL _id, so callers can tell a
     * missing key from 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row whose columns start at offset in the cursor; each field
     * checks isNull first, because getInt, getLong and getString cannot return null for the boxed
     * fields.
     */
    @Override
    public O2OLBSGeoModel readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the O2OLBSGeoModel constructor's
        // parameter order; swapping two fields of the same type would still compile and would
        // silently exchange their values.
        O2OLBSGeoModel entity = new O2OLBSGeoModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lbsName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lbsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // locationId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // transitionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // expirationDuration
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // radius
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // startDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // endDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // delay
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // mon
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // tue
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // wed
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // thu
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // fri
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // sat
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // sun
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // couponId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // triggerTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // geoName
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity from the row instead of creating one; every setter is called,
     * so a NULL column clears the matching field rather than leaving its old value.
     */
    @Override
    public void readEntity(Cursor cursor, O2OLBSGeoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLbsName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLbsId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLocationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTransitionType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpirationDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRadius(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDelay(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMon(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTue(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setWed(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setThu(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFri(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setSat(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSun(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCouponId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // triggerTime uses getLong, like id and expirationDuration, matching its Long property.
        entity.setTriggerTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setGeoName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * Called after an insert with the rowid SQLite returned; because _id aliases the rowid, this
     * is the row's primary key, which is stored on the entity and returned as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(O2OLBSGeoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null both for a null entity and for one whose id is unset.
     */
    @Override
    public Long getKey(O2OLBSGeoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets the base class run updates on existing rows for this entity.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
