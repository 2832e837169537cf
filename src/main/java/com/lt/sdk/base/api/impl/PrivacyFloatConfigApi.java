/*
 * Fetches the privacy-policy popup configuration with a request that has no parameters, and passes
 * the response's data object to the listener. A reply without a data object is reported as failure
 * code 4. Transport failures keep the code and message from the request layer.
 */
package com.lt.sdk.base.api.impl;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;

import org.json.JSONObject;

public class PrivacyFloatConfigApi {
    // 查询隐私政策弹窗配置
    public static void queryPrivacyFloatConfig(final IApiListener<JSONObject> listener) {
        new ApiRequest.Builder("/inner/privacy_policy_popup/config")
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailed(4, "privacy float config response parse failed");
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        listener.onFailed(code, errMsg);
                    }
                });
    }
}
