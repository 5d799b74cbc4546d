/*
 * Migrates the greenDAO database in place for schema versions 1, 2 and 3 by adding the columns
 * each one lacks. The column defaults fill existing rows. Any other starting version drops both
 * tables and lets onCreate rebuild them, which loses stored projects and points.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import app.database.DaoMaster;

import com.bridatix.autoinput.service.UIService;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.DevOpenHelper {
    public DatabaseUpgradeHelper(UIService service, Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // stays 0 for versions without a migration, so those drop all tables
        int upgradedVersion = 0;
        // Version 1 lacks the loop columns on PROJECT and every later POINT_BEAN column, so it
        // runs the longest list.
        if (oldVersion == 1) {
            upgradedVersion = newVersion;
            db.execSQL("ALTER TABLE PROJECT ADD LOOPTIMES INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PROJECT ADD LOOPINTERVAL INTEGER DEFAULT 10");
            db.execSQL("ALTER TABLE POINT_BEAN ADD GESTURE_TIMES INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE POINT_BEAN ADD TRIGGER_INTERVAL INTEGER DEFAULT 20");
            db.execSQL("ALTER TABLE POINT_BEAN ADD LONG_PRESS INTEGER DEFAULT 1000");
            db.execSQL("ALTER TABLE POINT_BEAN ADD GESTURE_TYPE INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD SLIDE_TIME INTEGER DEFAULT 300");
        } else if (oldVersion == 2) {
            upgradedVersion = newVersion;
            db.execSQL("ALTER TABLE POINT_BEAN ADD LONG_PRESS INTEGER DEFAULT 1000");
            db.execSQL("ALTER TABLE POINT_BEAN ADD GESTURE_TYPE INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD SLIDE_TIME INTEGER DEFAULT 300");
        } else if (oldVersion == 3) {
            upgradedVersion = newVersion;
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD VIEW_Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD X1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD Y1 INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE POINT_BEAN ADD SLIDE_TIME INTEGER DEFAULT 300");
        }
        // Each migrated branch sets upgradedVersion to newVersion, so this drop runs only for
        // starting versions that have no branch.
        if (upgradedVersion != newVersion) {
            Log.i("onUpgrade", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // POINT_BEAN is dropped before PROJECT, then onCreate recreates the schema on the same
            // database handle.
            db.execSQL("DROP TABLE IF EXISTS \"POINT_BEAN\"");
            db.execSQL("DROP TABLE IF EXISTS \"PROJECT\"");
            this.onCreate(db);
        }
    }
}
