/*
 * Checks that the project and its points survive a service restart: a restart destroys the running
 * service and starts a new one, which loads from the same database. Covered are creating the
 * default project on first start, reloading points in index order, upgrading old database schemas
 * 1 to 3 with default values, saving edits, drags and removals, and keeping the first point when
 * overlay windows are refused. setUp grants overlay and accessibility, so tests call Host.start
 * directly and keep its controller for the later destroy.
 */
package com.bridatix.autoinput.service;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import app.common.android.util.UiUtils;
import app.database.PointBean;
import app.ui.SaveItemListener;

import com.bridatix.autoinput.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

/** The project and its points are stored and come back after the service restarts. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Before
    public void setUp() {
        Host.grantOverlay();
        Host.setAccessibility(true);
    }

    private static UIService restart(ServiceController<UIService> controller) {
        // Destroying first means the new service can only learn the project from storage; the new
        // controller is dropped and never destroyed here.
        controller.destroy();
        return Host.start().get();
    }

    @Test
    public void firstStartCreatesDefaultProjectAndRestartLoadsItInIndexOrder() {
        ServiceController<UIService> controller = Host.start();
        UIService service = controller.get();
        assertEquals(1, service.daoSession.projectDao.loadAll().size());
        assertEquals("default", service.project.name);
        PointBean first = service.project.points.get(0);
        // The first point already has a database id, so it is stored on first start; its
        // gestureTimes default is 100.
        assertNotNull(first.id);
        assertEquals(100, first.gestureTimes);

        // Added with index 2 before index 1, so list order differs from index order; after the
        // restart they must come back sorted 0, 1, 2.
        PointBean third = new PointBean();
        third.index = 2;
        PointBean second = new PointBean();
        second.index = 1;
        service.project.points.add(third);
        service.project.points.add(second);
        // saveProject has to give the new beans their ids, since second.id is matched after the
        // restart.
        UiUtils.saveProject(service.daoSession, service.project);
        Long projectId = service.project.id;

        UIService again = restart(controller);
        assertEquals(projectId, again.project.id);
        assertEquals(3, again.project.points.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, again.project.points.get(i).index);
        }
        assertEquals(second.id, again.project.points.get(1).id);
    }

    @Test
    public void oldSchemasKeepTheirRowsAndGainDefaults() {
        // Schema version v uses the first v fragments: version 1 has the base columns, version 2
        // adds GESTURE_TIMES and TRIGGER_INTERVAL, and version 3 adds LONG_PRESS and GESTURE_TYPE.
        String[] pointColumns = {
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER, \"INDEX\" INTEGER NOT NULL, VIEW_X INTEGER NOT NULL, VIEW_Y INTEGER NOT NULL, X INTEGER NOT NULL, Y INTEGER NOT NULL, CLICK_TIMES INTEGER NOT NULL, CLICK_INTERVAL REAL NOT NULL",
                ", GESTURE_TIMES INTEGER NOT NULL, TRIGGER_INTERVAL INTEGER NOT NULL",
                ", LONG_PRESS INTEGER NOT NULL, GESTURE_TYPE INTEGER NOT NULL"};
        for (int version = 1; version <= 3; version++) {
            File file = Host.context().getDatabasePath("autoinput.db");
            file.getParentFile().mkdirs();
            // Each version starts from an empty file, so no table from the last pass stays behind.
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            StringBuilder columns = new StringBuilder();
            for (int part = 0; part < version; part++) {
                columns.append(pointColumns[part]);
            }
            db.execSQL("CREATE TABLE POINT_BEAN (" + columns + ")");
            // Loop columns exist from version 2, which stores loop times 3.
            db.execSQL("CREATE TABLE PROJECT (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT"
                    + (version > 1 ? ", LOOPTIMES INTEGER NOT NULL, LOOPINTERVAL INTEGER NOT NULL" : "") + ")");
            db.execSQL("INSERT INTO PROJECT (NAME" + (version > 1 ? ", LOOPTIMES, LOOPINTERVAL) VALUES ('default', 3, 50)" : ") VALUES ('default')"));
            // Versions 2 and 3 store gesture times 5 and trigger interval 30; version 3 also
            // stores long press 700 and type 2.
            String extra = version == 1 ? "" : version == 2 ? ", 5, 30" : ", 5, 30, 700, 2";
            db.execSQL("INSERT INTO POINT_BEAN VALUES (7, 1, 0, 1, 2, 40, 60, 80, 100" + extra + ")");
            // The stored version tells the app which upgrade to run when the service opens the
            // file.
            db.setVersion(version);
            db.close();

            ServiceController<UIService> controller = Host.start();
            PointBean point = controller.get().project.points.get(0);
            // The row keeps id 7 and x 40. Missing columns get defaults: gestureTimes 1 in version
            // 1, longPressTime 1000 and type 1 until version 3, slideTime 300 always, and
            // loopTimes 0 in version 1.
            assertEquals(Long.valueOf(7), point.id);
            assertEquals(40, point.x);
            assertEquals(version == 1 ? 1 : 5, point.gestureTimes);
            assertEquals(version == 3 ? 700 : 1000, point.longPressTime);
            assertEquals(version == 3 ? 2 : 1, point.type);
            assertEquals(300, point.slideTime);
            assertEquals(version == 1 ? 0 : 3, controller.get().project.loopTimes);
            // Destroyed before the next pass deletes and rebuilds the file.
            controller.destroy();
        }
    }

    @Test
    public void editedDraggedAndRemovedPointsReachTheDatabase() {
        ServiceController<UIService> controller = Host.start();
        UIService service = controller.get();
        // A second point exists so one can be removed and one kept.
        service.showPoint(-1);
        PointBean point = service.project.points.get(0);

        UIService.showEditDialog(service, point);
        ((EditText) service.editDialog.findViewById(R.id.edit_value)).setText("7");
        ((EditText) service.editDialog.findViewById(R.id.edit_value3)).setText("250");
        View save = service.editDialog.findViewById(R.id.yes);
        // Calls the yes listener directly: edit_value sets gestureTimes to 7 and edit_value3 sets
        // waitTime to 250.
        new SaveItemListener(service, point).onClick(save);

        int startX = point.x;
        View marker = point.mainView;
        Host.touch(marker, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10, 10) to (60, 90) shifts point.x by the 50 of horizontal travel; y is
        // only compared after the restart.
        Host.touch(marker, MotionEvent.ACTION_MOVE, 60, 90);
        Host.touch(marker, MotionEvent.ACTION_UP, 60, 90);
        int x = point.x;
        int y = point.y;
        assertEquals(startX + 50, x);

        // The id is read before removal, since the row is checked by it after the restart.
        long removedId = service.project.points.get(1).id;
        assertTrue(service.removePoint(1));

        UIService again = restart(controller);
        assertEquals(1, again.project.points.size());
        PointBean stored = again.project.points.get(0);
        assertEquals(7, stored.gestureTimes);
        assertEquals(250, stored.waitTime);
        assertEquals(x, stored.x);
        assertEquals(y, stored.y);
        assertNull(again.daoSession.pointBeanDao.load(removedId));
    }

    /** The system refuses overlay windows to an app without the overlay permission, as a device does. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class ShadowOverlayRefusingWindowManager extends ShadowWindowManagerImpl {
        /**
         * Throws the BadTokenException a device gives when an overlay window is added without
         * permission; every other window goes to the default shadow.
         */
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && !Settings.canDrawOverlays(Host.context())) {
                throw new WindowManager.BadTokenException("permission denied for window type 2038");
            }
            super.addView(view, params);
        }
    }

    /** A first start without the overlay permission keeps the first point; once granted, a restart shows it. */
    @Test
    @Config(shadows = ShadowOverlayRefusingWindowManager.class)
    public void firstStartWithoutOverlayPermissionKeepsThePointForLater() {
        // Without permission the first point is still written to the database but no marker is
        // shown; after the grant a restart shows marker "1" and floatView.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<UIService> controller = Host.start();
        assertEquals(1, controller.get().daoSession.pointBeanDao.loadAll().size());
        assertEquals(List.of(), FloatingBarTest.markerLabels());

        Host.grantOverlay();
        UIService again = restart(controller);
        assertEquals(List.of("1"), FloatingBarTest.markerLabels());
        assertTrue(Host.windows().contains(again.floatView));
    }
}
