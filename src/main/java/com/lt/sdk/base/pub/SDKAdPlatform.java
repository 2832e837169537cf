/*
 * Lazily created singleton that fans each ad result out to the registered listeners, in the order
 * they were added.
 */
package com.lt.sdk.base.pub;

import com.lt.sdk.base.listener.IAdListener;
import com.lt.sdk.base.model.AdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every ad result to the listeners the game and the ad ctrl add.
 */
public class SDKAdPlatform {

    private static SDKAdPlatform instance;
    private final List<IAdListener> adListeners = new ArrayList<>();

    public static SDKAdPlatform getInstance() {
        if (instance == null) {
            instance = new SDKAdPlatform();
        }
        return instance;
    }

    public void addAdListener(IAdListener listener) {
        // There is no duplicate check, so a listener added twice hears each result twice.
        adListeners.add(listener);
    }

    public void onResult(int code, AdParams adParams) {
        // Iterates a copy, so a listener may add another during dispatch; the new one hears from
        // the next result on.
        for (IAdListener listener : new ArrayList<>(adListeners)) {
            listener.onResult(code, adParams);
        }
    }
}
