/*
 * Lazily created singleton holding one IStat plugin, set and started by initPlugin; report
 * forwards an ad type and action to it and drops them while no plugin is set.
 */
package com.lt.sdk.base.plugin.stat;

import android.app.Activity;

import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.basic.plugs.stat.IStat;

/**
 * Keeps the stat plugin and hands it the ad actions.
 */
public class StatManager {

    private static StatManager instance;
    private IStat plugin;

    public static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public void initPlugin(Activity activity, PluginModel model) {
        // Throws ClassCastException unless the plugin is an IStat.
        plugin = (IStat) model.getPlugin();
        plugin.doInit(activity);
    }

    public void report(String adType, String action) {
        if (plugin != null) {
            plugin.report(adType, action);
        }
    }
}
