/*
 * Reports the server login outcome to SDKCenter.onServerLoginResult on the main thread, passing
 * false on error. On success it first stores the result entity, its pay state and its user id, so
 * those are in place before the callback runs.
 */
package com.lt.sdk.basic.control;

import com.lt.sdk.basic.api.IApiListener;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.model.server.ServerLoginResultEntity;

public class ServerLoginListener implements IApiListener<ServerLoginResultEntity> {

    public final SDKCenter center;

    public ServerLoginListener(SDKCenter center) {
        this.center = center;
    }

    @Override
    public void onError(String error) {
        Log.e("server login failed:" + error);
        center.runOnMainThread(() -> center.onServerLoginResult(false));
    }

    @Override
    public void onSuccess(ServerLoginResultEntity data) {
        Log.e("server login success, data:" + data.toString());
        center.serverLoginResult = data;

        SDKCenter.setPayState(center, data.isPayState());
        GlobalData.getInstance().setUserId(data.getUserID());

        center.runOnMainThread(() -> center.onServerLoginResult(true));
    }
}
