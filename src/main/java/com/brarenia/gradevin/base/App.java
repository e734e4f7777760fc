package com.brarenia.gradevin.base;

import android.app.Activity;
import android.app.Application;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Every BaseActivity registers here from onCreate to onDestroy, in the order
 * they were created, so screens can close others.
 */
public class App extends Application {
    private static App instance;
    private final List<Activity> activitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the scan screens place their tips from DisplayUtil's screen size
        ZXingLibrary.initDisplayOpinion(this);
    }

    public static App getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    public void removeActivity(Activity activity) {
        activitys.remove(activity);
    }

    /**
     * Finishes every open activity except the most recently created one, the caller.
     */
    public void finishAllActivitysWithoutThis() {
        List<Activity> others = new ArrayList<>(activitys);
        if (!others.isEmpty()) {
            others.remove(others.size() - 1);
        }
        for (Activity activity : others) {
            activity.finish();
        }
    }

    public void finishAllActivitys() {
        for (Activity activity : new ArrayList<>(activitys)) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activitys)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void AppExit() {
        finishAllActivitys();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
