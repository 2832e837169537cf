/*
 * Gives concrete channel plugins empty defaults for the optional IChannel methods, so a plugin
 * only overrides the ones it supports. It keeps the listener set by ChannelManager.initPlugin in a
 * protected field, which subclasses use to report login, logout and payment results.
 */
package com.lt.sdk.base.plugin.channel;

import android.content.Context;
import android.content.Intent;

import com.lt.sdk.base.model.UserExtraData;

/**
 * Description: 渠道接口的默认实现类，适配了部分接口
 */
public abstract class IBChannel implements IChannel {

    // 渠道插件回调
    protected IChannelListener channelListener;

    @Override
    public void setChannelListener(IChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * ChannelManager calls this only when consumeOrder is reported as supported. This default
     * never calls the listener, so the server-side consume step runs only if a subclass overrides
     * it and reports a result.
     */
    @Override
    public void consumeOrder(String orderId, IOrderConsumeListener listener) {}

    /**
     * ChannelManager calls exit only when it is reported as supported; otherwise the game exits
     * directly.
     */
    @Override
    public void exit() {}

    @Override
    public void invokeSpecialMethod(String param) {}

    @Override
    public void loginCustom(String param) {}

    @Override
    public void logout() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {}

    @Override
    public void onAppCreate(Context context) {}

    @Override
    public void onDestroy() {}

    @Override
    public void onPause() {}

    @Override
    public void onRestart() {}

    @Override
    public void onResume() {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void postGiftCode(String code) {}

    @Override
    public void queryAntiAddiction() {}

    @Override
    public void realNameRegister() {}

    @Override
    public void submitExtraData(UserExtraData extraData) {}

    @Override
    public void switchLogin() {}

}
