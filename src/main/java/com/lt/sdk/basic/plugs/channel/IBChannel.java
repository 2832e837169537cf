/*
 * Default base for channel plugins. isSupportMethod returns false for every name, so
 * ChannelManager skips pay and exit unless a subclass overrides it. Every other method is an empty
 * hook.
 */
package com.lt.sdk.basic.plugs.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lt.sdk.basic.model.channel.PayParamsEntity;
import com.lt.sdk.basic.plugs.IPlugin;

/**
 * Base of the basic family's channel plugins; a channel supports no method until it says so.
 */
public abstract class IBChannel implements IPlugin {

    /**
     * A subclass must override this together with pay or exit, or ChannelManager never calls them.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    public void exit() {}

    public void pay(PayParamsEntity payParamsEntity) {}

    @Override
    public void doInit(Activity activity) {}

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
