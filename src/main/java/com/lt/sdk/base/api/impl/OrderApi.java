/*
 * Wraps the order endpoints used around payment: creating an order from PayParams, polling its
 * status, listing paid orders not yet consumed, marking an order consumed, and a signed
 * server-side check of a purchase. Each method builds one ApiRequest, runs it and adapts the JSON
 * reply to the listener's type. Transport failures are forwarded with their own code and message.
 * Parse problems in the create, query and lost-order calls are reported as code 3.
 */
package com.lt.sdk.base.api.impl;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.common.utils.EncryptUtils;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {
  /**
   * userId and deviceId come from the caller rather than ServerManager. A null userId is sent as
   * the text "null", because it is joined to an empty string.
   */
  public static void createOrder(final PayParams payParams, Long userId, String deviceId, final IApiListener<UOrder> listener) {
    new ApiRequest.Builder("/inner/order/create")
        .addParam("uid", "" + userId)
        .addParam("deviceID", deviceId)
        .addParam("cpOrderID", payParams.getCpOrderId())
        .addParam("extra", payParams.getExtension())
        .addParam("payNotifyUrl", payParams.getPayNotifyUrl())
        .addParam("price", "" + payParams.getPrice() * 100)
        .addParam("currency", "CNY")
        .addParam("productID", payParams.getProductId())
        .addParam("productName", payParams.getProductName())
        .addParam("productDesc", payParams.getProductDesc())
        .addParam("roleID", payParams.getRoleId())
        .addParam("roleName", payParams.getRoleName())
        .addParam("roleLevel", "" + payParams.getRoleLevel())
        .addParam("serverID", payParams.getServerId())
        .addParam("serverName", payParams.getServerName())
        .addParam("vip", payParams.getVip())
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            try {
              JSONObject data = result.optJSONObject("data");
              if (data != null) {
                // orderID is required: getString throws if it is missing, which lands in the catch
                // below. extension defaults to empty, and productID falls back to the value that
                // was requested.
                UOrder uOrder = new UOrder(data.getString("orderID"), data.optString("extension", ""), data.optString("productID", payParams.getProductId()));
                listener.onSuccess(uOrder);
              } else {
                listener.onFailed(3, "createOrder failed. response parse failed");
              }
            } catch (JSONException e) {
              Log.e("createOrder failed. response parse failed with exception." + e.getMessage());
              listener.onFailed(3, "createOrder failed. response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  public static void queryOrder(String orderId, final IApiListener<Integer> listener) {
    new ApiRequest.Builder("/inner/order/query")
        .addParam("orderID", orderId)
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            JSONObject data = result.optJSONObject("data");

            if (data != null) {
              // A missing status field yields 0, so the listener cannot tell an absent status from
              // a status of 0.
              int orderStatus = data.optInt("status", 0);
              listener.onSuccess(orderStatus);
            } else {
              listener.onFailed(3, "queryOrder failed. response parse failed");
            }
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  public static void queryOrderLost(String uid, final IApiListener<JSONArray> listener) {
    new ApiRequest.Builder("/inner/order/not_consume_list")
        .addParam("uid", uid)
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            // 解析订单漏单列表数据
            JSONArray data = result.optJSONArray("data");
            // Only a JSON array under data counts as success. An object or a missing field is
            // reported as code 3.
            if (data == null) {
              listener.onFailed(3, "queryOrderLost failed");
              return;
            }
            listener.onSuccess(data);
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  public static void consumeOrder(String orderId, final IApiListener<Integer> listener) {
    new ApiRequest.Builder("/inner/order/consume")
        .addParam("orderID", orderId)
        .build()
        .execute(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            // The server's code reaches onSuccess whatever its value, and it is 0 when the field
            // is absent. The caller decides whether consumption succeeded.
            int code = result.optInt("code");
            listener.onSuccess(code);
          }

          @Override
          public void onFailed(int code, String errMsg) {
            listener.onFailed(code, errMsg);
          }
        });
  }

  /**
   * 华为支付服务端校验
   *
   * @param purchaseData 支付结果中的签名数据
   * @param purchaseSign 支付结果中的签名
   */
  public static void huaweiPayVerify(String purchaseData, String purchaseSign, final IApiListener<JSONObject> listener) {
    // The signature is the MD5 of the parameter string with the app key appended directly after
    // purchaseSign, with no separator. For appID 7, the hashed text begins
    // "appID=7&purchaseData=".
    String appId = "" + ServerManager.getInstance().getAppID();
    String sign = EncryptUtils.md5("appID=" + appId + "&purchaseData=" + purchaseData + "&purchaseSign=" + purchaseSign + ServerManager.getInstance().getAppKey());
    new ApiRequest.Builder("/partner/pay/huawei/callback")
        .addParam("appID", appId)
        .addParam("purchaseData", purchaseData)
        .addParam("purchaseSign", purchaseSign)
        .addParam("sign", sign)
        .build()
        .executeNormalRequest(new IResponseCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            // The whole reply is forwarded without checking a code or data field, unlike the other
            // calls in this class.
            Log.e("huaweiPayVerify success, data:" + result.toString());
            listener.onSuccess(result);
          }

          @Override
          public void onFailed(int code, String errMsg) {
            Log.e("huaweiPayVerify fail, code:" + code + ";msg:" + errMsg);
            listener.onFailed(code, errMsg);
          }
        });
  }
}
