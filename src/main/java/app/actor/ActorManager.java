/*
 * Holds the two process-wide ActorSystem pools, one general and one for fight work, sized from the
 * processor count at class load. The factory reaches them through the static getters, and the
 * setters replace either pool for later calls. acquireActor picks a TaskHost from a caller-owned
 * map: an idle one if any, else a new one while the map is under its limit, else the least-loaded
 * one.
 */
package app.actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 整个ActorSystem管理器
 *
 */
public class ActorManager {

    /**
     * With 4 available processors, the general pool gets 8 core and 20 max threads; the fight pool
     * below gets 16 and 32.
     */
    public static int corePoolSize = Runtime.getRuntime().availableProcessors() * 2;
    public static int maxPoolSize = Runtime.getRuntime().availableProcessors() * 5;

    public static int fightCorePoolSize = Runtime.getRuntime().availableProcessors() * 4;
    public static int fightMaxPoolSize = Runtime.getRuntime().availableProcessors() * 8;

    public static int keepAliveSeconds = 60;

    public static ActorSystem actorSystem=new ActorSystem(corePoolSize, maxPoolSize,
            keepAliveSeconds, TimeUnit.SECONDS);

    public static ActorSystem fightActorSystem=new ActorSystem(fightCorePoolSize, fightMaxPoolSize,
            keepAliveSeconds, TimeUnit.SECONDS);

    public static ActorManager instance;


    static public ActorManager getInstance() {
        if (instance == null) {
            instance = new ActorManager();
        }
        return instance;
    }

    public static ActorSystem getActorSystem() {
        return actorSystem;
    }

    public static void setActorSystem(ActorSystem actorSystem) {
        ActorManager.actorSystem = actorSystem;
    }

    /**
     * 战斗用ActorSystem
     */
    public static ActorSystem getFightActorSystem() {
        return fightActorSystem;
    }


    public static void setFightActorSystem(ActorSystem fightActorSystem) {
        ActorManager.fightActorSystem = fightActorSystem;
    }

    /**
     * 辅助类 多个Actor获取
     *
     * @param actorMap actor列表
     * @param maxSize max size
     * @param tag debug tag
     * @return Actor
     */
    public TaskHost acquireActor(Map<Long, TaskHost> actorMap, int maxSize, String tag) {
        if (actorMap == null) {
            return null;
        }
        // The first idle host in the map's iteration order wins, so which one is picked depends on
        // the map type.
        for (TaskHost actor : actorMap.values()) {
            if (actor.isIdle()) {
                return actor;
            }
        }
        if (actorMap.size() < maxSize) {
            // New hosts go into the general ActorSystem and are keyed by their own id in the
            // caller's map, so the map grows by one per call until it reaches maxSize.
            TaskHost actor = (TaskHost) ActorFactory.createActor(TaskHost.class);
            actorMap.put(actor.getId(), actor);
            System.out.println(tag + " create actor id=" + actor.getId() + " actorSize=" +
                    actorMap.size());
            return actor;
        } else {
            List<TaskHost> valueArray = new ArrayList<>(actorMap.values());
            try {
                // Sorts a copy, leaving the caller's map untouched: null entries first, then
                // fewest tasks, then earliest last task time; e.g. A(2 tasks, time 100), B(2, 50),
                // C(3, 10) sorts to B, A, C, and B is returned.
                Collections.sort(valueArray, new Comparator<TaskHost>() {
                    @Override
                    public int compare(TaskHost o1, TaskHost o2) {
                        if (o1 == null && o2 == null) {
                            return 0;
                        } else if (o1 == null) {
                            return -1;
                        } else if (o2 == null) {
                            return 1;
                        } else {
                            int flag = Integer.compare(o1.getTaskCount(), o2.getTaskCount());
                            if (flag == 0) {
                                return Long.compare(o1.getLastTaskTime(), o2.getLastTaskTime());
                            } else {
                                return flag;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If sorting threw, the copy keeps map order and its first entry is returned; this
            // branch needs a non-empty map, which holds once maxSize is at least 1.
            return valueArray.get(0);
        }
    }

}
