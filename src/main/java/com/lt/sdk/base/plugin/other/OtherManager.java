/*
 * Lazily created singleton holding one IOther plugin, set and started by initPlugin; until then
 * visitor login reports unsupported and visitorLogin does nothing.
 */
package com.lt.sdk.base.plugin.other;

import android.app.Activity;

import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.basic.plugs.other.IOther;

/**
 * Keeps the other plugin and hands it visitor login.
 */
public class OtherManager {

    private static OtherManager instance;
    private IOther plugin;

    public static OtherManager getInstance() {
        if (instance == null) {
            instance = new OtherManager();
        }
        return instance;
    }

    public void initPlugin(Activity activity, PluginModel model) {
        // The model's plugin must implement IOther or this cast throws; a later call replaces the
        // held plugin.
        plugin = (IOther) model.getPlugin();
        plugin.doInit(activity);
    }

    public boolean isSupportVisitorLogin() {
        return plugin != null && plugin.isSupportVisitorLogin();
    }

    public void visitorLogin() {
        if (plugin != null) {
            plugin.visitorLogin();
        }
    }
}
