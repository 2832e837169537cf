/*
 * Receives the host activity's lifecycle callbacks and activity results, in the same shape as
 * Activity's own methods.
 */
package com.lt.sdk.base.listener;

import android.content.Intent;

public interface IActivityListener {

    void onCreate();

    void onStart();

    void onStop();

    void onRestart();

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
