/*
 * Small Android helpers that convert dp to pixels, read the status bar height from system
 * resources, and save a project with its points through the greenDAO session so that the stored
 * points mirror the in-memory list.
 */
package app.common.android.util;

import android.content.Context;

import app.database.DaoSession;
import app.database.PointBean;
import app.database.Project;

import com.bridatix.autoinput.databasem.PointBeanDao;

import java.util.HashSet;
import java.util.Set;

public class UiUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the status bar, which sits at the screen's side edge in landscape and shifts the
     * popup next to a marker there.
     */
    public static int getEdgeInset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, which gives an inset of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Writes the project and its points, so that the database then holds exactly the project's
     * current points: new ones are inserted (and get their id), the others updated, and stored
     * points no longer in the list deleted.
     */
    public static void saveProject(DaoSession daoSession, Project project) {
        // The project is written first, so a new project already has its id before its points are
        // tagged with it.
        daoSession.projectDao.insertOrReplace(project);
        Set<Long> kept = new HashSet<>();
        for (PointBean point : project.points) {
            point.projectId = project.id;
            if (point.id == null) {
                daoSession.pointBeanDao.insert(point);
            } else {
                daoSession.pointBeanDao.update(point);
            }
            // After an insert the DAO has already written the new row id into point.id, so new
            // points are kept too.
            kept.add(point.id);
        }
        // For example, stored ids 5, 6 and 7 with a list holding 5, 7 and a new point (given id 8)
        // delete only 6.
        for (PointBean stored : daoSession.pointBeanDao.queryBuilder()
                .where(PointBeanDao.Properties.ProjectId.eq(project.id)).list()) {
            if (!kept.contains(stored.id)) {
                daoSession.pointBeanDao.delete(stored);
            }
        }
    }
}
