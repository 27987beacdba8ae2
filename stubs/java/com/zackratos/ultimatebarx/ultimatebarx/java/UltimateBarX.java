/*
 * Stand-in for UltimateBarX (com.zackratos.ultimatebarx), which the registry does not serve.
 * Only the members the app calls; apply() colours the window's status bar, no more.
 */
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class UltimateBarX {
    private final Activity activity;
    private int colorRes;
    private boolean transparent;

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX statusBarOnly(Activity activity) {
        return new UltimateBarX(activity);
    }

    public static UltimateBarX statusBarOnly(Fragment fragment) {
        return new UltimateBarX(fragment.getActivity());
    }

    public static UltimateBarX statusBar(Activity activity) {
        return new UltimateBarX(activity);
    }

    /**
     * Does nothing here, unlike UltimateBarX, which adds the status bar's height to the view's top
     * padding.
     */
    public static void addStatusBarTopPadding(View view) {
    }

    public UltimateBarX fitWindow(boolean fitWindow) {
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public UltimateBarX lvlColorRes(int colorRes) {
        return this;
    }

    public UltimateBarX light(boolean light) {
        return this;
    }

    public UltimateBarX transparent() {
        transparent = true;
        return this;
    }

    public void apply() {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(transparent || colorRes == 0
                ? Color.TRANSPARENT : activity.getResources().getColor(colorRes, activity.getTheme()));
    }
}
