/*
 * Holds one project row with its name and loop settings, plus a point list that starts out null
 * and a session link that Java serialization skips.
 */
package app.database;

import java.util.List;

public class Project {

    public Long id;
    public String name;
    public List<PointBean> points = null;
    public int loopTimes;
    public int loopInterval;

    public transient DaoSession daoSession;


    public Project(Long id, String name, int loopTimes, int loopInterval) {
        this.id = id;
        this.name = name;
        this.loopTimes = loopTimes;
        this.loopInterval = loopInterval;
    }

    public Project(){
        this.name = "default";
        this.loopTimes = 0;
        this.loopInterval = 10;
    }

}
