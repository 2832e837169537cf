/*
 * Channel plugin contract on top of the lifecycle hooks: a listener setter, init with the
 * activity, and calls for login, pay, exit and other account actions. The listener's callbacks
 * cover login, exit, logout and pay, while consumeOrder takes its own result listener.
 */
package com.lt.sdk.base.plugin.channel;

import android.app.Activity;

import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserExtraData;
import com.lt.sdk.base.plugin.IPlugin;

public interface IChannel extends IPlugin {

    void setChannelListener(IChannelListener channelListener);

    void init(Activity activity);

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String param);

    void switchLogin();

    void logout();

    void pay(PayParams payParams);

    void consumeOrder(String orderId, IOrderConsumeListener listener);

    void exit();

    void invokeSpecialMethod(String param);

    void submitExtraData(UserExtraData extraData);

    void postGiftCode(String code);

    void queryAntiAddiction();

    void realNameRegister();
}
