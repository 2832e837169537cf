/*
 * Channel plugin that hands app creation, init, exit and payment straight to the MiSDK singleton.
 * isSupportMethod reports only the names listed in supportedMethods, matched exactly and
 * case-sensitively, so it marks every other channel call unsupported.
 */
package com.lt.sdk.channel.mi;

import android.app.Activity;
import android.content.Context;

import com.lt.sdk.basic.model.channel.PayParamsEntity;
import com.lt.sdk.basic.plugs.channel.IBChannel;

import java.util.Arrays;

public class MiChannel extends IBChannel {
    private final String[] supportedMethods = {
            "exit",
            "pay",
    };

    @Override
    public void onAppCreate(Context application) {
        MiSDK.getInstance().onAppCreate();
    }

    @Override
    public void doInit(Activity activity) {
        MiSDK.getInstance().doInit(activity);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // List.contains compares with equals, so a null method name returns false instead of
        // throwing.
        return Arrays.asList(supportedMethods).contains(method);
    }

    @Override
    public void exit() {
        MiSDK.getInstance().exit();
    }

    @Override
    public void pay(PayParamsEntity payParamsEntity) {
        MiSDK.getInstance().pay(payParamsEntity);
    }
}
