package com.lt.sdk.basic.plugs;

import android.app.Activity;

/**
 * A basic-family plugin: the base plugin's app and activity calls, and doInit with the game's
 * activity.
 */
public interface IPlugin extends com.lt.sdk.base.plugin.IPlugin {

    void doInit(Activity activity);
}
