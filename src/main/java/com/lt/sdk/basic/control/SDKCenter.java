/*
 * Lazily created singleton driving the basic family. onAppCreate reads the developer config asset
 * into GlobalData and builds each listed plugin by class name, handing it to the manager for its
 * type. init then starts the plugins with the game's activity and fetches the ad params, which
 * feed the ad ctrls and release waiting callbacks. A channel login is turned into a game server
 * login; onServerLoginResult, given success, runs the login callbacks and fetches the redeem list.
 * Ad show, click and hide phases fan out to the registered listeners, and the remaining fields
 * track ad display state.
 */
package com.lt.sdk.basic.control;

import android.app.Activity;
import android.content.Context;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IResponseCallback;
import com.lt.sdk.base.common.utils.ClassUtils;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.basic.api.IApiListener;
import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.GUtils;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.basic.control.ctrl.AasCtrl;
import com.lt.sdk.basic.control.ctrl.AdSwitchCtrl;
import com.lt.sdk.basic.control.ctrl.BannerCtrl;
import com.lt.sdk.basic.control.ctrl.FloatingCtrl;
import com.lt.sdk.basic.control.ctrl.IcCtrl;
import com.lt.sdk.basic.control.ctrl.InoutCtrl;
import com.lt.sdk.basic.control.ctrl.IntersCtrl;
import com.lt.sdk.basic.control.ctrl.IntersMoreCtrl;
import com.lt.sdk.basic.control.ctrl.ScCtrl;
import com.lt.sdk.basic.control.ctrl.ThCtrl;
import com.lt.sdk.basic.listener.ad.IAdClickListener;
import com.lt.sdk.basic.listener.ad.IAdEventListener;
import com.lt.sdk.basic.listener.ad.IAdShowListener;
import com.lt.sdk.basic.model.ad.AdEventActionEnum;
import com.lt.sdk.basic.model.ad.AdEventParamsEntity;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;
import com.lt.sdk.basic.model.ad.AdParamsEntity;
import com.lt.sdk.basic.model.ad.AdPlugEnum;
import com.lt.sdk.basic.model.ad.AdShowSourceEnum;
import com.lt.sdk.basic.model.channel.PayParamsEntity;
import com.lt.sdk.basic.model.plug.SDKParams;
import com.lt.sdk.basic.model.server.ServerLoginResultEntity;
import com.lt.sdk.basic.plugs.IPlugin;
import com.lt.sdk.basic.plugs.ad.AdManager2;
import com.lt.sdk.basic.plugs.ad.IAd;
import com.lt.sdk.basic.plugs.channel.ChannelManager;
import com.lt.sdk.basic.plugs.channel.IBChannel;
import com.lt.sdk.basic.plugs.other.IOther;
import com.lt.sdk.basic.plugs.other.OtherPluginManager;
import com.lt.sdk.basic.plugs.report.IReport;
import com.lt.sdk.basic.plugs.report.ReportManager;
import com.lt.sdk.basic.plugs.stat.IStat;
import com.lt.sdk.basic.plugs.stat.StatPluginHolder;
import com.lt.sdk.basic.plugs.umg.IUmg;
import com.lt.sdk.basic.plugs.umg.UmgPluginHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The basic family's center: reads the developer config, starts the plugins, fetches the ad
 * params, logs in to the game server and passes the ad phases on.
 */
public class SDKCenter {

    public static final String CONFIG_ASSET = "lt_developer_config.json";
    /**
     * Event id that sendGameExit sends with game_exit.
     */
    private static final int GAME_EXIT_EVENT_LEVEL = 5;

    /**
     * Phases that sendAdPhases dispatches; HIDE has no listener list of its own and reaches only
     * the event listeners.
     */
    public enum AdPhasesEnum {
        SHOW, HIDE, CLICK
    }

    private static SDKCenter instance;

    public static SDKCenter getInstance() {
        if (instance == null) {
            instance = new SDKCenter();
        }
        return instance;
    }

    /**
     * The game's activity, null until init; the ad params and server login requests read its
     * application context, so init must run before them.
     */
    public Activity context;
    public ServerLoginResultEntity serverLoginResult;
    /**
     * Written only through the static setPayState.
     */
    private boolean payState = false;
    /**
     * Turns true once the ad params arrive, and decides whether addReqAdParamsSuccessCallback runs
     * a callback at once.
     */
    private boolean getAdParams = false;
    /**
     * NONE until readConfig reads adPlug.
     */
    private AdPlugEnum adPlugEnum = AdPlugEnum.NONE;
    /**
     * Plugins in config order, only those with a known type.
     */
    private final List<IPlugin> plugins = new ArrayList<>();
    /**
     * Callbacks stay registered after they run.
     */
    private final List<Runnable> reqAdParamsSuccessCallbacks = new ArrayList<>();
    /**
     * Never cleared, so each successful server login runs every one of them again.
     */
    private final List<Runnable> serverLoginSuccessCallbacks = new ArrayList<>();
    private final List<IAdShowListener> adShowListeners = new ArrayList<>();
    private final List<IAdClickListener> adClickListeners = new ArrayList<>();
    private final List<IAdEventListener> adEventListeners = new ArrayList<>();

    private boolean showBanner, showInters, showVideo;
    private AdInstTypeEnum isShowBannerInstType;
    private long bannerCloseTime, intersLastCloseTime;
    /**
     * Last show time per ad type, keyed by the enum.
     */
    private final Map<AdInstTypeEnum, Long> adLastShowTimeMs = new EnumMap<>(AdInstTypeEnum.class);
    /**
     * Pending show source per ad type; an absent entry reads as NORMAL.
     */
    private final Map<AdInstTypeEnum, AdShowSourceEnum> adShowSources = new EnumMap<>(AdInstTypeEnum.class);

    /** App start: the developer config into GlobalData, then the plugins it lists. */
    public void onAppCreate(Context app) {
        String text = SDKTools.getAssetConfigs(app, CONFIG_ASSET);
        // Without the asset, nothing is read and no plugin is created.
        if (text == null) {
            Log.e("fail to load " + CONFIG_ASSET);
            return;
        }
        try {
            JSONObject config = new JSONObject(text);
            // Config is read before the plugins, so a bad adPlug value throws here and, caught
            // below, leaves no plugin created.
            readConfig(config);
            JSONArray list = config.optJSONArray("plugins");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // Only objects that implement IPlugin are registered; anything else is skipped
                // quietly.
                Object plugin = ClassUtils.doNoArgsInstance(item.optString("name"));
                if (plugin instanceof IPlugin) {
                    addPlugin(item.optString("type"), (IPlugin) plugin);
                }
            }
            // onAppCreate reaches the plugins only after all are registered, in config order.
            for (IPlugin plugin : plugins) {
                plugin.onAppCreate(app);
            }
        } catch (Exception e) {
            Log.e("read " + CONFIG_ASSET + " failed:" + e.getMessage());
        }
    }

    /**
     * Each key is optional: its current GlobalData value is passed as the default, so a missing
     * key leaves that setting unchanged.
     */
    private void readConfig(JSONObject config) {
        GlobalData data = GlobalData.getInstance();
        data.setShowPrivacy(config.optBoolean("showPrivacy", data.isShowPrivacy()));
        data.setPrivacyPolicyUrl(config.optString("privacyPolicyUrl", data.getPrivacyPolicyUrl()));
        data.setUserAgreementUrl(config.optString("userAgreementUrl", data.getUserAgreementUrl()));
        data.setShowSplash(config.optBoolean("showSplash", data.isShowSplash()));
        data.setSplashActivityClassName(config.optString("splashActivityClassName", data.getSplashActivityClassName()));
        data.setMainActivityClassName(config.optString("mainActivityClassName", data.getMainActivityClassName()));
        data.setCloseButtonColor(config.optString("closeButtonColor", data.getCloseButtonColor()));
        data.setLand(config.optBoolean("land", data.isLand()));
        data.setShowRightAge(config.optBoolean("showRightAge", data.isShowRightAge()));
        data.setMinRightAge(config.optInt("minRightAge", data.getMinRightAge()));
        data.setDisableNetworkCheck(config.optBoolean("disableNetworkCheck", data.isDisableNetworkCheck()));
        data.setBaseUrl(config.optString("baseUrl", data.getBaseUrl()));
        data.setAppId(config.optString("appId", data.getAppId()));
        data.setAppKey(config.optString("appKey", data.getAppKey()));
        data.setChannelId(config.optString("channelId", data.getChannelId()));
        data.setChannelName(config.optString("channelName", data.getChannelName()));
        data.setVersionCode(config.optInt("versionCode", data.getVersionCode()));
        JSONObject params = config.optJSONObject("sdkParams");
        // A missing sdkParams section still yields an SDKParams built on an empty object, never
        // null.
        data.setSdkParams(new SDKParams(params == null ? new JSONObject() : params));
        // adPlug must name an AdPlugEnum constant exactly, since valueOf throws
        // IllegalArgumentException for anything else.
        adPlugEnum = AdPlugEnum.valueOf(config.optString("adPlug", AdPlugEnum.NONE.name()));
    }

    private void addPlugin(String type, IPlugin plugin) {
        // The cast in each case throws ClassCastException if the class doesn't implement that
        // type's interface.
        switch (type) {
            case "channel":
                ChannelManager.getInstance().setChannelPlugin((IBChannel) plugin);
                break;
            case "report":
                ReportManager.getInstance().addReportPlugs((IReport) plugin);
                break;
            case "ad":
                // Plain assignment, so a second ad entry replaces the first here while both stay
                // in plugins.
                AdManager2.getInstance().adPlugin = (IAd) plugin;
                break;
            case "other":
                // Created once and then appended to, so several other plugins can coexist.
                if (OtherPluginManager.instance == null) {
                    OtherPluginManager.instance = new OtherPluginManager();
                }
                OtherPluginManager.instance.plugs.add((IOther) plugin);
                break;
            case "stat":
                // A new holder per entry, so the last stat entry wins; umg below works the same
                // way.
                StatPluginHolder.instance = new StatPluginHolder();
                StatPluginHolder.instance.plug = (IStat) plugin;
                break;
            case "umg":
                UmgPluginHolder.instance = new UmgPluginHolder();
                UmgPluginHolder.instance.plug = (IUmg) plugin;
                break;
            default:
                Log.e("unknown plugin type:" + type);
                // Returning skips plugins.add, so an unknown type never gets onAppCreate or
                // doInit.
                return;
        }
        plugins.add(plugin);
    }

    /** With the game's activity: the plugins' doInit, then the ad params from the game server. */
    public void init(Activity activity) {
        context = activity;
        // Report and channel plugins start through their managers, so the loop below skips them to
        // avoid a second doInit.
        ReportManager.getInstance().doInit(activity);
        ChannelManager.getInstance().doInit(activity);
        for (IPlugin plugin : plugins) {
            if (!(plugin instanceof IReport) && !(plugin instanceof IBChannel)) {
                plugin.doInit(activity);
            }
        }
        // Ad params are requested only after every plugin's doInit has been called.
        requestAdParams();
    }

    private void requestAdParams() {
        new ApiRequest.Builder("/inner/ad/params")
                .addParam("deviceID", GUtils.getDeviceID(context.getApplicationContext()))
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A response without a data object becomes an empty one, so every ctrl
                        // still gets initialised and the callbacks still run.
                        JSONObject data = result.optJSONObject("data");
                        onAdParams(data == null ? new JSONObject() : data);
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        // On failure getAdParams stays false and the waiting callbacks don't run.
                        Log.e("get ad params failed, code:" + code + ";msg:" + errMsg);
                    }
                });
    }

    private void onAdParams(JSONObject data) {
        // One empty object is passed for every missing object section.
        JSONObject none = new JSONObject();
        AdSwitchCtrl.getInstance().initCtrl(opt(data, "adSwitch", none));
        AasCtrl.getInstance().initCtrl(optArray(data, "aas"));
        BannerCtrl.getInstance().initCtrl(opt(data, "banner", none));
        // ic, sc and th are passed as optJSONObject and optJSONArray return them, so those ctrls
        // may get null.
        IcCtrl.getInstance().initCtrl(data.optJSONObject("ic"));
        InoutCtrl.getInstance().initCtrl(opt(data, "inout", none));
        IntersCtrl.getInstance().initCtrl(opt(data, "inters", none));
        IntersMoreCtrl.getInstance().initCtrl(opt(data, "intersMultiple", none));
        ScCtrl.getInstance().initCtrl(data.optJSONArray("sc"));
        ThCtrl.getInstance().initCtrl(data.optJSONArray("th"));
        FloatingCtrl.getInstance().initCtrl(opt(data, "floating", none));
        // Set before the callbacks run, so one that registers another callback sees it run at
        // once, and iterating a copy keeps the new one from running twice.
        getAdParams = true;
        for (Runnable callback : new ArrayList<>(reqAdParamsSuccessCallbacks)) {
            callback.run();
        }
    }

    private static JSONObject opt(JSONObject data, String key, JSONObject def) {
        // optJSONObject also gives null when the key holds a non-object, so a wrong type falls
        // back to def too.
        JSONObject section = data.optJSONObject(key);
        return section == null ? def : section;
    }

    private static JSONArray optArray(JSONObject data, String key) {
        JSONArray section = data.optJSONArray(key);
        return section == null ? new JSONArray() : section;
    }

    public boolean isGetAdParams() {
        return getAdParams;
    }

    public AdPlugEnum getAdPlugEnum() {
        return adPlugEnum;
    }

    /** Runs once the ad params have arrived, at once if they already have. */
    public void addReqAdParamsSuccessCallback(Runnable callback) {
        reqAdParamsSuccessCallbacks.add(callback);
        // Added to the list in either case, so a later ad params response would run it again.
        if (getAdParams) {
            callback.run();
        }
    }

    public void addServerLoginSuccessCallback(Runnable callback) {
        // Runs only on a later successful login; a login that already happened isn't replayed.
        serverLoginSuccessCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        // Delegates to SDKPlatform: runs inline on the main thread and is posted otherwise.
        SDKPlatform.getInstance().runOnMainThread(runnable);
    }

    /** The channel's login: on success, the game server login with what the channel gave. */
    public void onChannelLoginResult(boolean success, JSONObject data) {
        // Failure or null data goes to onServerLoginResult(false), which only logs.
        if (!success || data == null) {
            Log.e("channel login failed");
            onServerLoginResult(false);
            return;
        }
        ServerLoginListener listener = new ServerLoginListener(this);
        // Sends the channel data as a JSON string, plus the device id and the version code as
        // text.
        new ApiRequest.Builder("/inner/user/login")
                .addParam("extension", data.toString())
                .addParam("deviceID", GUtils.getDeviceID(context.getApplicationContext()))
                .addParam("sdkVersionCode", "" + GlobalData.getInstance().getVersionCode())
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject user = result.optJSONObject("data");
                        if (user == null) {
                            // A response with no data object counts as an error rather than an
                            // empty login.
                            listener.onError("login response parse failed");
                        } else {
                            listener.onSuccess(new ServerLoginResultEntity(user));
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        // Errors reach the listener as code:message, for example 500 and timeout
                        // give 500:timeout.
                        listener.onError(code + ":" + errMsg);
                    }
                });
    }

    /**
     * Static and taking the center as an argument, so it can set the private payState.
     */
    public static void setPayState(SDKCenter center, boolean payState) {
        center.payState = payState;
    }

    public void onServerLoginResult(boolean success) {
        // A failed login only logs; no callback or redeem request follows.
        if (!success) {
            Log.e("login failed");
            return;
        }
        // A copy is iterated, so a callback can add another without a
        // ConcurrentModificationException; the new one waits for the next login.
        for (Runnable callback : new ArrayList<>(serverLoginSuccessCallbacks)) {
            callback.run();
        }
        IApiListener<JSONArray> redeemListener = new RedeemListener(this);
        // The redeem list is fetched after the login callbacks, with GlobalData's current user id.
        new ApiRequest.Builder("/inner/user/redeem/list")
                .addParam("uid", GlobalData.getInstance().getUserId())
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A missing or non-array data field reaches the listener as null.
                        redeemListener.onSuccess(result.optJSONArray("data"));
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        redeemListener.onError(code + ":" + errMsg);
                    }
                });
    }

    /** The game's pay through the channel; the listener hears whether the order was paid. */
    public void pay(PayParamsEntity params, IApiListener<PayParamsEntity> listener) {
        ChannelManager.getInstance().pay(params, listener);
    }

    /** The channel's exit; false when the channel has none and the game exits by itself. */
    public boolean exit() {
        return ChannelManager.getInstance().exit();
    }

    public void sendGameExit() {
        ReportManager.getInstance().reportEvent(GAME_EXIT_EVENT_LEVEL, "game_exit", new JSONObject());
    }

    public void addAdShowListener(IAdShowListener listener) {
        adShowListeners.add(listener);
    }

    public void addAdClickListener(IAdClickListener listener) {
        adClickListeners.add(listener);
    }

    public void addAdEventListener(IAdEventListener listener) {
        adEventListeners.add(listener);
    }

    public void sendAdPhases(AdPhasesEnum phase, boolean success, AdParamsEntity params) {
        AdEventActionEnum action;
        // SHOW and CLICK listeners are told even when success is false; HIDE has no listeners of
        // its own.
        switch (phase) {
            case SHOW:
                for (IAdShowListener listener : new ArrayList<>(adShowListeners)) {
                    // params must be non-null here and below, since its inst type is read.
                    listener.onShow(success, params.getInstType(), params);
                }
                action = AdEventActionEnum.ON_SHOW;
                break;
            case CLICK:
                for (IAdClickListener listener : new ArrayList<>(adClickListeners)) {
                    listener.onClick(params.getInstType(), params);
                }
                action = AdEventActionEnum.ON_CLICK;
                break;
            default:
                action = AdEventActionEnum.ON_HIDE;
                break;
        }
        // Failed phases stop here: SHOW with success false reaches the show listeners but no event
        // listener.
        if (!success) {
            return;
        }
        for (IAdEventListener listener : new ArrayList<>(adEventListeners)) {
            // Each event listener gets its own AdEventParamsEntity built from params.
            listener.onEvent(action, new AdEventParamsEntity(params));
        }
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setShowInters(boolean showInters) {
        this.showInters = showInters;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public AdInstTypeEnum getIsShowBannerInstType() {
        return isShowBannerInstType;
    }

    public void setIsShowBannerInstType(AdInstTypeEnum instType) {
        isShowBannerInstType = instType;
    }

    public void setAdLastShowTimeMs(AdInstTypeEnum instType, long timeMs) {
        adLastShowTimeMs.put(instType, timeMs);
    }

    public void setBannerCloseTime() {
        // Wall-clock milliseconds, so a change of device time shifts any interval worked out from
        // it.
        bannerCloseTime = System.currentTimeMillis();
    }

    public void setIntersLastCloseTime() {
        intersLastCloseTime = System.currentTimeMillis();
    }

    /** How the ad plugin is showing this type now; a forced popup isn't counted as a close. */
    public void setPendingAdShowSource(AdInstTypeEnum instType, AdShowSourceEnum source) {
        adShowSources.put(instType, source);
    }

    public AdShowSourceEnum getPendingAdShowSource(AdInstTypeEnum instType) {
        AdShowSourceEnum source = adShowSources.get(instType);
        // Unset or reset types read as NORMAL, so callers never get null.
        return source == null ? AdShowSourceEnum.NORMAL : source;
    }

    public void resetAdShowSource(AdInstTypeEnum instType) {
        // Removing the entry returns the type to NORMAL.
        adShowSources.remove(instType);
    }
}
