/*
 * Reports game and ad events, and user properties, to Umeng analytics. initOnAppCreate reads the
 * keys from SDKParams, pre-initialises Umeng and subscribes to SDK ad events. init then finishes
 * start-up for an activity, either at once or, when the network is down, through a retry dialog.
 * The fields filled by these two calls gate every later report, so events sent before init have no
 * context and events below the minimum level are dropped. Event ids and parameters go to
 * MobclickAgent as maps; JSON input is first copied into a HashMap.
 */
package com.lt.sdk.report.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.DialogUtils;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.basic.model.ad.AdEventActionEnum;
import com.lt.sdk.basic.model.ad.AdEventParamsEntity;
import com.lt.sdk.basic.model.ad.AdParamsEntity;
import com.lt.sdk.basic.model.plug.SDKParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmSDK {

    private static UmSDK instance;
    private static final String TAG = "LTSDK-Um";
    /**
     * Stays empty until initOnAppCreate finds UM_APP_KEY, and while it is empty init does nothing.
     */
    private String app_key = "";
    private String channel_name = "";
    private Activity context;
    /**
     * Events whose level is below this value are dropped; the default of 5 lets level 5 through
     * and drops level 4.
     */
    private int min_event_report_level = 5;
    private boolean is_report_ad_event = false;
    private boolean is_report_game_event = false;

    public static UmSDK getInstance() {
        if (instance == null) {
            instance = new UmSDK();
        }
        return instance;
    }

    public void initOnAppCreate(Context context) {
        SDKParams sdkParams = GlobalData.getInstance().getSdkParams();
        app_key = sdkParams.contains("UM_APP_KEY") ? sdkParams.getString("UM_APP_KEY") : "";
        channel_name = sdkParams.contains("UM_CHANNEL_NAME") ? sdkParams.getString("UM_CHANNEL_NAME") : "";
        // Each key falls back to its default when it is missing, so a bare config reports no ad
        // events and no game events.
        min_event_report_level = sdkParams.contains("UM_MIN_EVENT_REPORT_LEVEL") ? sdkParams.getInt("UM_MIN_EVENT_REPORT_LEVEL") : 5;
        is_report_ad_event = sdkParams.contains("UM_REPORT_AD_EVENT") ? sdkParams.getBoolean("UM_REPORT_AD_EVENT") : false;
        is_report_game_event = sdkParams.contains("UM_REPORT_GAME_EVENT") ? sdkParams.getBoolean("UM_REPORT_GAME_EVENT") : false;
        boolean is_debug = sdkParams.contains("UM_DEBUG") ? sdkParams.getBoolean("UM_DEBUG") : false;

        Log.e(TAG, "min_event_report_level:" + min_event_report_level + ";is_debug:" + is_debug
                + ";is_report_ad_event:" + is_report_ad_event + ";is_report_game_event:" + is_report_game_event);

        // With no key, Umeng is never pre-initialised and the ad listener is never registered.
        if (TextUtils.isEmpty(app_key)) {
            Log.e(TAG, "access token is empty, please check your config");
            return;
        }

        UMConfigure.setLogEnabled(is_debug);
        UMConfigure.preInit(context, app_key, channel_name);
        // The flag is checked each time an event arrives, not when the listener is registered.
        SDKCenter.getInstance().addAdEventListener((action, entity) -> {
            if (!is_report_ad_event) {
                return;
            }
            reportAdEvent(action, entity);
        });
    }

    /**
     * Loops until the network is back: after each dialog callback, a connected device re-enters
     * init and an offline one gets the dialog again.
     */
    private void showNetworkErrorDialog(Activity context) {
        DialogUtils.showNetworkErrorDialog(context, () -> {
            if (SDKTools.isNetworkAvailable(context)) {
                init(context);
            } else {
                showNetworkErrorDialog(context);
            }
        });
    }

    public void init(Activity context) {
        if (TextUtils.isEmpty(app_key)) {
            // 不启动统计服务
            return;
        }

        Log.e(TAG, "umeng start init");
        this.context = context;
        // When the network check is enabled and the device is offline, init stops before
        // UMConfigure.init, and the retry dialog must call it again later.
        if (!GlobalData.getInstance().isDisableNetworkCheck() && !SDKTools.isNetworkAvailable(this.context)) {
            SDKCenter.getInstance().runOnMainThread(() -> showNetworkErrorDialog(this.context));
            return;
        }
        // This must run after preInit in initOnAppCreate and uses the activity's base context.
        UMConfigure.init(this.context.getBaseContext(), app_key, channel_name, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        // This runs last, so the channel user property is only set once Umeng is initialised.
        setSuperProperties();
    }

    private void setSuperProperties() {
        // With no channel name, no channel property is set.
        if (channel_name.isEmpty()) {
            Log.i(TAG, "channel name is empty");
            return;
        }

        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("channel", channel_name);
        } catch (JSONException e) {
            Log.e("setSuperProperties, e:" + e.getMessage());
        }

        setUserProperty(superProperties);
    }

    public boolean isSupportCustomEvent() {
        return is_report_game_event;
    }

    /**
     * Uses the context stored by init, so events sent before init reach Umeng with a null context.
     */
    public void reportEvent(int reportLevel, String eventId, JSONObject eventParams) {
        if (reportLevel >= min_event_report_level) {
            Log.i("reportEvent, level:" + reportLevel + ";eventId:" + eventId + ";eventParams:" + eventParams.toString());
            if (!TextUtils.isEmpty(eventId)) {
                // Nested JSON values are passed through unchanged because JSONObj2Map copies only
                // the top level.
                Map<String, Object> map = JSONObj2Map(eventParams);
                MobclickAgent.onEventObject(context, eventId, map);
            }
        }
    }

    /**
     * Same level and empty-id checks as the JSON overload, but the map is passed straight through
     * without a copy.
     */
    public void reportEvent(int reportLevel, String eventId, Map<String, Object> eventParams) {
        if (reportLevel >= min_event_report_level) {
            Log.i("reportEvent, level:" + reportLevel + ";eventId:" + eventId + ";eventParams:" + eventParams.toString());
            if (!TextUtils.isEmpty(eventId)) {
                MobclickAgent.onEventObject(context, eventId, eventParams);
            }
        }
    }

    public void setUserProperty(JSONObject userProperty) {
        // A null object or one with no keys is ignored without logging.
        if (userProperty == null || !userProperty.keys().hasNext()) {
            return;
        }

        Log.i(TAG, "setUserProperty, userProperty:" + userProperty);
        try {
            Iterator<String> it = userProperty.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each key is sent as its own userProfile call; if get throws, the loop ends and
                // the remaining keys are not sent.
                MobclickAgent.userProfile(key, userProperty.get(key));
            }
        } catch (JSONException e) {
            Log.e("setUserProperty, e:" + e.getMessage());
        }
    }

    public void setUserProperty(Map<String, Object> userProperty) {
        if (userProperty == null || userProperty.isEmpty()) {
            return;
        }
        Log.i(TAG, "setUserProperty, userProperty:" + userProperty);
        // Each entry becomes one userProfile call, in the map's iteration order.
        for (Map.Entry<String, Object> entry : userProperty.entrySet()) {
            MobclickAgent.userProfile(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Makes a shallow, top-level copy; if reading a key fails, the map built up to that point is
     * returned.
     */
    private Map<String, Object> JSONObj2Map(JSONObject jsonObject) {
        //创建map集合对象
        Map<String, Object> map = new HashMap<>();
        try {
            //通过jsonObject对象获取它的键值列表
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                //获取key值
                String key = it.next();
                //放置map集合里面
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            Log.e("JSONObj2Map, e:" + e.getMessage());
        }
        //返回集合
        return map;
    }


    /**
     * Each of these helpers maps one ad action to a fixed Umeng event id, and all of them use the
     * same parameter map.
     */
    private void reportAdLoadEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_load", adEventParams(eventParamsEntity));
    }

    private void reportAdOnLoadEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_on_load", adEventParams(eventParamsEntity));
    }

    private void reportAdTryShowEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_try_show", adEventParams(eventParamsEntity));
    }

    private void reportAdOnShowEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_on_show", adEventParams(eventParamsEntity));
    }

    private void reportAdOnClickEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_on_click", adEventParams(eventParamsEntity));
    }

    private void reportAdOnCloseEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_on_close", adEventParams(eventParamsEntity));
    }

    private void reportAdOnHideEvent(AdEventParamsEntity eventParamsEntity) {
        MobclickAgent.onEventObject(context, "ad_on_hide", adEventParams(eventParamsEntity));
    }

    /** What an ad event carries: the ad's type and instance type, reward and error message. */
    private Map<String, Object> adEventParams(AdEventParamsEntity eventParamsEntity) {
        AdParamsEntity adParams = eventParamsEntity.getAdParams();
        Map<String, Object> map = new HashMap<>();
        // Type and instance type are sent as strings, and reward as a boolean; error_msg is left
        // out when the message is empty.
        map.put("ad_type", String.valueOf(adParams.getType()));
        map.put("inst_type", String.valueOf(adParams.getInstType()));
        map.put("reward", adParams.isReward());
        if (!TextUtils.isEmpty(adParams.getErrorMsg())) {
            map.put("error_msg", adParams.getErrorMsg());
        }
        return map;
    }

    /**
     * Actions not listed here reach the default branch and are not reported.
     */
    private void reportAdEvent(AdEventActionEnum action, AdEventParamsEntity eventParamsEntity) {
        switch (action) {
            case LOAD:
                reportAdLoadEvent(eventParamsEntity);
                break;
            case ON_LOAD:
                reportAdOnLoadEvent(eventParamsEntity);
                break;
            case TRY_SHOW:
                reportAdTryShowEvent(eventParamsEntity);
                break;
            case ON_SHOW:
                reportAdOnShowEvent(eventParamsEntity);
                break;
            case ON_CLICK:
                reportAdOnClickEvent(eventParamsEntity);
                break;
            case ON_CLOSE:
                reportAdOnCloseEvent(eventParamsEntity);
                break;
            case ON_HIDE:
                reportAdOnHideEvent(eventParamsEntity);
                break;
            default:
                break;
        }
    }


}
