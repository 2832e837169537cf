/*
 * Channel plugin callbacks: login result as strings, the exit choice, logout, and the pay result
 * with its order.
 */
package com.lt.sdk.base.plugin.channel;

import com.lt.sdk.base.model.PayParams;

public interface IChannelListener {

    void onLoginResult(String result, String msg);

    void onExitResult(boolean isExit);

    void onLogout();

    void onPayResult(PayParams order, String msg);
}
