/*
 * Keeps one process-wide registry of activities. A single instance, created lazily, holds three
 * things: an ordered list whose last element counts as the top, a map of named activities where
 * registering a name finishes the activity already held under it, and a current activity that is
 * set from outside. Callers fill the public fields directly. The finish methods only call finish()
 * and leave the list and the current activity as they are.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStack {
    private static ActivityStack instance = null;

    /* 当前Activity */
    public Activity currentActivity;
    /* 具名的Activity */
    public final HashMap<String, Activity> namedActivities = new HashMap();
    /* Activity压入栈顺序，方便操作 */
    public List<Activity> activities = new ArrayList();

    private ActivityStack() {
    }

    /* 单例 */
    public static ActivityStack getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /* 获得Activity的栈中的对象个数 */
    public final int getActivityCount() {
        return activities.size();
    }

    /* 关闭所有Activity */
    public final void finishAll() {
        for (int i = 0; i < activities.size(); ++i) {
            activities.get(i).finish();
        }
    }

    /* 关闭指定的Class Activity */
    public final void finishActivitiesOf(Class<? extends Activity> clazz) {
        for (int i = 0; i < activities.size(); ++i) {
            Activity activity = activities.get(i);
            // This compares exact classes, so subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /* 获取栈顶Activity */
    public final Activity getTopActivity() {
        // The top is the entry appended last. An empty list gives null.
        return activities.size() > 0 ? activities.get(activities.size() - 1) : null;
    }

    /* 添加一个具名Activity */
    public final void putNamedActivity(String name, Activity activity) {
        // With a null name the activity is not registered at all.
        if (name == null) {
            return;
        }

        Activity existsActivity = namedActivities.get(name);
        // The older activity under this name is dropped and finished, so each name maps to at most
        // one activity.
        if (existsActivity != null) {
            namedActivities.remove(name);
            //只保留最新创建的Activity
            existsActivity.finish();
        }
        namedActivities.put(name, activity);
    }

    /* 删除(结束掉)具名的Activity */
    public final void finishNamedActivities() {
        for (Map.Entry<String, Activity> stringActivityEntry : namedActivities.entrySet()) {
            Activity activity = stringActivityEntry.getValue();
            // Null values can be present because putNamedActivity stores whatever activity it is
            // given.
            if (activity != null) {
                activity.finish();
            }
        }
        // The map is cleared after the loop so the iteration is not disturbed.
        namedActivities.clear();
    }

    public final Activity getCurrentActivity() {
        return currentActivity;
    }

}
