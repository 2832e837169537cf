/*
 * Plugin whose only work is passing the game's activity to FunctionSDK's shared instance on
 * doInit. Every app and activity lifecycle callback is an empty body, so those events do not reach
 * FunctionSDK through this class.
 */
package com.lt.sdk.other.ctrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lt.sdk.basic.plugs.other.IOther;

/**
 * The "other" plugin that starts FunctionSDK (the age-rating badge) with the game's activity.
 */
public class FunctionPlugin implements IOther {

    @Override
    public void doInit(Activity activity) {
        FunctionSDK.getInstance().doInit(activity);
    }

    @Override
    public void onAppCreate(Context context) {}

    @Override
    public void onStart() {}

    @Override
    public void onRestart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
