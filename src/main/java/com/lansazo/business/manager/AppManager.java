/*
 * Keeps a process-wide list of the activities that called addActivity and finishes them all or by
 * class; removeActivity drops one. The singleton is created on first use without locking.
 */
package com.lansazo.business.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy so the list can change inside the loop, as the other finish methods
        // do, without throwing ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: subclasses of cls keep running.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        activity.finish();
        activityStack.remove(activity);
    }

    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
