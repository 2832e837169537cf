/*
 * Runs the SDK's login and payment flow on top of one pluggable channel plugin. A channel login
 * result starts a server login, and that login's success allows order creation, channel payment
 * and server-side checking of the paid order. Shared state holds the login flags, a pending
 * relogin callback and the lists used to deliver lost orders. initPlugin must be called before
 * login or pay. Payment results go through handlePayResult, queryOrderPayState,
 * handleFinalPayResult and onPayResult, and the last one also delivers lost orders that the timer
 * task fetched. Analytics events for the try, create, success and fail steps are sent with code
 * 150.
 */
package com.lt.sdk.base.plugin.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.impl.OrderApi;
import com.lt.sdk.base.api.impl.UserApi;
import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.GUtils;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.basic.common.utils.StoreUtils;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.ICreateOrderCallback;
import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.listener.IReLoginCallback;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserExtraData;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.plugin.PluginManager;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UOrder;
import com.lt.sdk.base.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 渠道管理类
 */
public class ChannelManager {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static ChannelManager instance;

    // 渠道插件回调监听
    private IChannelListener channelListener;
    // 渠道插件
    private IChannel channelPlugin;

    private ProgressDialog progressTip;

    /**
     * Raw result from the last channel login. An empty value takes the visitor or failure path.
     * reLogin reuses this value to retry only the server login.
     */
    private String channelLoginResult;
    /**
     * Set by reLogin and fired once by handleServerLoginResult, which then clears it, so a later
     * login does not replay it.
     */
    private IReLoginCallback reLoginCallback; // 再登录结果回调
    // 定时器
    private Timer timer = new Timer();

    /**
     * Set once a non-empty channel result arrives. It stays true, so later relogins skip the
     * channel login step.
     */
    private boolean channelLoginSuccess = false;//渠道登录成功
    /**
     * doPay checks this before creating an order. Only handleServerLoginResult changes it.
     */
    private boolean serverLoginSuccess = false;//服务器登录成功

    /**
     * Count of verification attempts for the current payment. handlePayResult resets it, and on
     * the third result that is not complete the payment is reported as failed.
     */
    private int queryOrderTimes = 0; // 查单次数，达到3次则不再查单
    /**
     * Lets showTips and hideTips keep at most one verification dialog open at a time.
     */
    private boolean isShowTip = false;

    /**
     * Number of timer runs. Runs 1 to 3 fetch lost orders and run 4 cancels the timer.
     */
    private int reqNotCompleteOrderTimes = 0; // 定时器执行次数
    /**
     * Lost orders from the server that are not yet in completeOrders. The next onPayResult
     * delivers them and clears the list.
     */
    private final List<JSONObject> payResults = new ArrayList<>(); // 待下发的订单
    /**
     * Order ids already reported to the game. onPayResult checks it so a lost order that was
     * already reported is not sent again.
     */
    private final List<String> hasCallOrder = new ArrayList<>(); // 已下发的订单集合
    // 补单已完成订单，打点统计
    final List<String> completeOrders = new ArrayList<>();


    /**
     * Builds the listener here so channelListener is never null, even before a plugin is attached.
     */
    public ChannelManager() {
        initListener();
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * The listener passed to the plugin. It turns plugin callbacks into this manager's login,
     * logout and payment handling.
     */
    private void initListener() {
        channelListener = new IChannelListener() {
            @Override
            public void onLoginResult(String result, String msg) {
                // Saves the result before handling it, because reLogin later reads the saved value
                // to retry the server login.
                Log.e("onLoginResult, result:" + result + ";msg:" + msg);
                // 保存渠道登录的检验结果
                channelLoginResult = result;
                // 处理渠道登录的检验结果
                handleChannelLoginResult();
            }

            // Exit results are ignored, because exit() leaves the whole exit flow to the plugin.
            @Override
            public void onExitResult(boolean isExit) {

            }

            // Logout is passed straight on to the platform and no login flag is reset here.
            @Override
            public void onLogout() {
                Log.d("onLogout");
                SDKPlatform.getInstance().onLogout();
            }

            // Every payment outcome from the plugin, including the internal failures reported by
            // pay and doPay, goes through this method into verification.
            @Override
            public void onPayResult(PayParams order, String msg) {
                Log.e("onPayResult order:" + order.toString() + ";msg:" + msg);
                //统计:(因为有些渠道不会回调payType,所以需要做一下默认处理)
                if(order.getPayType() == null){
                    // Sets the default before handlePayResult, so the success event later reads
                    // "IAP" as its pay channel.
                    order.setPayType("IAP");
                }
                handlePayResult(order);
            }
        };
    }

    /**
     * The listener is attached before init so callbacks fired during init reach this manager. If
     * init throws, the error is only logged and the plugin stays assigned.
     */
    public void initPlugin(Activity activity, IChannel plugin) {
        try {
            this.channelPlugin = plugin;
            this.channelPlugin.setChannelListener(channelListener);
            this.channelPlugin.init(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("channel plugin init error:"+e.getMessage());

        }
    }

    /**
     * 判断渠道是否支持此方法
     *
     * @param method 方法名
     * @return 是：true，否：false
     */
    public boolean isSupportMethod(String method) {
        // With no plugin, every method counts as unsupported.
        if (channelPlugin == null) {
            Log.e("channel plugin is null");
            return false;
        }
        return channelPlugin.isSupportMethod(method);
    }

    /**
     * 生成支付尝试事件
     *
     * @param order
     */
    public void genPayTryEvent(PayParams order) {
        // Prices are multiplied by 100 in all four events; for example a price of 6 is sent as
        // 600.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_action", "pay_try");
            jsonObject.put("pay_price", order.getPrice() * 100);
            jsonObject.put("pay_product_id", order.getProductId());
            jsonObject.put("pay_product_name", order.getProductName());
            jsonObject.put("pay_product_desc", order.getProductDesc());
            jsonObject.put("pay_count", 1);
            jsonObject.put("pay_currency", "CNY");
            // Code 150 carries every payment analytics event, and pay_action tells them apart.
            SDKPlatform.getInstance().onResult(150, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
        }
    }

    /**
     * 生成创建订单事件
     *
     * @param orderId 订单号
     * @param order
     */
    public void genPayCreateOrderEvent(String orderId, PayParams order) {
        // Sent once the server has issued an order id, before the channel payment starts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_action", "pay_pull");
            jsonObject.put("pay_order_id", orderId);
            jsonObject.put("pay_price", order.getPrice() * 100);
            jsonObject.put("pay_product_id", order.getProductId());
            jsonObject.put("pay_product_name", order.getProductName());
            jsonObject.put("pay_product_desc", order.getProductDesc());
            jsonObject.put("pay_count", 1);
            jsonObject.put("pay_currency", "CNY");
            SDKPlatform.getInstance().onResult(150, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
        }
    }

    /**
     * 生成支付成功事件
     *
     * @param orderId 订单号
     * @param payType 支付方式
     * @param order
     */
    public void genPaySuccessEvent(String orderId, String payType, PayParams order) {
        // Unlike the other events, this one adds the pay channel (defaulting to "IAP"), the result
        // and the first-pay flag.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_action", "pay_success");
            jsonObject.put("pay_order_id", orderId);
            jsonObject.put("pay_price", order.getPrice() * 100);
            jsonObject.put("pay_product_id", order.getProductId());
            jsonObject.put("pay_product_name", order.getProductName());
            jsonObject.put("pay_product_desc", order.getProductDesc());
            jsonObject.put("pay_count", 1);
            jsonObject.put("pay_currency", "CNY");
            jsonObject.put("pay_channel", payType == null ? "IAP" : payType);
            jsonObject.put("pay_result", true);
            // 是否首次支付，首次支付后本地标记为0
            int isFirstPay = StoreUtils.getInt(ApplicationHolder.getCurrApplication().getApplicationContext(), "is_first_pay", 1);
            if (isFirstPay == 1) {
                StoreUtils.putInt(ApplicationHolder.getCurrApplication().getApplicationContext(), "is_first_pay", 0);
            }
            jsonObject.put("is_first_pay", isFirstPay);
            SDKPlatform.getInstance().onResult(150, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
        }
    }

    /**
     * 生成支付失败事件
     *
     * @param orderId 订单号
     * @param order
     */
    public void genPayFailEvent(String orderId, PayParams order) {
        // Sends the result as false and, unlike the success event, includes no pay channel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_action", "pay_failed");
            jsonObject.put("pay_order_id", orderId);
            jsonObject.put("pay_price", order.getPrice() * 100);
            jsonObject.put("pay_product_id", order.getProductId());
            jsonObject.put("pay_product_name", order.getProductName());
            jsonObject.put("pay_product_desc", order.getProductDesc());
            jsonObject.put("pay_count", 1);
            jsonObject.put("pay_currency", "CNY");
            jsonObject.put("pay_result", false);
            SDKPlatform.getInstance().onResult(150, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
        }
    }

    /**
     * 使用对应渠道插件支付
     */
    public void pay(final PayParams order) {
        // 生成支付尝试事件
        genPayTryEvent(order);

        // Without a plugin, the failure goes through the normal result path. That path reports
        // failure when the order has no id.
        if (channelPlugin == null) {
            if (null != channelListener) {
                channelListener.onPayResult(order, "pay plugin is null");
            }
            return;
        }

        doPay(order);
    }

    /**
     * Runs after pay has emitted the try event. It may call itself again once a relogin succeeds.
     */
    private void doPay(final PayParams order) {
        // 判断服务端是否登录成功
        if (!serverLoginSuccess) {
            // The server login must come first, because creating an order needs the token stored
            // by handleServerLoginResult.
            Log.e("user not login, pay after login...");
            // 未登录，重新登录后进行支付
            reLogin(new IReLoginCallback() {
                @Override
                public void onSuccess() {// 登录成功
                    // Retries the same order once login succeeds. The server flag is now true, so
                    // this call goes on to order creation.
                    doPay(order);
                }

                @Override
                public void onFail() {// 登录失败
                    // Relogin failure is reported through the listener, so it goes through
                    // handlePayResult like any other payment result.
                    channelListener.onPayResult(order, "server login fail");
                }
            });
            return;
        }

        Log.d("pay params:"+order.toString());
        // 已登录，向服务端请求订单号，创建订单成功后进行渠道支付
        createOrderTask(order, new ICreateOrderCallback() {
            @Override
            public void onSuccess(PayParams order) {
                Log.d("create order success, try channel pay");
                // 创建订单成功，进行渠道支付
                channelPlugin.pay(order);
            }

            @Override
            public void onFail(String msg) {
                // 创建订单失败
                channelListener.onPayResult(order, "create order fail");
            }
        });
    }

    /**
     * 使用渠道插件登录
     */
    public void login() {
        // A missing plugin is reported as an empty login result. handleChannelLoginResult then
        // chooses visitor login or failure code 80.
        if (channelPlugin == null) {
            if (null != channelListener) {
                channelListener.onLoginResult("", "no plugin");
            }
            return;
        }

        // An unsupported login takes the same empty-result path as a missing plugin.
        if (!channelPlugin.isSupportMethod("login")) {
            channelListener.onLoginResult("", "channel plugin not support login");
            return;
        }
        // The plugin's login runs on the main thread, and its result comes back later through
        // onLoginResult.
        SDKPlatform.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                channelPlugin.login();
            }
        });
    }

    /**
     * 渠道登录
     */
    private void reLogin(IReLoginCallback reLoginCallback) {
        // 没有渠道登录成功情况下，则进行渠道登录，否则则只进行服务端登录
        if (!channelLoginSuccess) {
            // 判断实名开关是否打开，如果打开，则不允许登录渠道
            if (AdControl.getInstance().isDisableRealNameSwitch()) {
                // Fails at once without storing the callback, so no channel login is started.
                Log.e("please not open disable real name switch, if open, you can not login");
                reLoginCallback.onFail();
                return;
            }

            // The callback is stored before the channel login starts. The channel result then
            // flows through handleChannelLoginResult and the server login, which fires it.
            this.reLoginCallback = reLoginCallback;
            SDKPlatform.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    channelPlugin.login(); // 渠道登录
                }
            });
        } else {
            // The channel has already succeeded, so only the server login is repeated, using the
            // stored channel result.
            if (!serverLoginSuccess) {
                this.reLoginCallback = reLoginCallback;
                startServerLoginTask(channelLoginResult);
            }
        }
    }

    /**
     * 使用渠道插件进行退出操作
     *
     * @note 渠道如果支持渠道退出，那么调用渠道插件退出接口进行退出操作
     * 如果渠道不支持渠道退出
     * 直接回调游戏退出
     */
    public void exit(IExitListener iExitListener) {
        // With no plugin, or no exit support, the game gets onGameExit straight away and must
        // close itself.
        if (channelPlugin == null) {
            Log.d("channel plugin is null, custom exit");
            // 注意：会直接回一个需要SDK退出的消息，接入方需要处理SDK退出游戏操作
            iExitListener.onGameExit();
            return;
        }

        if (!channelPlugin.isSupportMethod("exit")) {
            Log.d("channel not support exit, custom exit");
            iExitListener.onGameExit();
            return;
        }
        // The plugin runs its own exit flow, and iExitListener is not passed on to it.
        channelPlugin.exit();
    }


    /**
     * Forwards the raw parameter string to the plugin unchanged.
     */
    public void invokeSpecialMethod(String param) {
        channelPlugin.invokeSpecialMethod(param);
    }

    /**
     * 提交用户信息到渠道插件
     */
    public void submitExtraData(UserExtraData extraData) {
        // Returns silently when there is no plugin, when the method is unsupported or when the
        // real-name switch is on.
        if (channelPlugin == null) return;
        if (!channelPlugin.isSupportMethod("submitExtraData")) {
            Log.d("channel not support submitExtraData");
            return;
        }

        // 判断实名开关是否打开，如果打开，则不允许上报渠道
        if (AdControl.getInstance().isDisableRealNameSwitch()) {
            Log.e("disable real name, skip submitExtraData");
            return;
        }

        channelPlugin.submitExtraData(extraData);
    }

    /**
     * 处理渠道上报的支付结果
     *
     * @param order 支付结果
     */
    private void handlePayResult(PayParams order) {
        // A missing order or order id cannot be checked, so it is reported as a failure.
        if (order == null || TextUtils.isEmpty(order.getOrderID())) {
            onPayResult(order, false);
            return;
        }

        // 渠道0和1000不查单，直接通知支付成功
        if (ServerManager.getInstance().getCurrChannel() == 0 || ServerManager.getInstance().getCurrChannel() == 1000) {
            JSONObject data = new JSONObject();
            try {
                data.put("payResult", 0); // 0为成功
                data.put("productId", order.getProductId());
                data.put("orderId", order.getOrderID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SDKPlatform.getInstance().onPayResult(110, data.toString());
            return;
        }

        // Each payment starts with a fresh budget of three verification attempts.
        queryOrderTimes = 0;

        // 调用订单查询，验证订单真正支付状态
        queryOrderPayState(order);
    }

    /**
     * 开始Light SDK服务器登录任务
     */
    private void startServerLoginTask(String result) {
        Log.d("begin to login to light sdk");

        // Sends the channel result, the device id and the SDK version code. Both callbacks move to
        // the main thread before changing login state.
        UserApi.login(result, GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()),
                ServerManager.getInstance().getSDKVersionCode(), new IApiListener<UToken>() {
                    @Override
                    public void onSuccess(final UToken response) {
                        Log.d("user light sdk login success, data:" + response.toString());
                        SDKPlatform.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                handleServerLoginResult(response);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.e("user light sdk login failed, code:" + errCode + ";msg:" + errMsg);
                        SDKPlatform.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure passes a new empty UToken instead of null, so its isSuc
                                // flag decides the outcome.
                                handleServerLoginResult(new UToken());
                            }
                        });
                    }
                });
    }

    /**
     * 处理渠道登录的检验结果
     */
    private void handleChannelLoginResult() {
        // 判断渠道登录结果，非空则开始服务端登录，否则则进行游客登录
        if (TextUtils.isEmpty(channelLoginResult)) {
            // An empty channel result means the channel login failed: visitor login runs when
            // supported, otherwise failure code 80 is sent.
            if (PluginManager.getInstance().isSupportVisitorLogin()) {
                PluginManager.getInstance().visitorLogin();
            } else {
                SDKPlatform.getInstance().onLoginResult(80, null);
            }
            return;
        }

        // 渠道登录成功
        channelLoginSuccess = true;

        // The server login that follows decides the final outcome and any pending relogin
        // callback.
        startServerLoginTask(channelLoginResult);
    }

    /**
     * 处理服务端登录结果
     *
     * @param uToken 用于存放服务端登录到Light服务器返回的userId
     */
    private void handleServerLoginResult(UToken uToken) {
        // Success requires a token that is both non-null and marked successful.
        if (uToken != null && uToken.isSuc()) {

            // 是否查单
            if (uToken.isPayState()) {
                // The server turns lost-order polling on per login through the payment-state flag.
                startAutoTask();
            }

            // 标记服务端登录为成功状态
            serverLoginSuccess = true;

            // 保存登录成功后的token
            ServerManager.getInstance().setUToken(uToken);

            // 创建用户信息数据对象，记录用户信息
            UserInfo data = new UserInfo();
            // Only the uid and token are passed to the game, with code 70.
            data.setUid(uToken.getSdkUserID());
            data.setToken(uToken.getToken());

            // Fired before the code 70 notice, so a payment waiting on this login resumes first.
            if (reLoginCallback != null) {
                reLoginCallback.onSuccess();
                reLoginCallback = null;
            }
            // 通知登录成功
            SDKPlatform.getInstance().onLoginResult(70, data);

            // 登录成功，更新广告配置
            AdControl.getInstance().retryRequestAdConfig();
        } else {
            // 标记服务端登录为失败状态
            serverLoginSuccess = false;

            // A failed server login rejects any waiting payment, then falls back like a failed
            // channel login.
            if (reLoginCallback != null) {
                reLoginCallback.onFail();
                reLoginCallback = null;
            }

            if (PluginManager.getInstance().isSupportVisitorLogin()) {
                PluginManager.getInstance().visitorLogin();
            } else {
                SDKPlatform.getInstance().onLoginResult(80, null);
            }
        }
    }

    /**
     * 创建订单任务
     */
    private void createOrderTask(final PayParams order, final ICreateOrderCallback createOrderCallback) {
        // Channels 0 and 1000 get the fixed order id "888888" without a server call or a progress
        // dialog.
        if (ServerManager.getInstance().getCurrChannel() == 0
                || ServerManager.getInstance().getCurrChannel() == 1000) {
            order.setOrderID("888888");
            createOrderCallback.onSuccess(order);
            return;
        }

        UToken uToken = ServerManager.getInstance().getUToken();
        // Without a token no order can be created, so failure is reported through the listener and
        // the callback is not called.
        if (uToken == null) {
            Log.e("uToken is null, create order failed.");
            if (null != channelListener) {
                this.channelListener.onPayResult(order, "uToken is null");
            }
            return;
        }
        // The dialog is shown on the UI thread and stored in progressTip. Both server callbacks
        // hide it.
        SDKPlatform.getInstance().getMainActivity().runOnUiThread(() -> progressTip = SDKTools.showProgressTip(SDKPlatform.getInstance().getMainActivity(), "正在创建订单，请稍后..."));

        // The server order is created from the payment parameters, the token's user id and the
        // device id.
        OrderApi.createOrder(order, uToken.getUserID(), GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()),
                new IApiListener<UOrder>() {
                    @Override
                    public void onSuccess(final UOrder response) {
                        Log.d("create order success, orderResult:" + response.toString());
                        // 打点统计，创建订单事件
                        genPayCreateOrderEvent(response.getOrder(), order);
                        SDKPlatform.getInstance().getMainActivity().runOnUiThread(() -> SDKTools.hideProgressTip(progressTip));
                        // 处理创建订单结果
                        handleCreateOrderResult(response, order, createOrderCallback);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.e("create order failed, code:" + errCode + ";msg:" + errMsg);
                        SDKPlatform.getInstance().getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SDKTools.hideProgressTip(progressTip);
                            }
                        });
                        // A null order sends the result into the failure branch of
                        // handleCreateOrderResult.
                        handleCreateOrderResult(null, order, createOrderCallback);
                    }
                });
    }

    /**
     * 处理创建订单的结果
     *
     * @param uOrder 服务器返回到数据
     * @param order  最早的订单信息
     */
    private void handleCreateOrderResult(UOrder uOrder, PayParams order, ICreateOrderCallback callback) {
        // On success, the server's order id, extension and product id overwrite the original order
        // before the channel payment uses it.
        try {
            if (uOrder == null) {
                Log.e("get order from u8server failed.");
                Toast.makeText(SDKPlatform.getInstance().getMainActivity().getApplicationContext(), "获取订单号失败", Toast.LENGTH_SHORT).show();
                callback.onFail("get order from u8server failed");
                return;
            }
            Log.d("get order from u8server success, orderID:" + uOrder.getOrder() + ";extension:" + uOrder.getExtension() + ";productId:" + uOrder.getProductID());
            order.setOrderID(uOrder.getOrder());
            order.setExtension(uOrder.getExtension());
            order.setProductId(uOrder.getProductID());
            callback.onSuccess(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单完成结果查询，防止掉单
     */
    private void queryOrderPayState(PayParams order) {
        // Shows the wait dialog once per verification run; showTips ignores repeat calls while it
        // is open.
        showTips("正在验证支付，请稍后...");

        // Each query runs 2000 ms after it is posted on the main looper. A failed request counts
        // as state 0 and uses up one attempt.
        new Handler(Looper.getMainLooper()).postDelayed(() -> OrderApi.queryOrder(order.getOrderID(), new IApiListener<Integer>() {

            @Override
            public void onSuccess(Integer response) {
                handleFinalPayResult(order, response);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                handleFinalPayResult(order, 0);
            }
        }), 2000);
    }

    /**
     * 处理最终支付结果，记录查单结果，若支付成功则标记不再进行查单操作
     *
     * @param payState 支付状态
     */
    final void handleFinalPayResult(PayParams order, int payState) {
        // 渠道支持消耗订单时，立即查询未完成订单
        if (isSupportMethod("consumeOrder")) {
            // This fetch runs on every verification result, not only the final one. Its orders are
            // delivered by a later onPayResult call.
            reqNotCompleteOrders();
        }

        // 订单状态非3则重新查单，查满3次仍未完成则通知支付失败
        if (payState != 3) {
            // Example: states 1, 1, 1 give counts of 1 and 2, each followed by another query, and
            // the third result reports failure. That is at most three queries about 2 seconds
            // apart.
            queryOrderTimes++;
            if (queryOrderTimes < 3) {
                queryOrderPayState(order);
            } else {
                hideTips();
                onPayResult(order, false);
            }
            return;
        }

        // 订单状态为3，无需再进行查单，立刻通知支付成功
        hideTips();
        // State 3 is the only completed state. The dialog closes and success is reported at once.
        onPayResult(order, true);
    }

    /**
     * The task object can only be scheduled once, so this flag stops startAutoTask from scheduling
     * it again after a later login.
     */
    private volatile boolean isScheduled = false; // 是否已添加定时任务

    // 每间隔一分钟执行一次HTTP向Light SDK服务器请求未完成的支付订单
    public void startAutoTask() {
        if (timer == null) {
            timer = new Timer();
        }

        if (isScheduled) return;

        // The first run starts right away and then repeats every 60,000 ms, so three fetches
        // happen within about two minutes.
        isScheduled = true;
        // 指定任务执行计划并开启，延时0毫秒后开始执行，每隔60秒执行一次任务
        timer.schedule(autoCheckTask, 0, 1 * 60 * 1000);
    }

    /* 定时器任务，执行3次后取消定时器 */
    private final TimerTask autoCheckTask = new TimerTask() {
        @Override
        public void run() {
            // On the fourth run the timer is cancelled instead of fetching again.
            reqNotCompleteOrderTimes++;
            if (reqNotCompleteOrderTimes > 3) {
                if (timer != null) {
                    timer.cancel();
                }
                return;
            }
            // 执行向Light SDK服务端请求未完成订单信息
            reqNotCompleteOrders();
        }
    };

    /* 请求未完成支付订单信息 */
    private void reqNotCompleteOrders() {
        // Lost orders are looked up per user, so a server login must come first.
        if (ServerManager.getInstance().getUToken() == null) {
            Log.e("uToken is null, not server login");
            return;
        }
        // The numeric user id is turned into a string for the query.
        String userId = "" + ServerManager.getInstance().getUToken().getUserID();
        Log.d("check user not complete orders, userID:" + userId);
        OrderApi.queryOrderLost(userId, new IApiListener<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray data) {
                // Results are handled on the main thread, the same thread where onPayResult reads
                // and clears payResults.
                SDKPlatform.getInstance().runOnMainThread(() -> {
                    Log.i("user fail orders data:" + data);
                    handleNotCompleteOrders(data);
                });
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                SDKPlatform.getInstance().runOnMainThread(() -> Log.e("check user fail orders fail, code:" + errCode + ";msg:" + errMsg));
            }
        });
    }

    /**
     * 处理未完成的订单集合
     *
     * @param data
     */
    private void handleNotCompleteOrders(JSONArray data) {
        // 预先拦截判断，非空判断等
        if (data == null || data.length() <= 0) {
            // An empty or missing array changes no state.
            Log.d("handle not complete orders, data is null or data is empty or order has handle");
            return;
        }

        // 已完成的订单进行消耗，其余添加到待下发列表
        for (int i = 0; i < data.length(); i++) {
            // A returned order that this session has already consumed is consumed again; every
            // other order is queued for delivery to the game.
            JSONObject object = data.optJSONObject(i);
            String orderId = object.optString("orderId");
            if (completeOrders.contains(orderId)) {
                consumeOrder(orderId);
            } else {
                payResults.add(object);
            }
        }
    }

    /* 回调支付结果给CP */
    private void onPayResult(PayParams order, boolean state) {
        // payResult is 0 for success and 1 for failure, sent with code 110 or 120 respectively.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payResult", state ? 0 : 1); // 0为成功
            jsonObject.put("productId",order.getProductId());
            jsonObject.put("orderId", order.getOrderID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int code = state ? 110 : 120;
        SDKPlatform.getInstance().onPayResult(code, jsonObject.toString());

        // 打点统计，支付结果事件
        if (state) {
            genPaySuccessEvent(order.getOrderID(), order.getPayType(), order);
        } else {
            genPayFailEvent(order.getOrderID(), order);
        }

        // The current order is recorded first, so a queued copy of it is not delivered again.
        hasCallOrder.add(order.getOrderID());

        // 判断是否有掉单移送的消息，立刻进行下发
        for (int i = 0; i < payResults.size(); i++) {
            // Example: if the queue holds A and B and A was already reported, only B is sent with
            // code 110 and a toast, and both are then removed by the clear.
            final JSONObject object = payResults.get(i);
            if (!hasCallOrder.contains(object.optString("orderId"))) {
                SDKPlatform.getInstance().onPayResult(110, object.toString());
                SDKPlatform.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(SDKPlatform.getInstance().getMainActivity(), "道具已下发", Toast.LENGTH_SHORT).show();
                    }
                });
                hasCallOrder.add(object.optString("orderId"));
            }
        }
        payResults.clear(); // 清空待下发的订单
    }

    /**
     * 消耗订单
     */
    public void consumeOrder(String orderId) {
        // Consumes in two steps: first on the channel, then on the server. Only after the server
        // step succeeds is the order id added to completeOrders and the stored pay count raised,
        // for example from 2 to 3. A server failure is only logged.
        Log.d("consumeOrder, orderId:" + orderId);
        channelConsumeOrder(orderId, new IOrderConsumeListener() {
            @Override
            public void onResult(boolean isSuc) {
                Log.e("channelConsumeOrder:" + isSuc);
                if (isSuc) {
                    OrderApi.consumeOrder(orderId, new IApiListener<Integer>() {
                        @Override
                        public void onSuccess(Integer response) {
                            Log.d("consumeOrder, code:" + response);
                            // The check means each order id raises the pay count at most once per
                            // manager instance.
                            if (!completeOrders.contains(orderId)) {
                                completeOrders.add(orderId);

                                JSONObject jsonObject = new JSONObject();
                                int count = StoreUtils.getInt(ApplicationHolder.getCurrApplication().getApplicationContext(),"user_pay_count", 0) + 1;
                                try {
                                    jsonObject.put("user_pay_count", count);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The new count is sent as a user property before it is stored
                                // locally.
                                SDKPlatform.getInstance().setUserProperty(jsonObject);

                                // 本地记录支付次数
                                StoreUtils.putInt(ApplicationHolder.getCurrApplication().getApplicationContext(),"user_pay_count", count);
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            Log.d("consumeOrder fail, code:" + errCode + ", msg:" + errMsg);
                        }
                    });
                }
            }
        });

    }

    /**
     * 渠道订单消耗接口
     */
    private void channelConsumeOrder(String orderId, IOrderConsumeListener listener) {
        // Channels without consume support are treated as already consumed, so the server step
        // still runs.
        if (!isSupportMethod("consumeOrder")) {
            listener.onResult(true);
            return;
        }
        channelPlugin.consumeOrder(orderId, listener);
    }

    /**
     * Does nothing while a dialog is already open, so repeated verification rounds reuse the same
     * dialog.
     */
    private void showTips(String message) {
        if (isShowTip) {
            return;
        }
        isShowTip = true;
        // progressTip is the same field used by order creation, so it holds whichever dialog was
        // opened most recently.
        SDKPlatform.getInstance().getMainActivity().runOnUiThread(() -> progressTip = SDKTools.showProgressTip(SDKPlatform.getInstance().getMainActivity(), message));
    }

    private void hideTips() {
        if (!isShowTip) {
            return;
        }
        isShowTip = false;
        // Clears the flag first, then dismisses the stored dialog on the main thread.
        SDKPlatform.getInstance().runOnMainThread(() -> SDKTools.hideProgressTip(progressTip));
    }
}
