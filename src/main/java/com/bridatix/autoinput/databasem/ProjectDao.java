/*
 * Provides greenDAO data access for Project rows, with columns _id, NAME, LOOPTIMES and
 * LOOPINTERVAL at ordinals 0 to 3, an order that bindValues and both readEntity methods follow. It
 * keeps the session so that attachEntity can hand it to every project it loads or stores.
 */
package com.bridatix.autoinput.databasem;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.DaoSession;
import app.database.Project;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the PROJECT table that DaoMaster creates. A loaded project is attached to the session.
 */
public class ProjectDao extends AbstractDao<Project, Long> {

    public static final String TABLENAME = "PROJECT";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property LoopTimes = new Property(2, int.class, "loopTimes", false, "LOOPTIMES");
        public static final Property LoopInterval = new Property(3, int.class, "loopInterval", false, "LOOPINTERVAL");
    }

    /**
     * Given to each attached Project through attachEntity.
     */
    public final DaoSession daoSession;

    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // After clearing, a null id or name binds as NULL; a null id lets SQLite assign the row
        // id.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.name != null) {
            stmt.bindString(2, entity.name);
        }
        // loopTimes and loopInterval are ints and are always bound.
        stmt.bindLong(3, entity.loopTimes);
        stmt.bindLong(4, entity.loopInterval);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Project entity) {
        super.attachEntity(entity);
        // The base class attaches first, then the project receives the session object.
        entity.daoSession = daoSession;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // The constructor takes id, name, loopTimes and loopInterval in column order.
        return new Project(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2), cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Refills an existing project in place, using the same offsets as the constructor path.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.loopTimes = cursor.getInt(offset + 2);
        entity.loopInterval = cursor.getInt(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // Gives a newly inserted project its id, which saveProject then copies into each point's
        // projectId.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Project entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Project entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() calls on projects.
        return true;
    }
}
