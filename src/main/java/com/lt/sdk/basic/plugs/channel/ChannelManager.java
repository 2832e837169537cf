/*
 * Routes the game's pay and exit calls to the single channel plugin set on the shared instance. A
 * pay first creates an order on the game server, writes the returned order id into the params and
 * hands them to the plugin. When the plugin reports back through onChannelPayResult, the order is
 * queried, and the listener kept from pay gets success only for a paid order. If no plugin is set,
 * or its isSupportMethod says no, pay ends with an error and exit returns false.
 */
package com.lt.sdk.basic.plugs.channel;

import android.app.Activity;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.basic.api.IApiListener;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.model.channel.PayParamsEntity;

import org.json.JSONObject;

/**
 * Keeps the basic family's channel plugin: pays through it with an order from the game server
 * and tells the game whether the order was paid.
 */
public class ChannelManager {

    /**
     * Order status that the query answer must carry for the pay to count as paid; any other value,
     * or none, is reported as not paid.
     */
    private static final int ORDER_STATUS_PAID = 3;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ChannelManager instance;
    private IBChannel channelPlugin;
    /**
     * Listener of the pay in progress, held from pay until onChannelPayResult takes it; a second
     * pay before the result replaces the first one's listener.
     */
    private IApiListener<PayParamsEntity> payListener;

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public void setChannelPlugin(IBChannel channelPlugin) {
        this.channelPlugin = channelPlugin;
    }

    public void doInit(Activity activity) {
        // With no plugin set, init does nothing.
        if (channelPlugin != null) {
            channelPlugin.doInit(activity);
        }
    }

    public void pay(PayParamsEntity params, IApiListener<PayParamsEntity> listener) {
        if (channelPlugin == null || !channelPlugin.isSupportMethod("pay")) {
            listener.onError("channel not support pay");
            return;
        }
        // Stored only once the channel supports pay, and before the order request, so the result
        // handler can find it.
        payListener = listener;
        // uid comes from GlobalData, price goes as its decimal string, and currency is always CNY.
        new ApiRequest.Builder("/inner/order/create")
                .addParam("uid", GlobalData.getInstance().getUserId())
                .addParam("productID", params.getProductId())
                .addParam("productName", params.getProductName())
                .addParam("price", "" + params.getPrice())
                .addParam("currency", "CNY")
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // Without a data object the plugin is never called for this pay.
                        if (data == null) {
                            listener.onError("create order fail");
                            return;
                        }
                        // A missing orderID becomes an empty string; the plugin gets this same
                        // params object with the id set.
                        params.setOrderID(data.optString("orderID"));
                        channelPlugin.pay(params);
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        Log.e("create order fail, code:" + code + ";msg:" + errMsg);
                        listener.onError("create order fail");
                    }
                });
    }

    /** The channel's pay has ended: the game server tells whether the order was paid. */
    public void onChannelPayResult(PayParamsEntity params) {
        // Taking and clearing the listener first turns a repeated or unrequested result into a
        // no-op, since the second call finds null and returns.
        IApiListener<PayParamsEntity> listener = payListener;
        payListener = null;
        if (listener == null) {
            return;
        }
        new ApiRequest.Builder("/inner/order/query")
                .addParam("orderID", params.getOrderID())
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // Example: data {"status":3} reports success, while {"status":1} or no
                        // data reports "order not paid".
                        if (data != null && data.optInt("status") == ORDER_STATUS_PAID) {
                            listener.onSuccess(params);
                        } else {
                            listener.onError("order not paid");
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        // A failed query is reported the same way as an unpaid order.
                        listener.onError("order not paid");
                    }
                });
    }

    /** Hands exit to the channel; false when the channel has no exit of its own. */
    public boolean exit() {
        // Returning false tells the caller the channel has no exit of its own, so the exit has to
        // be handled elsewhere.
        if (channelPlugin == null || !channelPlugin.isSupportMethod("exit")) {
            return false;
        }
        channelPlugin.exit();
        return true;
    }
}
