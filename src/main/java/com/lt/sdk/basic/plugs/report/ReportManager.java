/*
 * Fans report calls out to a list of IReport plugins. Plugins enter through addReportPlugs, or
 * through initPlugin, which also starts the plugin at once. doInit starts every listed plugin in
 * insertion order. Events reach only plugins that claim custom-event support, while user
 * properties reach all of them. Each plugin call inside the event and property loops is wrapped so
 * that a failure is logged and the loop moves on to the next plugin.
 */
package com.lt.sdk.basic.plugs.report;

import android.app.Activity;

import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.basic.common.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportManager{
    public List<IReport> reports;
    public static ReportManager instance;
    /**
     * Creates the shared manager on the first call and returns that same object on later calls.
     */
    public static ReportManager getInstance(){
        if(instance == null){
            instance = new ReportManager();
        }
        return instance;
    }
    public ReportManager(){
        reports = new ArrayList<>();
    }

    public void addReportPlugs(IReport report){
        reports.add(report);
    }
    /** A report plugin from the base family's plugin list: kept and started with the activity. */
    public void initPlugin(Activity activity, PluginModel model) {
        // The cast throws ClassCastException if the model's plugin is not an IReport, and it does
        // so before anything is added.
        IReport report = (IReport) model.getPlugin();
        addReportPlugs(report);
        // The plugin is added before its init runs, so it stays in the list even if doInit throws.
        report.doInit(activity);
    }

    public void doInit(Activity activity) {
        // Unlike the report and property loops, an exception thrown by one plugin's doInit is not
        // caught here and stops the remaining inits.
        for (int i = 0;i < reports.size();i++){
            reports.get(i).doInit(activity);
        }
    }

    public void reportEvent(int eventType,String eventName,JSONObject properties){
        for (IReport report :reports){
            // A plugin that returns false, such as an IBReport subclass that does not override
            // support, never receives events.
            if (!report.isSupportCustomEvent()){
                continue;
            }
            try {
                report.reportEvent(eventType,eventName,properties);
            }catch (Exception e){
                Log.e("report plugin reportEvent failed."+report.getClass().getName());
                e.printStackTrace();
            }
        }
    }
    public void setUserProperty(JSONObject properties){
        // Unlike events, user properties go to every plugin regardless of custom-event support.
        for (IReport report :reports){
            try {
                report.setUserProperty(properties);
            }catch (Exception e){
                Log.e("report plugin setUserProperty failed."+report.getClass().getName());
                e.printStackTrace();
            }
        }
    }
    public void setUserProperty(Map<String, Object> properties){
        for (IReport report :reports){
            try {
                report.setUserProperty(properties);
            }catch (Exception e){
                Log.e("report plugin setUserProperty failed."+report.getClass().getName());
                e.printStackTrace();
            }
        }
    }
    /**
     * Uses the same support filter and per-plugin error handling as the JSONObject overload.
     */
    public void reportEvent(int eventType,String eventName,Map<String, Object> properties){
        for (IReport report :reports){
            if (!report.isSupportCustomEvent()){
                continue;
            }
            try {
                report.reportEvent(eventType,eventName,properties);
            }catch (Exception e){
                Log.e("report plugin reportEvent failed."+report.getClass().getName());
                e.printStackTrace();
            }
        }
    }
}
