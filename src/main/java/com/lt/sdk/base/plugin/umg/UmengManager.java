/*
 * Lazily created singleton holding one IUmg plugin, set and started by initPlugin; report forwards
 * an ad type and action to it and drops them while no plugin is set.
 */
package com.lt.sdk.base.plugin.umg;

import android.app.Activity;

import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.basic.plugs.umg.IUmg;

/**
 * Keeps the umg plugin and hands it the ad actions.
 */
public class UmengManager {

    private static UmengManager instance;
    private IUmg plugin;

    public static UmengManager getInstance() {
        if (instance == null) {
            instance = new UmengManager();
        }
        return instance;
    }

    public void initPlugin(Activity activity, PluginModel model) {
        // Throws ClassCastException unless the plugin is an IUmg.
        plugin = (IUmg) model.getPlugin();
        plugin.doInit(activity);
    }

    public void report(String adType, String action) {
        if (plugin != null) {
            plugin.report(adType, action);
        }
    }
}
