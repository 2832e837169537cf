/*
 * Launches a blank activity that closes itself about 50 ms after creation, or sooner if it stops
 * first; callers use the static start helper from any context.
 */
package com.talrabex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lt.sdk.basic.common.log.Log;

public class TransActivity extends Activity {
    private static final String TAG = "StatCtrl";

    public static void start(Context context){
        if(context == null)
            return;
        Intent intent = new Intent(context, TransActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if(!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "TransActivity onCreate");
        new Handler().postDelayed(this::finish, 50);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes here too, so the activity does not linger in the back stack if it was hidden
        // before the delayed finish ran.
        finish();
    }
}
