/*
 * Holds banner settings that initCtrl reads from a JSON object and that callers share through
 * getInstance: an on/off flag, refresh and load intervals, a close limit, the preferred banner
 * type, and float and template banner values. The constructor sets 30 as the refresh value for
 * both banner kinds, BANNER as the preferred type, and zero or false for the rest. initCtrl keeps
 * the 30 and type defaults when the JSON leaves those values out.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;

import org.json.JSONObject;

public class BannerCtrl {

    public static BannerCtrl instance;
    public boolean enabled;
    public int refreshSeconds;
    public int loadIntervalSeconds;
    public int maxCloseQuantity;
    public AdInstTypeEnum priorityType;
    public boolean floatBannerEnabled;
    public int floatBannerRefreshSeconds;
    public boolean templateBannerEnabled;
    public int templateBeginSec;
    public int templateIntervalSec;
    public int templateCloseBeginSec;
    public int templateCloseEndSec;

    public static BannerCtrl getInstance() {
        if (instance == null) {
            instance = new BannerCtrl();
        }
        return instance;
    }

    public BannerCtrl() {
        enabled = false;
        refreshSeconds = 30;
        loadIntervalSeconds = 0;
        maxCloseQuantity = 0;
        priorityType = AdInstTypeEnum.BANNER;
        floatBannerEnabled = false;
        floatBannerRefreshSeconds = 30;
        templateBannerEnabled = false;
        templateBeginSec = 0;
        templateIntervalSec = 0;
        templateCloseBeginSec = 0;
        templateCloseEndSec = 0;
    }

    public boolean isBannerSwitch() {
        return enabled;
    }

    public int getBannerRefreshTime() {
        return refreshSeconds;
    }

    public int getBannerLoadIntervalTime() {
        return loadIntervalSeconds;
    }

    public int getBannerMaxCloseTimes() {
        return maxCloseQuantity;
    }

    public AdInstTypeEnum getBannerPriorityType() {
        return priorityType;
    }

    public boolean isFloatBannerSwitch() {
        return floatBannerEnabled;
    }

    public int getFloatBannerRefreshTime() {
        return floatBannerRefreshSeconds;
    }

    public boolean isTemplateBannerSwitch() {
        return templateBannerEnabled;
    }

    public int getTemplateBannerBeginTime() {
        return templateBeginSec;
    }

    public int getTemplateBannerRefreshTime() {
        return templateIntervalSec;
    }

    public int getTemplateBannerACBeginTime() {
        return templateCloseBeginSec;
    }

    public int getTemplateBannerACEndTime() {
        return templateCloseEndSec;
    }

    /**
     * ctrlBanner must be non-null because it is logged first. Unlike AdSwitchCtrl.initCtrl, there
     * is no early return on status, so every field except priorityType is overwritten on each
     * call. Missing numeric keys become 0 and missing flags become false.
     */
    public void initCtrl(JSONObject ctrlBanner) {
        Log.i("BannerCtrl:" + ctrlBanner.toString());
        enabled = ctrlBanner.optBoolean("status");
        refreshSeconds = ctrlBanner.optInt("refreshIntervalSeconds");
        // A missing or zero value falls back to 30; for example, no refreshIntervalSeconds key
        // gives optInt 0 and then 30. A negative value is kept as is.
        if (refreshSeconds == 0) {
            refreshSeconds = 30;
        }
        loadIntervalSeconds = ctrlBanner.optInt("loadIntervalSeconds");
        maxCloseQuantity = ctrlBanner.optInt("maxCloseQuantity");
        // Matched case-insensitively: "Template" gives TEMPLATE_BANNER and "native" gives
        // NATIVE_BANNER. Any other or missing text leaves priorityType unchanged, so a type chosen
        // by an earlier call persists.
        String typeString = ctrlBanner.optString("priorityType");
        if ("template".equalsIgnoreCase(typeString)) {
            priorityType = AdInstTypeEnum.TEMPLATE_BANNER;
        } else if ("native".equalsIgnoreCase(typeString)) {
            priorityType = AdInstTypeEnum.NATIVE_BANNER;
        }
        floatBannerEnabled = ctrlBanner.optBoolean("floatBannerStatus");
        floatBannerRefreshSeconds = ctrlBanner.optInt("floatBannerRefreshIntervalSeconds");
        if (floatBannerRefreshSeconds == 0) {
            floatBannerRefreshSeconds = 30;
        }
        templateBannerEnabled = ctrlBanner.optBoolean("nativeTemplateStatus");
        // These four template timings have no fallback, so a missing key stores 0.
        templateBeginSec = ctrlBanner.optInt("nativeTemplateBeginSec");
        templateIntervalSec = ctrlBanner.optInt("nativeTemplateIntervalSec");
        templateCloseBeginSec = ctrlBanner.optInt("nativeTemplateCloseBeginSec");
        templateCloseEndSec = ctrlBanner.optInt("nativeTemplateCloseEndSec");
    }
}
