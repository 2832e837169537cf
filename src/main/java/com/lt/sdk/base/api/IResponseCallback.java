/*
 * Callback for ApiRequest: the parsed JSON when its code is 0, otherwise the code and message.
 */
package com.lt.sdk.base.api;

import org.json.JSONObject;

public interface IResponseCallback {

    void onSuccess(JSONObject result);

    void onFailed(int code, String errMsg);
}
