/*
 * Fetches the ad configuration for this device and hands the response's data object to the
 * listener. The request carries a Y/N proxy flag, a device ID and the SDK version code. Transport
 * failures pass through unchanged, and a reply without a data object is reported as failure code
 * 4.
 */
package com.lt.sdk.base.api.impl;

import android.text.TextUtils;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.basic.common.utils.GUtils;
import com.lt.sdk.base.pub.SDKPlatform;

import org.json.JSONObject;

public class AdConfigApi {
  /**
   * The main activity must already be set on SDKPlatform, because its application context is used
   * to read the device ID.
   */
  public static void queryAdConfig(boolean networkProxy, String sdkVersionCode,
                                   final IApiListener<JSONObject> listener) {
    new ApiRequest.Builder("/inner/ad/config")
        .addParam("networkProxy", networkProxy ? "Y" : "N")
        .addParam("deviceID", GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()))
        .addParam("sdkVersionCode", TextUtils.isEmpty(sdkVersionCode) ? "0" : sdkVersionCode)
        .addParam("version", !TextUtils.isEmpty(sdkVersionCode) ? sdkVersionCode : "0")
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
              listener.onSuccess(data);
            } else {
              listener.onFailed(4, "ad config response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }
}
