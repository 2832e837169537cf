/*
 * Tells whether an ad was shown, together with the name of the ad instance that was used.
 */
package com.lt.sdk.base.listener;

public interface IEjectAdCallback {

    void onEjectAdResult(boolean success, String adInstName);
}
