/*
 * Wraps the Xiaomi game SDK for privacy-consent notification, delayed login, exit and payment, and
 * reports results back to SDKCenter or ChannelManager. Startup needs two events in either order:
 * doInit from the channel, and the ad-params callback registered in onAppCreate. tryInitSDK does
 * its work only after both have happened. When the disable switch is on, it skips login and may
 * hold back consent until a configured number of ad shows or clicks, counted across launches
 * through StoreUtils. Otherwise it notifies consent and schedules login.
 */
package com.lt.sdk.channel.mi;

import android.app.Activity;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.basic.common.utils.StoreUtils;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.basic.control.ctrl.AasCtrl;
import com.lt.sdk.basic.control.ctrl.AdSwitchCtrl;
import com.lt.sdk.basic.model.ad.AdPlugEnum;
import com.lt.sdk.basic.model.ad.AdTypeEnum;
import com.lt.sdk.basic.model.channel.PayParamsEntity;
import com.lt.sdk.basic.plugs.channel.ChannelManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米SDK
 */
public class MiSDK {
    private static MiSDK instance;
    /**
     * Set by doInit and used by consent, storage, login, exit and pay; notifyUserAgreed is the
     * only place that checks it for null.
     */
    private Activity activity;
    private boolean isInitSDK = false; // 是否触发了doInit
    /**
     * Set only by a successful login callback, and pay refuses to start without it.
     */
    private boolean isLogin = false; // 是否登陆成功

    /**
     * Preference key for the persisted ad-action count, read in parseAasConfig and written in
     * onTargetAdAction.
     */
    private static final String KEY_TAR_ACTION_TIMES = "miTargetActionCountNow"; // 统计次数

    private boolean isExistAas = false; // 是否存在aas配置
    private boolean hasUserAgreed = false; // 这里标识是否已通知小米用户同意隐私政策
    private boolean hasBindAasAction = false; // 这里标识小米SDK用户协议aas配置的广告动作绑定，防止重复绑定
    /**
     * These defaults hold when there is no aas entry or it omits fields: the target is one
     * interstitial show.
     */
    private boolean tarAdActionIsShow = true;
    private AdTypeEnum tarAdType = AdTypeEnum.INTERS;
    private int tarAdActionCount = 1;
    /**
     * Progress toward tarAdActionCount, loaded from storage by parseAasConfig and raised by one
     * for each matching ad event.
     */
    private int targetActionCountNow = 0;

    public static MiSDK getInstance() {
        if (MiSDK.instance == null) {
            MiSDK.instance = new MiSDK();
        }
        return MiSDK.instance;
    }

    /**
     * If the ad params arrive before doInit, this callback's tryInitSDK returns at the isInitSDK
     * check, and doInit's own call does the work later.
     */
    public void onAppCreate() {
        // 有些东西需要等获取到广告参数之后才初始化，所以这里先监听广告参数获取成功回调
        SDKCenter.getInstance().addReqAdParamsSuccessCallback(this::tryInitSDK);
    }

    public void doInit(Activity activity) {
        this.activity = activity;
        isInitSDK = true;// 这里标识sdk-center初始化完成
        // This call covers the case where the ad params were already fetched before doInit ran.
        tryInitSDK();
    }

    private void tryInitSDK() {
        // Both guards must pass, so the body runs only after doInit has stored the activity and
        // the ad params are available, whichever came last.
        if (!isInitSDK) {
            return;
        }
        if (!SDKCenter.getInstance().isGetAdParams()) {
            return;
        }

        // Parsed before the switch check because the T_MI_222 branch depends on isExistAas and on
        // the target fields that parsing fills in.
        parseAasConfig();
        if (AdSwitchCtrl.getInstance().isDisableSwitch()) { // 禁用开关生效时 需要通知小米用户已同意隐私政策
            // 如果存在 aas 配置，且广告为T_MI_222，则需要等待aas条件满足后，再调用
            // notifyUserAgreed。
            if (isExistAas && SDKCenter.getInstance().getAdPlugEnum() == AdPlugEnum.T_MI_222) {
                tryUserAgreedWhenTargetReached();
            } else {
                notifyUserAgreed();
            }
            Log.i("isDisableSwitch");
            // With the switch on, login is skipped and SDKCenter gets a failed channel login
            // result straight away.
            SDKCenter.getInstance().onChannelLoginResult(false, null);
            return;
        }
        // 禁用开关未生效时，直接 notifyUserAgreed + initChannelSdk
        notifyUserAgreed();
        // Consent is notified before login is scheduled.
        initChannelSdk();
    }

    /**
     * 解析AAS配置 aas的结构体是 {"aa": "show/click", "at": "inters/video",
     * "ac":次数}；检查是否存在广告行为配置
     */
    private void parseAasConfig() {
        // Only the first array entry is read; a missing or empty array leaves isExistAas false and
        // keeps the defaults.
        JSONArray aasArray = AasCtrl.getInstance().getAasArray();
        if (aasArray == null || aasArray.length() == 0) {
            return;
        }
        JSONObject aasObj;
        try {
            aasObj = aasArray.getJSONObject(0);
            if (aasObj == null) {
                return;
            }
        } catch (JSONException e) {
            Log.e("parse aas error:" + e.getMessage());
            return;
        }
        // Marked present only after a non-null first object has been obtained.
        isExistAas = true;
        String adActionName = aasObj.optString("aa"); // aas:adAction
        // Any value other than exactly "click", including a missing one, counts shows; for example
        // {"aa":"click","at":"video","ac":3} counts clicks on video ads until three.
        tarAdActionIsShow = !"click".equals(adActionName); // 默认show
        String adTypeName = aasObj.optString("at"); // aas:adType
        // Only "video" changes the type; any other value keeps the current type, which is
        // interstitial by default.
        if ("video".equals(adTypeName)) {
            tarAdType = AdTypeEnum.VIDEO;
        }
        // optInt falls back to 1 when "ac" is missing or not a number.
        tarAdActionCount = aasObj.optInt("ac", 1); // aas:adActionCount
        // Restores progress from earlier runs so counts add up across launches; activity is
        // already set because doInit assigns it before isInitSDK lets this run.
        targetActionCountNow = StoreUtils.getInt(activity, KEY_TAR_ACTION_TIMES);
        Log.d("aas target action:"
                + (tarAdActionIsShow ? "show" : "click")
                + ";type:" + tarAdType + ";count:" + tarAdActionCount
                + ";now:" + targetActionCountNow);
    }

    private void tryUserAgreedWhenTargetReached() {
        // If the stored count already meets the target, consent is immediate and no listener is
        // bound. For example, with ac 3 and a stored count of 1, consent follows the second
        // further matching event (1 to 2, then 2 to 3).
        if (targetActionCountNow >= tarAdActionCount) {
            notifyUserAgreed();
            return;
        }
        // Prevents a second listener from being added when tryInitSDK runs again.
        if (hasBindAasAction) {
            return;
        }
        hasBindAasAction = true;
        if (tarAdActionIsShow) { // 监听广告显示
            SDKCenter.getInstance().addAdShowListener((success, instType, params) -> {
                // Only successful shows whose params have the target type are counted.
                if (success && params != null && params.getType() == tarAdType) {
                    onTargetAdAction();
                }
            });
        } else { // 监听广告点击
            SDKCenter.getInstance().addAdClickListener((instType, params) -> {
                // Clicks carry no success flag, so any click on the target type is counted.
                if (params != null && params.getType() == tarAdType) {
                    onTargetAdAction();
                }
            });
        }
    }

    private void onTargetAdAction() {
        // Counting stops once consent has been given, so the stored value no longer rises after
        // the target is met.
        if (hasUserAgreed) {
            return;
        }
        targetActionCountNow++;
        // The count is saved on each event so progress survives a restart before the target is
        // reached.
        StoreUtils.putInt(activity, KEY_TAR_ACTION_TIMES, targetActionCountNow);
        Log.d("aas action now:" + targetActionCountNow + ";target:"
                + tarAdActionCount);
        if (targetActionCountNow >= tarAdActionCount) {
            notifyUserAgreed();
        }
    }


    /**
     * 调用小米隐私政策同意open接口
     */
    private void notifyUserAgreed() {
        // Later calls return after the first successful notification, so the SDK is told only
        // once.
        if (hasUserAgreed) {
            return;
        }
        // Returns before the flag is set when there is no activity, so a later call can still
        // notify.
        if (activity == null) {
            return;
        }
        hasUserAgreed = true;
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    private void initChannelSdk() {
        Log.d("mi channel sdk init");
        // 延迟1秒后再登录
        activity.runOnUiThread(() -> activity.getWindow().getDecorView().postDelayed(this::doMiLogin, 1000));
    }


    private void doMiLogin() {
        Log.d("mi channel sdk login");
        try {
            // Login is skipped only when the network is available and the disable switch is on;
            // without a network, the code goes on to tryLogin.
            if (SDKTools.isNetworkAvailable(activity) && AdSwitchCtrl.getInstance().isDisableSwitch()) {
                Log.e("disable real name");
                SDKCenter.getInstance().onChannelLoginResult(false, null);
                return;
            }
            tryLogin();
        } catch (Exception e) {
            Log.e("mi channel sdk login error:" + e.getMessage());
            SDKCenter.getInstance().onChannelLoginResult(false, null);
        }
    }

    private void tryLogin() {
        Log.d("tryLogin");
        MiCommplatform.getInstance().miLogin(
                activity,
                (code, miAccountInfo) -> {
                    Log.e("mi channel sdk login finished. code:"
                            + code);
                    switch (code) {
                        // -18008 starts a new login attempt, and that attempt's own callback
                        // reports the result.
                        case -18008:
                            // 重新登录
                            tryLogin();
                            return;
                        // -18006 returns without reporting any login result to SDKCenter.
                        case -18006:
                            return;
                        case 0:
                            try {
                                JSONObject obj = new JSONObject();
                                // The uid and session id are passed on as sid and token.
                                obj.put("sid", miAccountInfo.getUid());
                                obj.put("token",
                                        miAccountInfo.getSessionId());
                                // isLogin is set before SDKCenter hears of the success, so code
                                // run inside that report can already pay.
                                isLogin = true;
                                SDKCenter.getInstance().onChannelLoginResult(
                                        true, obj);
                            } catch (Exception e) {
                                Log.e("mi login json error:"
                                        + e.getMessage());
                                SDKCenter.getInstance().onChannelLoginResult(
                                        false, null);
                            }
                            return;
                        default:
                            break;
                    }
                    // Every other code reaches here through default and is reported as a failed
                    // login.
                    SDKCenter.getInstance().onChannelLoginResult(false, null);
                });
    }

    public void exit() {
        // With the disable switch on, the Xiaomi exit call is skipped entirely.
        if (AdSwitchCtrl.getInstance().isDisableSwitch()) {
            return;
        }
        MiCommplatform.getInstance().miAppExit(
                activity,
                code -> {
                    if (code == 10001) {
                        //退出游戏
                        SDKCenter.getInstance().sendGameExit();
                        // 关闭游戏界面
                        activity.finish();
                        // System.exit ends the process after the game-exit notice and finish have
                        // been issued.
                        System.exit(0);
                    }
                });
    }

    /**
     * 进行支付
     */
    public void pay(PayParamsEntity payParamsEntity) {
        // Every early return, the SDK callback and the catch all pass the same payParamsEntity to
        // onChannelPayResult; the SDK's result code is only logged and is never passed on.
        if (!isLogin) {
            // 未登录
            Log.e("The sdk is not login");
            ChannelManager.getInstance().onChannelPayResult(payParamsEntity);
            return;
        }
        if (!SDKTools.isNetworkAvailable(activity)) {
            // 无网络
            Log.e("The network now is unavailable");
            ChannelManager.getInstance().onChannelPayResult(payParamsEntity);
            return;
        }
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payParamsEntity.getOrderID());
        // No extra user info is sent; only the order id and the amount are set.
        miBuyInfo.setCpUserInfo("");
        miBuyInfo.setAmount(payParamsEntity.getPrice());
        try {
            MiCommplatform.getInstance().miUniPay(
                    activity,
                    miBuyInfo,
                    code -> {
                        Log.e("finishPayProcess code:" + code);
                        ChannelManager.getInstance().onChannelPayResult(payParamsEntity);
                    });
        } catch (Exception e) {
            Log.e("mi pay exception:" + e.getMessage());
            // An exception while starting the payment still produces exactly one pay-result call.
            ChannelManager.getInstance().onChannelPayResult(payParamsEntity);
        }
    }
}
