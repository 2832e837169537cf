package com.lt.sdk.base.app;

import android.app.Application;

import com.lt.sdk.base.plugin.PluginManager;
import com.lt.sdk.basic.control.SDKCenter;

/**
 * The SDK's Application: keeps itself for the plugins and starts both families' plugin loaders.
 */
public class ApplicationHolder extends Application {

    private static Application currApplication;

    public static Application getCurrApplication() {
        return currApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currApplication = this;
        SDKCenter.getInstance().onAppCreate(this);
        PluginManager.getInstance().loadPlugins(this);
    }
}
