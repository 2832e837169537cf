/*
 * Callback with the result of hiding an ad, including a reward flag.
 */
package com.lt.sdk.basic.listener.ad;

public interface IAdHideCallback {

    void onResult(boolean isReward, String msg);
}
