/*
 * Lifecycle hooks every base-family plugin gets: one app-create call with a Context, then the
 * activity's start-to-destroy callbacks and its activity results.
 */
package com.lt.sdk.base.plugin;

import android.content.Context;
import android.content.Intent;

public interface IPlugin {

    void onAppCreate(Context context);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
