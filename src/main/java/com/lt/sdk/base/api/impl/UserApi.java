/*
 * Logs the user in by sending the extension, device ID and SDK version code, and turns the reply
 * into a UToken. parseLoginResult builds the token from the data object, or returns null when data
 * is absent or building the token throws. login reports that null as failure code 4 and forwards
 * transport failures unchanged.
 */
package com.lt.sdk.base.api.impl;

import android.text.TextUtils;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

  private final static String TAG = "LTSDK-UserApi";

  public static void login(String extension, String deviceID, String sdkVersion, final IApiListener<UToken> listener) {
    new ApiRequest.Builder("/inner/user/login")
        .addParam("extension", extension)
        .addParam("deviceID", deviceID)
        .addParam("sdkVersionCode", TextUtils.isEmpty(sdkVersion) ? "0" : sdkVersion)
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            UToken token = parseLoginResult(result);
            if (token != null) {
              listener.onSuccess(token);
            } else {
              listener.onFailed(4, "login response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  /**
   * The JSONException caught here comes from buildFromJSON, since optJSONObject does not throw. It
   * is logged under TAG and turned into null.
   */
  private static UToken parseLoginResult(JSONObject result) {
    try {
      JSONObject data = result.optJSONObject("data");
      if (data == null) {
        return null;
      }

      UToken token = new UToken();
      token.buildFromJSON(data);
      return token;
    } catch (JSONException e) {
      Log.e(TAG, "login failed. response parse failed with exception." + e.getMessage());
      e.printStackTrace();
      return null;
    }
  }
}
