/*
 * Sets up a greenDAO database at schema version 4 with two tables, POINT_BEAN and PROJECT. An open
 * helper built on SchemaOpenHelper creates both tables the first time a database file is opened.
 * DaoMaster then wraps an open SQLiteDatabase and registers the two DAO classes, so their configs
 * land in daoConfigMap. Each newSession call hands a fresh DaoSession those configs, so a
 * DaoMaster must exist before any session, and all its sessions share one underlying database.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bridatix.autoinput.databasem.PointBeanDao;
import com.bridatix.autoinput.databasem.ProjectDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. Raising it makes Android treat existing
     * files as outdated and send them down the upgrade path instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 4;

    public static abstract class SchemaOpenHelper
            extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            String constraint = "";
            db.execSQL("CREATE TABLE " + constraint + "\"POINT_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PROJECT_ID\" INTEGER,\"INDEX\" INTEGER NOT NULL ,\"VIEW_X\" INTEGER NOT NULL ,\"VIEW_Y\" INTEGER NOT NULL ,\"X\" INTEGER NOT NULL ,\"Y\" INTEGER NOT NULL ,\"CLICK_TIMES\" INTEGER NOT NULL ,\"CLICK_INTERVAL\" REAL NOT NULL ,\"GESTURE_TIMES\" INTEGER NOT NULL,\"TRIGGER_INTERVAL\" INTEGER NOT NULL,\"LONG_PRESS\" INTEGER NOT NULL,\"GESTURE_TYPE\" INTEGER NOT NULL,\"VIEW_X1\" INTEGER NOT NULL ,\"VIEW_Y1\" INTEGER NOT NULL ,\"X1\" INTEGER NOT NULL ,\"Y1\" INTEGER NOT NULL ,\"SLIDE_TIME\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"NAME\" TEXT,\"LOOPTIMES\" INTEGER NOT NULL,\"LOOPINTERVAL\" INTEGER NOT NULL);");
        }
    }

    public static class DevOpenHelper
            extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // A DAO class not registered here has no entry in daoConfigMap, and DaoSession's lookup of
        // that class would fail.
        registerDaoClass(PointBeanDao.class);
        registerDaoClass(ProjectDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
