package com.dorvarex.client.Util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first. BaseApplication adds each activity when it is created and
 * removes it when it is destroyed.
 */
public class MActivityManager {
    private static MActivityManager instance;
    /**
     * A plain list without locking. The activity lifecycle calls that fill it run on the main
     * thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized MActivityManager getInstance() {
        if (instance == null) {
            instance = new MActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened activity that is still open, or null. */
    public Activity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        // The last one added is the newest.
        return activities.get(activities.size() - 1);
    }

    /** Finishes the most recently opened activity. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            // Removed at once so currentActivity moves on now. The later remove from onDestroy
            // then finds nothing.
            activities.remove(activity);
            activity.finish();
        }
    }

    /** Rebuilds every open activity except the given one (after a language change). */
    public void recreateAllOtherActivity(Activity current) {
        // The loop runs over a copy, so removals while looping cannot break it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are left to close.
            if (activity != current && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared now; the removals from each onDestroy later find nothing.
        activities.clear();
    }
}
