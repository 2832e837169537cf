/*
 * Uploads and downloads the logged-in user's save data. Both calls first read the user token from
 * ServerManager. Without a login they fail with code 4 and send no request. The token's platform
 * user ID and SDK user ID identify the save on the server. Upload sends the archive and version as
 * a JSON body, and download returns the response's data object.
 */
package com.lt.sdk.base.api.impl;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.server.ServerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveApi {
  /**
   * Success carries no payload. onSuccess receives null only when the server answers with code 0,
   * and any other code, including a missing one, is reported as failure 4.
   */
  public static void setArchive(String archive, long version, final IApiListener<JSONObject> listener) {
    // 检查token的存在性，无token则不可通信
    if (ServerManager.getInstance().getUToken() == null) {
      Log.e("登录未完成，需要登录成功后才可调用存档接口");
      listener.onFailed(4, "sdk is not login");
      return;
    }

    long platformUserId = ServerManager.getInstance().getUToken().getUserID();
    String sdkUserId = ServerManager.getInstance().getUToken().getSdkUserID();

    // 构建存档数据
    JSONObject data = new JSONObject();
    try {
      data.put("archive", archive);
      data.put("version", version);
    } catch (JSONException e) {
      Log.e("archive or version is error, archive:" + archive + ";version:" + version);
      Log.e("e:" + e.getMessage());
      listener.onFailed(4, "set archive response parse failed");
      throw new RuntimeException(e);
    }

    // The IDs go into the URL query while the JSON text is the request body, and executeArchive
    // also receives both IDs as its own arguments.
    new ApiRequest.BuilderString("/inner/user/archive/upload?uid=" + platformUserId + "&playerId=" + sdkUserId)
        .addParamString(data.toString())
        .build()
        .executeArchive("" + platformUserId, sdkUserId, new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            int code = result.optInt("code");
            if (code == 0) {
              listener.onSuccess(null);
            } else {
              listener.onFailed(4, "set archive response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  /**
   * Unlike the upload, the IDs are sent as ordinary request parameters, and the result is the data
   * object rather than a status code.
   */
  public static void getArchive(final IApiListener<JSONObject> listener) {
    // 检查token的存在性，无token则不可通信
    if (ServerManager.getInstance().getUToken() == null) {
      Log.e("登录未完成，需要登录成功后才可调用读档接口");
      listener.onFailed(4, "sdk is not login");
      return;
    }

    new ApiRequest.Builder("/inner/user/archive/fetch")
        .addParam("uid", "" + ServerManager.getInstance().getUToken().getUserID())
        .addParam("playerId", ServerManager.getInstance().getUToken().getSdkUserID())
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            // optJSONObject returns null both when data is absent and when it is not an object, so
            // both cases become failure code 4.
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
              listener.onSuccess(data);
            } else {
              listener.onFailed(4, "get archive response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }
}
