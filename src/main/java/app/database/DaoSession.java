/*
 * Builds the per-session DAOs from the configs a DaoMaster registered. Each config is cloned and
 * given its own identity scope, so entity caches are not shared between sessions. The two DAOs are
 * then created and mapped to their entity classes.
 */
package app.database;

import com.bridatix.autoinput.databasem.PointBeanDao;
import com.bridatix.autoinput.databasem.ProjectDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig pointBeanConfig;
    public final DaoConfig projectConfig;

    public final PointBeanDao pointBeanDao;
    public final ProjectDao projectDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        pointBeanConfig = daoConfigMap.get(PointBeanDao.class).clone();
        pointBeanConfig.initIdentityScope(type);

        projectConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectConfig.initIdentityScope(type);

        pointBeanDao = new PointBeanDao(pointBeanConfig, this);
        projectDao = new ProjectDao(projectConfig, this);

        // Maps each entity class to its DAO so the session's generic methods that take an entity
        // object can find the right DAO.
        registerDao(PointBean.class, pointBeanDao);
        registerDao(Project.class, projectDao);
    }

}
