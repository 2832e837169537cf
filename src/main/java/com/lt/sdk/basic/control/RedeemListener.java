/*
 * Reacts to the redeem query result: a null or empty array does nothing, any entry makes SDKCenter
 * show the redeem dialog on the main thread, and errors are ignored.
 */
package com.lt.sdk.basic.control;

import com.lt.sdk.basic.api.IApiListener;
import com.lt.sdk.basic.common.utils.DialogUtils;

import org.json.JSONArray;

public class RedeemListener implements IApiListener<JSONArray> {

    public final SDKCenter center;

    public RedeemListener(SDKCenter center) {
        this.center = center;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(JSONArray redeemArray) {
        if (redeemArray == null || redeemArray.length() == 0) {
            return;
        }
        center.runOnMainThread(() -> {
            DialogUtils.showRedeemDialog(center.context);
        });
    }
}
