/*
 * Keeps banner timing and priority settings from a JSON config in one shared object, in three
 * independent groups: regular banner, float banner and template banner. Each group is gated by its
 * own status key, so one call may update any group without the others. Fields keep their initial
 * or earlier values when their group is off or their key is missing. Only getters are exposed, so
 * initCtrl is the only writer.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.model.BannerPriorityType;

import org.json.JSONObject;

public class BannerCtrl {
    private static BannerCtrl instance;
    //常规Banner控制配置
    private int bannerRefreshTime = 30;//banner刷新时间
    private int loadIntervalTime = 0;//加载间隔时间
    private int maxCloseTimes = 0;//最大关闭次数
    /**
     * Starts as SYSTEM. initCtrl only switches it to TEMPLATE or NATIVE, so any other priorityType
     * string, including "SYSTEM", leaves the current value in place.
     */
    private BannerPriorityType bannerPriorityType = BannerPriorityType.SYSTEM;//Banner优先级类型
    //浮標Banner控制配置
    private int floatBannerRefreshTime = 30;//浮標Banner刷新时间
    //模版Banner控制配置
    private boolean isOpenTemplateBanner = false;//模版Banner开关
    /**
     * Like the regular refresh time, a 0 read from config is turned into 30 here and in
     * templateBannerRefreshTime.
     */
    private int templateBannerBeginTime = 30;//模版Banner开始时间
    private int templateBannerRefreshTime = 30;//模版Banner刷新时间
    /**
     * The two close-button times are stored exactly as read, so a 0 is kept as 0.
     */
    private int templateBannerACBeginTime = 0;//关闭按钮开始时间
    private int templateBannerACEndTime = 0;//关闭按钮停止时间

    public static BannerCtrl getInstance() {
        if (instance == null) {
            instance = new BannerCtrl();
        }
        return instance;
    }

    /**
     * isOpen is a local here, so a status of false only skips the regular-banner block and is not
     * remembered. The object is logged before that check, whatever the status.
     */
    public void initCtrl(JSONObject object) {
        boolean isOpen = false;
        if(object.has("status")){
            isOpen = object.optBoolean("status");
        }

        Log.i("BannerCtrl:" + object.toString());
        if(isOpen){
            if(object.has("refreshIntervalSeconds")){
                bannerRefreshTime = object.optInt("refreshIntervalSeconds");
                if(bannerRefreshTime == 0){
                    bannerRefreshTime = 30;
                }
            }

            if(object.has("loadIntervalSeconds")){
                loadIntervalTime = object.optInt("loadIntervalSeconds");
            }

            if(object.has("maxCloseQuantity")){
                maxCloseTimes = object.optInt("maxCloseQuantity");
            }

            if(object.has("priorityType")){
                // Exact, case-sensitive match against the enum constant names. For example,
                // "native" matches neither constant and leaves the type unchanged.
                String typeStr = object.optString("priorityType");
                if(BannerPriorityType.TEMPLATE.name().equals(typeStr)){
                    bannerPriorityType = BannerPriorityType.TEMPLATE;
                }else if(BannerPriorityType.NATIVE.name().equals(typeStr)){
                    bannerPriorityType = BannerPriorityType.NATIVE;
                }
            }
        }

        // The float-banner group is read independently of status. Its refresh time is updated only
        // when floatBannerStatus is true, and unlike the regular refresh time, a 0 is stored as
        // is.
        boolean isFloatBanner = false;
        if (object.has("floatBannerStatus")) {
            isFloatBanner = object.optBoolean("floatBannerStatus");
        }
        if (isFloatBanner) {
            if (object.has("floatBannerRefreshIntervalSeconds")) {
                floatBannerRefreshTime = object.optInt("floatBannerRefreshIntervalSeconds");
            }
        }

        // isOpenTemplateBanner is a field, so it persists across calls. When the key is absent,
        // the earlier state decides whether the template values below are read.
        if (object.has("nativeTemplateStatus")) {
            isOpenTemplateBanner = object.optBoolean("nativeTemplateStatus");
        }

        if(isOpenTemplateBanner){
            if (object.has("nativeTemplateBeginSec")) {
                // For example, {"nativeTemplateStatus":true,"nativeTemplateBeginSec":0} leaves the
                // begin time at 30.
                templateBannerBeginTime = object.optInt("nativeTemplateBeginSec");
                if(templateBannerBeginTime == 0){
                    templateBannerBeginTime = 30;
                }
            }
            if (object.has("nativeTemplateIntervalSec")) {
                templateBannerRefreshTime = object.optInt("nativeTemplateIntervalSec");
                if(templateBannerRefreshTime == 0){
                    templateBannerRefreshTime = 30;
                }
            }
            if (object.has("nativeTemplateCloseBeginSec")) {
                templateBannerACBeginTime = object.optInt("nativeTemplateCloseBeginSec");
            }
            if (object.has("nativeTemplateCloseEndSec")) {
                templateBannerACEndTime = object.optInt("nativeTemplateCloseEndSec");
            }
        }
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public int getLoadIntervalTime() {
        return loadIntervalTime;
    }

    public int getMaxCloseTimes() {
        return maxCloseTimes;
    }

    public BannerPriorityType getBannerPriorityType() {
        return bannerPriorityType;
    }

    public int getFloatBannerRefreshTime() {
        return floatBannerRefreshTime;
    }

    public boolean isOpenTemplateBanner() {
        return isOpenTemplateBanner;
    }

    public int getTemplateBannerBeginTime() {
        return templateBannerBeginTime;
    }

    public int getTemplateBannerRefreshTime() {
        return templateBannerRefreshTime;
    }

    public int getTemplateBannerACBeginTime() {
        return templateBannerACBeginTime;
    }

    public int getTemplateBannerACEndTime() {
        return templateBannerACEndTime;
    }
}
