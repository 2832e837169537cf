/*
 * Connects the Umeng analytics backend to the SDK's IBReport plugin interface. Every override
 * forwards to the UmSDK singleton, which holds all state. onAppCreate must run before doInit,
 * because the app key is read in onAppCreate and doInit returns early while it is empty.
 */
package com.lt.sdk.report.umeng;

import android.app.Activity;
import android.content.Context;

import com.lt.sdk.basic.plugs.report.IBReport;

import java.util.Map;

import org.json.JSONObject;

public class UmReport extends IBReport {

    @Override
    public void onAppCreate(Context context) {
        UmSDK.getInstance().initOnAppCreate(context);
    }

    @Override
    public void doInit(Activity context) {
        UmSDK.getInstance().init(context);
    }

    @Override
    public boolean isSupportCustomEvent() {
        return UmSDK.getInstance().isSupportCustomEvent();
    }

    @Override
    public void reportEvent(int reportLevel, String eventId, Map<String, Object> eventParams) {
        UmSDK.getInstance().reportEvent(reportLevel, eventId, eventParams);
    }

    @Override
    public void reportEvent(int reportLevel, String eventId, JSONObject eventParams) {
        UmSDK.getInstance().reportEvent(reportLevel, eventId, eventParams);
    }

    @Override
    public void setUserProperty(JSONObject userProperty) {
        UmSDK.getInstance().setUserProperty(userProperty);
    }

    @Override
    public void setUserProperty(Map<String, Object> userProperty) {
        UmSDK.getInstance().setUserProperty(userProperty);
    }
}
