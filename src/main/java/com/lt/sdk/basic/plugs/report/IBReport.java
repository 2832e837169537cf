/*
 * Base class for report plugins. It answers false to custom-event support and leaves every other
 * callback with an empty body, from init and event reporting to the lifecycle hooks. Subclasses
 * override only the calls they need. Unless a subclass also overrides isSupportCustomEvent,
 * ReportManager skips it when forwarding events, but it still forwards user properties to it.
 */
package com.lt.sdk.basic.plugs.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

public abstract class IBReport implements IReport {

    /**
     * 是否支持自定义事件上报
     */
    @Override
    public boolean isSupportCustomEvent(){
        // Returning false makes both reportEvent overloads in ReportManager skip this plugin.
        return false;
    }

    @Override
    public void doInit(Activity activity) {

    }

    /**
     * 上报事件
     *
     * @param eventType  事件类型
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    @Override
    public void reportEvent(int eventType,String eventName, JSONObject properties) {
    }

    /**
     * 上报事件
     *
     * @param eventType  事件类型
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    @Override
    public void reportEvent(int eventType, String eventName, Map<String, Object> properties) {

    }

    /**
     * 设置用户属性
     */
    @Override
    public void setUserProperty(JSONObject properties) {

    }

    /**
     * 设置用户属性
     */
    @Override
    public void setUserProperty(Map<String, Object> properties) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAppCreate(Context context) {

    }
}
