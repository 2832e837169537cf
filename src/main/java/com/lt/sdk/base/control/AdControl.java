/*
 * Process-wide ad policy singleton. init asks the server for the ad config and hands each section
 * to its ctrl singleton, and it separately loads the privacy float config. Ad handlers then ask it
 * which handlers are switched on and in what order. They also ask whether a banner, inters, resume
 * popup or exit ad may run now, and they report closes, hides and show times back through its
 * setters. The counters and timestamps stay in this instance for the whole process; initCtrls does
 * not reset them.
 */
package com.lt.sdk.base.control;

import android.app.Activity;

import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.impl.AdConfigApi;
import com.lt.sdk.base.api.impl.PrivacyFloatConfigApi;
import com.lt.sdk.base.control.ctrl.AdSwitchCtrl;
import com.lt.sdk.base.control.ctrl.BannerCtrl;
import com.lt.sdk.base.control.ctrl.InoutCtrl;
import com.lt.sdk.base.control.ctrl.IntersCtrl;
import com.lt.sdk.base.control.ctrl.IntersMultipleCtrl;
import com.lt.sdk.base.control.ctrl.JumpCtrl;
import com.lt.sdk.base.control.ctrl.PrivacyCtrl;
import com.lt.sdk.base.control.ctrl.SpecialCtrl;
import com.lt.sdk.base.control.ctrl.VirtualCtrl;
import com.lt.sdk.base.control.weight.WeightRandom;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.BannerPriorityType;
import com.lt.sdk.base.plugin.ad.AdHandler;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The ad policy: the ad config from the game server, handed to the ctrls, and what the ad
 * handlers report (close and show times, showing instances).
 */
public class AdControl {

    private static AdControl instance;

    /**
     * The instance is created lazily on the first call and is shared afterwards.
     */
    public static AdControl getInstance() {
        if (instance == null) {
            instance = new AdControl();
        }
        return instance;
    }

    /**
     * random drives the delay length and the exit-key rolls. weightRandom picks an index from the
     * configured rate lists.
     */
    private final Random random = new Random();
    private final WeightRandom weightRandom = new WeightRandom();
    /**
     * saveAdHandle appends to this list and keeps duplicates.
     */
    private final List<AdHandler> adHandlers = new ArrayList<>();
    private boolean enableBidding = false;
    /**
     * Set from the config's "sc" status. It is also the switch for every instance type that has no
     * case of its own in getSwitchByAdInstType.
     */
    private boolean sc = false;
    private boolean ic = false;
    private boolean scClickNotBeClose = false;
    private boolean specialTemplateBannerOver = false;
    private boolean videoAsInters = false;
    private boolean intersAsVideo = false;
    private boolean exitAdMark = false;
    /**
     * Counted by bannerCloseTimesIncrement. Once it reaches BannerCtrl's max close times,
     * getEnableBannerTypes returns an empty list for the rest of the process.
     */
    private int bannerCloseTimes = 0;
    private long bannerLastBeCloseTime = 0;
    private long bannerLastHideTime = 0;
    /**
     * Incremented on every isAttainIntersIntervalLimit call, including calls that end up limited.
     */
    private int intersReqTimes = 0;
    private int intersDelayTimes = 0;
    private long intersLastHideTime = 0;
    private int inoutTimes = 0;
    private long inoutLastRunTime = 0;
    private List<AdHandler> biddingBannerGroups = new ArrayList<>();
    private List<AdHandler> biddingIntersGroups = new ArrayList<>();
    private AdHandler showBannerInst, showIntersInst, showVideoInst;

    public void init(Activity activity) {
        // The ad config and the privacy config requests go out independently and may finish in
        // either order. A failure is only logged; retryRequestAdConfig sends the ad config request
        // again.
        requestAdConfig();
        PrivacyFloatConfigApi.queryPrivacyFloatConfig(new IApiListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PrivacyCtrl.getInstance().initCtrl(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.e("privacy float config failed, code:" + errCode + ";msg:" + errMsg);
            }
        });
    }

    public void retryRequestAdConfig() {
        requestAdConfig();
    }

    private void requestAdConfig() {
        // The first argument is true when the JVM "http.proxyHost" system property is set.
        AdConfigApi.queryAdConfig(System.getProperty("http.proxyHost") != null,
                ServerManager.getInstance().getSDKVersionCode(), new IApiListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        initCtrls(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.e("ad config failed, code:" + errCode + ";msg:" + errMsg);
                    }
                });
    }

    private void initCtrls(JSONObject data) {
        JSONObject empty = new JSONObject();
        // A missing or non-object section becomes the shared empty object, so each ctrl gets an
        // object rather than null.
        AdSwitchCtrl.getInstance().initCtrl(opt(data, "adSwitch", empty));
        BannerCtrl.getInstance().initCtrl(opt(data, "banner", empty));
        InoutCtrl.getInstance().initCtrl(opt(data, "inout", empty));
        IntersCtrl.getInstance().initCtrl(opt(data, "inters", empty));
        IntersMultipleCtrl.getInstance().initCtrl(opt(data, "intersMultiple", empty));
        VirtualCtrl.getInstance().initCtrl(opt(data, "virtual", empty));
        JumpCtrl.getInstance().initCtrl(opt(data, "jump", empty));
        SpecialCtrl.getInstance().initCtrl(opt(data, "special", empty));
        // Each of these flags reads its section's "status" and is false when the section or the
        // field is missing.
        enableBidding = opt(data, "bidding", empty).optBoolean("status");
        sc = opt(data, "sc", empty).optBoolean("status");
        ic = opt(data, "ic", empty).optBoolean("status");
    }

    private static JSONObject opt(JSONObject data, String key, JSONObject def) {
        JSONObject section = data.optJSONObject(key);
        return section == null ? def : section;
    }

    public void saveAdHandle(AdHandler handler) {
        adHandlers.add(handler);
    }

    public boolean getSwitchByAdInstType(AdInstType instType) {
        AdSwitchCtrl ctrl = AdSwitchCtrl.getInstance();
        // NativeBig and TemplateBig share the native big switch. SpecialTemplateBanner,
        // SpecialTemplateInters and SpecialNativeBanner reach the default and follow sc.
        switch (instType) {
            case Banner:
                return ctrl.isBannerSwitch();
            case NativeBanner:
                return ctrl.isNativeBannerSwitch();
            case TemplateBanner:
                return ctrl.isTemplateBannerSwitch();
            case NativeBig:
            case TemplateBig:
                return ctrl.isNativeBigSwitch();
            case Inters:
                return ctrl.isIntersSwitch();
            case IntersVideo:
                return ctrl.isIntersVideoSwitch();
            case NativeInters:
                return ctrl.isNativeIntersSwitch();
            case TemplateInters:
                return ctrl.isTemplateIntersSwitch();
            case Video:
                return ctrl.isVideoSwitch();
            case FloatIcon:
                return ctrl.isFloatIconSwitch();
            case FloatBanner:
                return ctrl.isFloatBannerSwitch();
            default:
                return sc;
        }
    }

    private List<AdHandler> enabled(List<AdHandler> handlers) {
        // Builds a new list with null and switched-off handlers dropped and the input order kept;
        // the caller's list is left as it was.
        List<AdHandler> result = new ArrayList<>();
        for (AdHandler handler : handlers) {
            if (handler != null && getSwitchByAdInstType(handler.instType)) {
                result.add(handler);
            }
        }
        return result;
    }

    /**
     * The switched-on banners, the priority type's first; none once the close count is reached.
     * Big natives share the banner group only to hide each other and never take the banner slot.
     */
    public List<AdHandler> getEnableBannerTypes(List<AdHandler> handlers) {
        int maxCloseTimes = BannerCtrl.getInstance().getMaxCloseTimes();
        // A max of 0 or less means no limit. With a max of 3, the third bannerCloseTimesIncrement
        // call makes every later call return an empty list.
        if (maxCloseTimes > 0 && bannerCloseTimes >= maxCloseTimes) {
            return new ArrayList<>();
        }
        List<AdHandler> result = enabled(handlers);
        result.removeIf(handler -> handler.instType == AdInstType.NativeBig || handler.instType == AdInstType.TemplateBig);
        BannerPriorityType priority = BannerCtrl.getInstance().getBannerPriorityType();
        AdInstType first = priority == BannerPriorityType.TEMPLATE ? AdInstType.TemplateBanner
                : priority == BannerPriorityType.NATIVE ? AdInstType.NativeBanner : null;
        // Collections.sort is stable, so handlers of the priority type move to the front and the
        // rest keep their order. With TEMPLATE, [Banner, NativeBanner, TemplateBanner] becomes
        // [TemplateBanner, Banner, NativeBanner]. With SYSTEM, first is null and nothing moves.
        Collections.sort(result, (a, b) -> Boolean.compare(b.instType == first, a.instType == first));
        return result;
    }

    /** The switched-on inters types, the one picked by the IntersMultipleCtrl weights first. */
    public List<AdHandler> getEnableIntersTypes(List<AdHandler> handlers) {
        List<AdHandler> result = enabled(handlers);
        List<Integer> weights = new ArrayList<>();
        int all = 0;
        for (AdHandler handler : result) {
            // Types without a rate in intersWeight, such as the special ones, weigh 0.
            int weight = intersWeight(handler.instType);
            weights.add(weight);
            all += weight;
        }
        if (all > 0) {
            // When the weights sum to zero the order is left unchanged. Otherwise the handler at
            // the index WeightRandom returns moves to position 0 and the rest keep their order.
            result.add(0, result.remove(weightRandom.getIndexByWeightList(weights)));
        }
        return result;
    }

    private int intersWeight(AdInstType instType) {
        IntersMultipleCtrl ctrl = IntersMultipleCtrl.getInstance();
        switch (instType) {
            case Inters:
                return ctrl.getIntersRate();
            case NativeInters:
                return ctrl.getNativeIntersRate();
            case TemplateInters:
                return ctrl.getTemplateIntersRate();
            case IntersVideo:
                return ctrl.getIntersVideoRate();
            case Video:
                return ctrl.getVideoRate();
            default:
                return 0;
        }
    }

    public boolean getEnableNativeBig() {
        return AdSwitchCtrl.getInstance().isNativeBigSwitch();
    }

    public boolean getEnableFloatIcon() {
        return AdSwitchCtrl.getInstance().isFloatIconSwitch();
    }

    public boolean isDisableRealNameSwitch() {
        return AdSwitchCtrl.getInstance().isDisableRealNameSwitch();
    }

    /** The enabled handlers of that instance type; for inters that may pass the reward, videos too. */
    public List<AdHandler> getCanEjectAdList(AdType adType, AdInstType instType, boolean passReward, List<AdHandler> handlers) {
        List<AdHandler> result = new ArrayList<>();
        for (AdHandler handler : enabled(handlers)) {
            // With passReward set and adType Inters, every enabled handler of type Video joins the
            // list next to the handlers of the requested instance type.
            if (handler.instType == instType || (passReward && adType == AdType.Inters && handler.type == AdType.Video)) {
                result.add(handler);
            }
        }
        return result;
    }

    public int getBannerRefreshTime() {
        return BannerCtrl.getInstance().getBannerRefreshTime();
    }

    public void bannerCloseTimesIncrement() {
        bannerCloseTimes++;
    }

    public long getBannerLastBeCloseTime() {
        return bannerLastBeCloseTime;
    }

    public void setBannerLastBeCloseTime(long time) {
        bannerLastBeCloseTime = time;
    }

    public void setBannerLastHideTime(long time) {
        bannerLastHideTime = time;
    }

    /** Counts an inters request: limited before the begin count, between intervals and too soon after the last close. */
    public boolean isAttainIntersIntervalLimit() {
        IntersCtrl ctrl = IntersCtrl.getInstance();
        // The pre-increment means the first request counts as 1 when isAttainLimit checks it.
        return isAttainLimit(++intersReqTimes, ctrl.getIntersBeginTimes(), ctrl.getIntersIntervalTimes(),
                intersLastHideTime, ctrl.getIntersIntervalTime());
    }

    /** Limited while the count is within the begin count, between the interval counts or too soon after the last time. */
    private static boolean isAttainLimit(int times, int beginTimes, int intervalTimes, long lastTime, int intervalSeconds) {
        // Example with beginTimes 2 and intervalTimes 1: calls 1 and 2 are limited. Call 3 gives
        // (3-2-1)%2 = 0 and goes on to the time check. Call 4 gives 1%2 = 1 and is limited. Call 5
        // reaches the time check again.
        if (times <= beginTimes) {
            return true;
        }
        // When intervalTimes is 0 or less, this spacing rule is skipped and only the begin count
        // and the time gap apply.
        if (intervalTimes > 0 && (times - beginTimes - 1) % (intervalTimes + 1) != 0) {
            return true;
        }
        // The seconds are multiplied in long to avoid int overflow. A lastTime of 0 lies far in
        // the past, so the first qualifying call passes the time check.
        return System.currentTimeMillis() - lastTime < intervalSeconds * 1000L;
    }

    public void setIntersLastHideTime() {
        intersLastHideTime = System.currentTimeMillis();
    }

    public boolean isAttainIntersDelayLimit() {
        IntersMultipleCtrl ctrl = IntersMultipleCtrl.getInstance();
        // The delay counter only advances while delay is switched on in the config.
        if (!ctrl.isDelay()) {
            return false;
        }
        intersDelayTimes++;
        // When the delay interval is 0 or less, every call is delayed. Otherwise only every Nth
        // call is: with N = 3, calls 3, 6 and 9.
        return ctrl.getDelayIntervalTimes() <= 0 || intersDelayTimes % ctrl.getDelayIntervalTimes() == 0;
    }

    /** A delay in ms between the delay window's begin and end seconds. */
    public int getIntersDelayRandomTime() {
        IntersMultipleCtrl ctrl = IntersMultipleCtrl.getInstance();
        int begin = ctrl.getDelayBeginTime();
        int span = ctrl.getDelayEndTime() - begin;
        // nextInt(span + 1) makes the end second inclusive: begin 2 and end 5 give 2000 to 5000
        // ms. When the end is not after the begin, the delay is exactly the begin second.
        return (begin + (span > 0 ? random.nextInt(span + 1) : 0)) * 1000;
    }

    public boolean isOpenInout() {
        return InoutCtrl.getInstance().isOpen();
    }

    /** Counts a resume: limited before the begin count, between intervals and too soon after the last popup. */
    public boolean isAttainInoutIntervalLimit() {
        InoutCtrl ctrl = InoutCtrl.getInstance();
        // The same counting rule as for inters, using the inout settings and the time stored by
        // setInoutLastRunTime.
        return isAttainLimit(++inoutTimes, ctrl.getInoutBeginTimes(), ctrl.getInoutIntervalTimes(),
                inoutLastRunTime, ctrl.getInoutIntervalTime());
    }

    public void setInoutLastRunTime() {
        inoutLastRunTime = System.currentTimeMillis();
    }

    /** The popup type picked by the InoutCtrl weights; Inters when none is weighted. */
    public AdInstType getInoutPopupType() {
        InoutCtrl ctrl = InoutCtrl.getInstance();
        // Each weight's index matches the same index in types, so the picked index maps directly
        // to the popup type.
        List<Integer> weights = Arrays.asList(ctrl.getIntersRate(), ctrl.getNativeIntersRate(),
                ctrl.getTemplateIntersRate(), ctrl.getIntersVideoRate());
        AdInstType[] types = {AdInstType.Inters, AdInstType.NativeInters, AdInstType.TemplateInters, AdInstType.IntersVideo};
        int all = 0;
        for (int weight : weights) {
            all += weight;
        }
        return all > 0 ? types[weightRandom.getIndexByWeightList(weights)] : AdInstType.Inters;
    }

    /** Whether this key press shows the exit ad, by the virtual or return key rate; once only. */
    public boolean isInvokeVirtual(boolean isVirtualKey) {
        VirtualCtrl ctrl = VirtualCtrl.getInstance();
        int rate = isVirtualKey ? ctrl.getVirtualKeyRate() : ctrl.getReturnKeyRate();
        // The rate is a percentage against nextInt(100), which is 0 to 99: a rate of 30 passes for
        // 30 of the 100 values, and 100 or more always passes. After triggerExitAdMark, every
        // later call returns false.
        return !exitAdMark && rate > 0 && random.nextInt(100) < rate;
    }

    public AdInstType getVirtualPopupType() {
        // Underscores are removed and the name is compared case-insensitively, so "native_inters"
        // matches NativeInters. With no match the result is Video.
        String popupType = VirtualCtrl.getInstance().getPopupType().replace("_", "");
        for (AdInstType type : AdInstType.values()) {
            if (type.name().equalsIgnoreCase(popupType)) {
                return type;
            }
        }
        return AdInstType.Video;
    }

    public void triggerExitAdMark() {
        exitAdMark = true;
    }

    public boolean isEnableBidding() {
        return enableBidding;
    }

    public void setBiddingBannerGroups(List<AdHandler> groups) {
        // The handlers are filtered and priority-sorted first, then stably re-sorted by ecpm. The
        // final order follows ecpm, and the banner priority only breaks ties.
        biddingBannerGroups = byEcpm(getEnableBannerTypes(groups));
    }

    public List<AdHandler> getBiddingBannerGroups() {
        return biddingBannerGroups;
    }

    public void setBiddingIntersGroups(List<AdHandler> groups) {
        // Inters bidding groups are only filtered by switch before being sorted by descending
        // ecpm.
        biddingIntersGroups = byEcpm(enabled(groups));
    }

    public List<AdHandler> getBiddingGroupsByEcpm() {
        return biddingIntersGroups;
    }

    private static List<AdHandler> byEcpm(List<AdHandler> handlers) {
        // Sorts the given list in place by descending ecpm. Both callers pass a list newly built
        // by the filter, so the caller's own list keeps its order.
        Collections.sort(handlers, (a, b) -> Double.compare(b.ecpm, a.ecpm));
        return handlers;
    }

    public boolean isSc() {
        return sc;
    }

    public boolean isIc() {
        return ic;
    }

    public boolean isScClickNotBeClose() {
        return scClickNotBeClose;
    }

    public void setScClickNotBeClose(boolean scClickNotBeClose) {
        this.scClickNotBeClose = scClickNotBeClose;
    }

    public void setSpecialTemplateBannerOver(boolean over) {
        specialTemplateBannerOver = over;
    }

    public void setVideoAsInters(boolean videoAsInters) {
        this.videoAsInters = videoAsInters;
    }

    public void setIntersAsVideo(boolean intersAsVideo) {
        this.intersAsVideo = intersAsVideo;
    }

    public void setIsShowBannerInst(AdHandler handler) {
        showBannerInst = handler;
    }

    public void setIsShowIntersInst(AdHandler handler) {
        showIntersInst = handler;
    }

    public void setIsShowVideoInst(AdHandler handler) {
        showVideoInst = handler;
    }
}
