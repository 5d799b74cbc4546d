/*
 * Provides greenDAO data access for PointBean rows. Properties gives each column an ordinal, which
 * is also its SQL parameter position minus one and its cursor offset, and bindValues and
 * readEntity must follow that same order. The key is the nullable Long id on _id: inserts leave it
 * unbound so SQLite assigns a row id, which updateKeyAfterInsert then writes back into the entity.
 */
package com.bridatix.autoinput.databasem;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.DaoSession;
import app.database.PointBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * DAO for the POINT_BEAN table that DaoMaster creates.
 */
public class PointBeanDao extends AbstractDao<PointBean, Long> {

    public static final String TABLENAME = "POINT_BEAN";

    /**
     * Column names do not always follow field names: anchorX is VIEW_X, clickTime is CLICK_TIMES,
     * waitTime is CLICK_INTERVAL, and the second slide point uses VIEW_X1 and X1. Queries must use
     * these Property objects rather than guessed names.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public static final Property Index = new Property(2, int.class, "index", false, "INDEX");
        public static final Property AnchorX = new Property(3, int.class, "anchorX", false, "VIEW_X");
        public static final Property AnchorY = new Property(4, int.class, "anchorY", false, "VIEW_Y");
        public static final Property X = new Property(5, int.class, "x", false, "X");
        public static final Property Y = new Property(6, int.class, "y", false, "Y");
        public static final Property ClickTime = new Property(7, int.class, "clickTime", false, "CLICK_TIMES");
        public static final Property WaitTime = new Property(8, int.class, "waitTime", false, "CLICK_INTERVAL");
        public static final Property GestureTimes = new Property(9, int.class, "gestureTimes", false, "GESTURE_TIMES");
        public static final Property TriggerInterval = new Property(10, int.class, "triggerInterval", false, "TRIGGER_INTERVAL");
        public static final Property LongPressTime = new Property(11, int.class, "longPressTime", false, "LONG_PRESS");
        public static final Property Type = new Property(12, int.class, "type", false, "GESTURE_TYPE");
        public static final Property AnchorX2 = new Property(13, int.class, "anchorX2", false, "VIEW_X1");
        public static final Property AnchorY2 = new Property(14, int.class, "anchorY2", false, "VIEW_Y1");
        public static final Property X2 = new Property(15, int.class, "x2", false, "X1");
        public static final Property Y2 = new Property(16, int.class, "y2", false, "Y1");
        public static final Property SlideTime = new Property(17, int.class, "slideTime", false, "SLIDE_TIME");
    }

    /** The points of one project, built on first use with the project id as its parameter. */
    public Query<PointBean> pointsQuery;

    public PointBeanDao(DaoConfig config) {
        super(config);
    }

    public PointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The order here must match Properties ordinals 2 to 17, since bindValues puts element i at
     * parameter i + 3.
     */
    private static int[] values(PointBean entity) {
        return new int[]{entity.index, entity.anchorX, entity.anchorY, entity.x, entity.y,
                entity.clickTime, entity.waitTime, entity.gestureTimes, entity.triggerInterval,
                entity.longPressTime, entity.type, entity.anchorX2, entity.anchorY2, entity.x2,
                entity.y2, entity.slideTime};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PointBean entity) {
        // Cleared parameters bind as NULL, so a null id or projectId is stored as NULL instead of
        // keeping a value from the previous entity on a reused statement.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.projectId != null) {
            stmt.bindLong(2, entity.projectId);
        }
        int[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            // SQL parameters count from 1, and id and projectId take 1 and 2, so index, at array
            // slot 0, goes to parameter 3.
            stmt.bindLong(i + 3, values[i]);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PointBean entity) {
        // The platform statement is wrapped so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PointBean readEntity(Cursor cursor, int offset) {
        PointBean entity = new PointBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PointBean entity, int offset) {
        // Each field reads at offset plus its Property ordinal, so the entity can start at any
        // column offset in the cursor.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.projectId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.index = cursor.getInt(offset + 2);
        entity.anchorX = cursor.getInt(offset + 3);
        entity.anchorY = cursor.getInt(offset + 4);
        entity.x = cursor.getInt(offset + 5);
        entity.y = cursor.getInt(offset + 6);
        entity.clickTime = cursor.getInt(offset + 7);
        entity.waitTime = cursor.getInt(offset + 8);
        entity.gestureTimes = cursor.getInt(offset + 9);
        entity.triggerInterval = cursor.getInt(offset + 10);
        entity.longPressTime = cursor.getInt(offset + 11);
        entity.type = cursor.getInt(offset + 12);
        entity.anchorX2 = cursor.getInt(offset + 13);
        entity.anchorY2 = cursor.getInt(offset + 14);
        entity.x2 = cursor.getInt(offset + 15);
        entity.y2 = cursor.getInt(offset + 16);
        entity.slideTime = cursor.getInt(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(PointBean entity, long rowId) {
        // This is how saveProject gets the id of a newly inserted point.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PointBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PointBean entity) {
        // A point without an id counts as not yet stored.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() calls on points.
        return true;
    }
}
