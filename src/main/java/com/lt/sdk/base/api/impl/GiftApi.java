/*
 * Redeems a gift code for the logged-in user by sending the user ID, the fixed platform value
 * ANDROID and the code. The response's data object is passed to the listener. A reply without data
 * becomes failure code 4, and transport failures are forwarded unchanged.
 */
package com.lt.sdk.base.api.impl;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.base.server.ServerManager;

import org.json.JSONObject;

public class GiftApi {
  public static void exchangeGift(String cdKey, final IApiListener<JSONObject> listener) {
    // Login must already have completed, because the user ID is read from the ServerManager token.
    new ApiRequest.Builder("/inner/user/online/get_gift_cdkey")
        .addParam("uid", "" + ServerManager.getInstance().getUToken().getUserID())
        .addParam("platform", "ANDROID")
        .addParam("cdKey", cdKey)
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
              listener.onSuccess(data);
            } else {
              listener.onFailed(4, "exchangeGift response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }
}
