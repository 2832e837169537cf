/*
 * Result of the platform login: the channel name and account id, or a failure.
 */
package com.lt.sdk.base.demo.listeners;

public interface ISDKLoginListener {

    void onSuccess(String channel, String id);

    void onFailed();
}
