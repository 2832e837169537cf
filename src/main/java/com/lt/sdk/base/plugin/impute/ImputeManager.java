/*
 * Lazily created singleton holding one IReport plugin. initPlugin casts the model's plugin and
 * starts it with the activity, after which both reportEvent overloads forward JSON or Map params
 * unchanged; before initPlugin runs, events are dropped without notice.
 */
package com.lt.sdk.base.plugin.impute;

import android.app.Activity;

import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.basic.plugs.report.IReport;

import org.json.JSONObject;

import java.util.Map;

/**
 * Keeps the impute plugin (an event sink like a report plugin) and hands it the game's events.
 */
public class ImputeManager {

    private static ImputeManager instance;
    private IReport plugin;

    public static ImputeManager getInstance() {
        if (instance == null) {
            instance = new ImputeManager();
        }
        return instance;
    }

    public void initPlugin(Activity activity, PluginModel model) {
        // Throws ClassCastException if the model's plugin isn't an IReport; a second call replaces
        // the held plugin.
        plugin = (IReport) model.getPlugin();
        plugin.doInit(activity);
    }

    public void reportEvent(int eventId, String eventName, JSONObject params) {
        if (plugin != null) {
            plugin.reportEvent(eventId, eventName, params);
        }
    }

    public void reportEvent(int eventId, String eventName, Map<String, Object> params) {
        if (plugin != null) {
            plugin.reportEvent(eventId, eventName, params);
        }
    }
}
