/*
 * Lazily created singleton linking the game to the base family: init keeps the game's activity,
 * registers its listener and starts every plugin through PluginManager. The result methods and
 * onLogout fan out to the registered ISDKListeners. The lifecycle methods pass each activity
 * callback first to PluginManager and then to the IActivityListeners, except onCreate, which
 * reaches only the listeners. runOnMainThread lets callers on any thread reach the UI thread.
 */
package com.lt.sdk.base.pub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lt.sdk.base.listener.IActivityListener;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.plugin.PluginManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's entry to the base family: started with the game's activity and listener, it starts
 * the plugins, hands their results to the game and the game's activity lifecycle to them.
 */
public class SDKPlatform {

    private static SDKPlatform instance;
    private Activity mainActivity;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread built
     * this singleton.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ISDKListener> sdkListeners = new ArrayList<>();
    private final List<IActivityListener> activityListeners = new ArrayList<>();

    public static SDKPlatform getInstance() {
        if (instance == null) {
            instance = new SDKPlatform();
        }
        return instance;
    }

    public void init(Activity activity, ISDKListener listener) {
        // Kept for getMainActivity; a later init replaces it.
        mainActivity = activity;
        // The listener is added before the plugins start, so a result they raise synchronously
        // during initAllPlugin already reaches it.
        addSDKListener(listener);
        PluginManager.getInstance().initAllPlugin(activity);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void addSDKListener(ISDKListener listener) {
        // Duplicates are kept, so the same listener added twice is called twice per result.
        sdkListeners.add(listener);
    }

    public void addActivityListener(IActivityListener listener) {
        activityListeners.add(listener);
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private List<ISDKListener> listeners() {
        // Dispatch walks this copy, so a listener may register another during a callback without a
        // ConcurrentModificationException; the new one is first called on the next result.
        return new ArrayList<>(sdkListeners);
    }

    public void onInitResult(int code, String msg) {
        for (ISDKListener listener : listeners()) {
            listener.onInitResult(code, msg);
        }
    }

    public void onLoginResult(int code, UserInfo userInfo) {
        for (ISDKListener listener : listeners()) {
            listener.onLoginResult(code, userInfo);
        }
    }

    public void onPayResult(int code, String msg) {
        for (ISDKListener listener : listeners()) {
            listener.onPayResult(code, msg);
        }
    }

    public void onResult(int code, String msg) {
        for (ISDKListener listener : listeners()) {
            listener.onResult(code, msg);
        }
    }

    public void onLogout() {
        for (ISDKListener listener : listeners()) {
            listener.onLogout();
        }
    }

    public void setUserProperty(JSONObject properties) {
        PluginManager.getInstance().setUserProperty(properties);
    }

    public void onCreate() {
        // Only activity listeners hear onCreate; PluginManager isn't called here.
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onCreate();
        }
    }

    public void onStart() {
        // Plugins see each lifecycle callback before the activity listeners do.
        PluginManager.getInstance().onStart();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onStart();
        }
    }

    public void onRestart() {
        PluginManager.getInstance().onRestart();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onRestart();
        }
    }

    public void onResume() {
        PluginManager.getInstance().onResume();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onResume();
        }
    }

    public void onPause() {
        PluginManager.getInstance().onPause();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onPause();
        }
    }

    public void onStop() {
        PluginManager.getInstance().onStop();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        PluginManager.getInstance().onDestroy();
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        for (IActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
