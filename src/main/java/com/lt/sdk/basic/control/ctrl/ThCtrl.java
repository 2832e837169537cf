/*
 * Decides, for each ad category, when an ad load should be forced to a third-party source instead
 * of the official one. The decision uses begin, interval and daily max counts read from a JSON
 * config. Each ad instance type maps to one of six categories, either through an explicit binding
 * or the fixed table in toThType, and every counter is kept per category in the SDKDateUtils
 * per-day store. onOfficialShowSuccess counts official shows and raises a pending flag;
 * consumeForceThird answers true once and clears it; addThTodaySuccessTimes counts third-party
 * successes and stops both paths at the max. Until initCtrl runs every count is zero, so
 * consumeForceThird answers true for every mapped type.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.SDKDateUtils;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config lives in public per-category fields, while the running state sits in the per-day store
 * under the groups "tht" (third-party successes), "thp" (pending force), "thb" (first force done),
 * "ths" (official shows since the last force) and "th" (max-reached mark), each keyed by the
 * category's lower-case name.
 */
public class ThCtrl {
    /**
     * Created lazily by getInstance; all callers share this one object, so bindings and config are
     * global.
     */
    public static ThCtrl instance;

    /**
     * Each category has four fields: the "s" switch, plus the "bq", "iq" and "tmq" counts from
     * initCtrl. A count of zero or below disables that step of the schedule.
     */
    public boolean bannerEnabled = false;
    public int bannerBeginTimes = 0;
    public int bannerIntervalTimes = 0;
    public int bannerMaxTimes = 0;

    public boolean intersEnabled = false;
    public int intersBeginTimes = 0;
    public int intersIntervalTimes = 0;
    public int intersMaxTimes = 0;

    public boolean videoEnabled = false;
    public int videoBeginTimes = 0;
    public int videoIntervalTimes = 0;
    public int videoMaxTimes = 0;

    public boolean floatEnabled = false;
    public int floatBeginTimes = 0;
    public int floatIntervalTimes = 0;
    public int floatMaxTimes = 0;

    public boolean specialEnabled = false;
    public int specialBeginTimes = 0;
    public int specialIntervalTimes = 0;
    public int specialMaxTimes = 0;

    public boolean splashEnabled = false;
    public int splashBeginTimes = 0;
    public int splashIntervalTimes = 0;
    public int splashMaxTimes = 0;

    /**
     * Explicit overrides checked by resolveThType before the fixed toThType table; a later bind of
     * the same ad type replaces the earlier one.
     */
    public final Map<AdInstTypeEnum, ThType> bindings = new HashMap<>();

    public static ThCtrl getInstance() {
        if (instance == null) {
            instance = new ThCtrl();
        }
        return instance;
    }

    /**
     * Doubles as the storage key and as the "is this type handled" test: NONE gives null, and
     * every counting method returns early on null. SPECIAL yields "special", not the config name
     * "specialTemplateBanner".
     */
    public final String getTypeKey(AdInstTypeEnum adInstType) {
        ThType thType = resolveThType(adInstType);
        if (thType == ThType.NONE) {
            return null;
        }
        return thType.name().toLowerCase();
    }

    /**
     * Called when a third-party show succeeds; it returns the new daily count, or 0 for unmapped
     * types.
     */
    public int addThTodaySuccessTimes(AdInstTypeEnum adInstType) {
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return 0;
        }
        // Read-increment-write, so a first success of the day gives 0 + 1 = 1.
        int today = SDKDateUtils.getInstance().getPerDayInt("tht", thType) + 1;
        SDKDateUtils.getInstance().setPerDayInt("tht", thType, today);
        int maxTimes = getThMaxTimes(adInstType);
        // With max 3, the third success marks the category done, and both consumeForceThird and
        // onOfficialShowSuccess then return early for the rest of the day. A max of zero or below
        // never marks.
        if (maxTimes > 0 && today >= maxTimes) {
            markMaxReachedToday(adInstType);
        }
        return today;
    }

    /**
     * 绑定广告类型到 th 类型。
     * <p>可与 {@link #bindThType(AdInstTypeEnum, String)} 二选一或混用，以最后一次绑定为准。
     */
    public void bindThType(AdInstTypeEnum adInstType, AdInstTypeEnum thCtrlType) {
        // Both arguments are required; a null either way is silently ignored rather than clearing
        // a binding.
        if (adInstType == null || thCtrlType == null) {
            return;
        }
        // The target is given as an ad type and reduced through the fixed table, so binding to
        // NATIVE_BANNER means the same as binding to BANNER.
        ThType tt = toThType(thCtrlType);
        if (tt == ThType.NONE) {
            Log.e("ThCtrl bind ignore, unsupported thCtrlType=" + thCtrlType);
            return;
        }
        bindings.put(adInstType, tt);
        Log.i("ThCtrl bind " + adInstType + " -> " + tt);
    }

    /**
     * 本次广告加载是否强制走三方。
     */
    public boolean consumeForceThird(AdInstTypeEnum adInstType) {
        // Called on each load; a true result is consumed, because the pending flag is cleared
        // before returning.
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return false;
        }
        if (isThMaxReachedToday(adInstType)) {
            return false;
        }

        int begin = getThBeginTimes(adInstType);
        int interval = getThIntervalTimes(adInstType);
        // Both counts at zero or below means force on every load, with no flags touched; only the
        // daily max can stop it.
        if (begin <= 0 && interval <= 0) {
            Log.d("[" + adInstType + "] ThForceThird always, max=" + getThMaxTimes(adInstType) + " thirdSuc=" + getThTodaySuccessTimes(adInstType));
            return true;
        }

        boolean pending = SDKDateUtils.getInstance().getPerDayBool("thp", thType);
        boolean beginDone = SDKDateUtils.getInstance().getPerDayBool("thb", thType);
        // firstBegin covers begin 0 with interval set: the very first load of the day is forced
        // without waiting for any official shows.
        boolean firstBegin = !beginDone && begin <= 0;

        // Otherwise a force happens only after onOfficialShowSuccess has raised the pending flag.
        if (!pending && !firstBegin) {
            return false;
        }

        // Clearing pending, marking the begin phase done and zeroing the show count restarts
        // counting, so later official shows are measured against the interval rather than the
        // begin count.
        SDKDateUtils.getInstance().setPerDayBool("thp", thType, false);
        SDKDateUtils.getInstance().setPerDayBool("thb", thType, true);
        SDKDateUtils.getInstance().setPerDayInt("ths", thType, 0);

        Log.d("[" + adInstType + "] ThForceThird begin=" + begin
                + " interval=" + interval
                + " max=" + getThMaxTimes(adInstType)
                + " thirdSuc=" + getThTodaySuccessTimes(adInstType));
        return true;
    }

    /**
     * The per-category getters below return raw config fields without resolving bindings; the
     * AdInstTypeEnum overloads further down do resolve them.
     */
    public int getBannerThBeginTimes() {
        return bannerBeginTimes;
    }

    public int getBannerThIntervalTimes() {
        return bannerIntervalTimes;
    }

    public int getBannerThMaxTimes() {
        return bannerMaxTimes;
    }

    public int getFloatBannerThBeginTimes() {
        return floatBeginTimes;
    }

    public int getFloatBannerThIntervalTimes() {
        return floatIntervalTimes;
    }

    public int getFloatBannerThMaxTimes() {
        return floatMaxTimes;
    }

    public int getIntersThBeginTimes() {
        return intersBeginTimes;
    }

    public int getIntersThIntervalTimes() {
        return intersIntervalTimes;
    }

    public int getIntersThMaxTimes() {
        return intersMaxTimes;
    }

    public int getSpecialThBeginTimes() {
        return specialBeginTimes;
    }

    public int getSpecialThIntervalTimes() {
        return specialIntervalTimes;
    }

    public int getSpecialThMaxTimes() {
        return specialMaxTimes;
    }

    public int getSplashThBeginTimes() {
        return splashBeginTimes;
    }

    public int getSplashThIntervalTimes() {
        return splashIntervalTimes;
    }

    public int getSplashThMaxTimes() {
        return splashMaxTimes;
    }

    /**
     * Routes through resolveThType, so a bound ad type reads its bound category's config; unmapped
     * types get 0.
     */
    public int getThBeginTimes(AdInstTypeEnum adInstType) {
        switch (resolveThType(adInstType)) {
            case BANNER:
                return bannerBeginTimes;
            case INTERS:
                return intersBeginTimes;
            case VIDEO:
                return videoBeginTimes;
            case FLOAT:
                return floatBeginTimes;
            case SPLASH:
                return splashBeginTimes;
            case SPECIAL:
                return specialBeginTimes;
            default:
                return 0;
        }
    }

    public int getThIntervalTimes(AdInstTypeEnum adInstType) {
        switch (resolveThType(adInstType)) {
            case BANNER:
                return bannerIntervalTimes;
            case INTERS:
                return intersIntervalTimes;
            case VIDEO:
                return videoIntervalTimes;
            case FLOAT:
                return floatIntervalTimes;
            case SPLASH:
                return splashIntervalTimes;
            case SPECIAL:
                return specialIntervalTimes;
            default:
                return 0;
        }
    }

    public int getThMaxTimes(AdInstTypeEnum adInstType) {
        switch (resolveThType(adInstType)) {
            case BANNER:
                return bannerMaxTimes;
            case INTERS:
                return intersMaxTimes;
            case VIDEO:
                return videoMaxTimes;
            case FLOAT:
                return floatMaxTimes;
            case SPLASH:
                return splashMaxTimes;
            case SPECIAL:
                return specialMaxTimes;
            default:
                return 0;
        }
    }

    /**
     * Reads the daily third-party success count without changing it; 0 for unmapped types.
     */
    public int getThTodaySuccessTimes(AdInstTypeEnum adInstType) {
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return 0;
        }
        return SDKDateUtils.getInstance().getPerDayInt("tht", thType);
    }

    public int getVideoThBeginTimes() {
        return videoBeginTimes;
    }

    public int getVideoThIntervalTimes() {
        return videoIntervalTimes;
    }

    public int getVideoThMaxTimes() {
        return videoMaxTimes;
    }

    /**
     * Each array entry sets one category's switch and counts; a null array leaves the current
     * config unchanged.
     */
    public void initCtrl(JSONArray ctrlJa) {
        if (ctrlJa == null) {
            return;
        }

        try {
            Log.i("ThCtrl:" + ctrlJa.toString());
            // Entries apply in order, so a repeated type overwrites earlier values. If an element
            // is not an object, getJSONObject throws, and the catch ends the loop with earlier
            // entries already applied.
            for (int i = 0; i < ctrlJa.length(); i++) {
                JSONObject configJO = ctrlJa.getJSONObject(i);
                // The opt getters return false or 0 for missing keys, so an absent count disables
                // that step.
                String type = configJO.optString("t");
                boolean switchEnabled = configJO.optBoolean("s");
                int beginTimes = configJO.optInt("bq");
                int intervalTimes = configJO.optInt("iq");
                int maxTimes = configJO.optInt("tmq");

                if (type.equals("banner")) {
                    bannerEnabled = switchEnabled;
                    bannerBeginTimes = beginTimes;
                    bannerIntervalTimes = intervalTimes;
                    bannerMaxTimes = maxTimes;
                } else if (type.equals("inters")) {
                    intersEnabled = switchEnabled;
                    intersBeginTimes = beginTimes;
                    intersIntervalTimes = intervalTimes;
                    intersMaxTimes = maxTimes;
                } else if (type.equals("video")) {
                    videoEnabled = switchEnabled;
                    videoBeginTimes = beginTimes;
                    videoIntervalTimes = intervalTimes;
                    videoMaxTimes = maxTimes;
                } else if (type.equals("float")) {
                    floatEnabled = switchEnabled;
                    floatBeginTimes = beginTimes;
                    floatIntervalTimes = intervalTimes;
                    floatMaxTimes = maxTimes;
                } else if (type.equals("splash")) {
                    splashEnabled = switchEnabled;
                    splashBeginTimes = beginTimes;
                    splashIntervalTimes = intervalTimes;
                    splashMaxTimes = maxTimes;
                } else if (type.equals("specialTemplateBanner")) {
                    specialEnabled = switchEnabled;
                    specialBeginTimes = beginTimes;
                    specialIntervalTimes = intervalTimes;
                    specialMaxTimes = maxTimes;
                }
            }
        } catch (JSONException e) {
            Log.e("ThCtrl initCtrl JSONException: " + e.getMessage());
        }
    }

    /** 是否配置为: begin=0 且 interval=0（每次加载都强制三方） */
    public boolean isAlwaysForceThird(AdInstTypeEnum adInstType) {
        // Same test consumeForceThird uses for its unconditional branch; onOfficialShowSuccess
        // uses it to skip counting, since nothing is pending in that mode.
        return getThBeginTimes(adInstType) <= 0 && getThIntervalTimes(adInstType) <= 0;
    }

    /**
     * These is...Th getters return only the "s" switch; none of the scheduling methods shown
     * consult it.
     */
    public boolean isBannerTh() {
        return bannerEnabled;
    }

    public boolean isFloatBannerTh() {
        return floatEnabled;
    }

    public boolean isIntersTh() {
        return intersEnabled;
    }

    public boolean isSpecialTh() {
        return specialEnabled;
    }

    public boolean isSplashTh() {
        return splashEnabled;
    }

    /**
     * 今日三方成功次数已达 max（或持久化标记），停止 th 相关逻辑。
     * <p>max&lt;=0 视为无上限，不因此停止。
     */
    public boolean isThMaxReachedToday(AdInstTypeEnum adInstType) {
        // Checks the persisted mark first, then falls back to comparing the success count. That
        // covers counts recorded before the max was configured or lowered.
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return false;
        }
        int max = getThMaxTimes(adInstType);
        // A max of zero or below means no limit, and it is tested first, so an existing mark is
        // ignored once max is zero.
        if (max <= 0) {
            return false;
        }
        if (SDKDateUtils.getInstance().isTodayGet("th", thType)) {
            return true;
        }
        // Example: max 2, successes 2, no mark yet, so it marks now and later calls take the
        // cheaper mark check.
        if (getThTodaySuccessTimes(adInstType) >= max) {
            markMaxReachedToday(adInstType);
            return true;
        }
        return false;
    }

    /**
     * Like the count getters, this resolves bindings before reading the category's switch.
     */
    public boolean isThSwitch(AdInstTypeEnum adInstType) {
        switch (resolveThType(adInstType)) {
            case BANNER:
                return bannerEnabled;
            case INTERS:
                return intersEnabled;
            case VIDEO:
                return videoEnabled;
            case FLOAT:
                return floatEnabled;
            case SPLASH:
                return splashEnabled;
            case SPECIAL:
                return specialEnabled;
            default:
                return false;
        }
    }

    public boolean isVideoTh() {
        return videoEnabled;
    }

    /**
     * Fixed table from ad type to category; unlisted types give NONE. Switching on a null enum
     * throws NullPointerException, so callers go through resolveThType, which checks null first.
     */
    public final ThType toThType(AdInstTypeEnum adInstType) {
        switch (adInstType) {
            case BANNER:
            case NATIVE_BANNER:
            case TEMPLATE_BANNER:
                return ThType.BANNER;
            case INTERS:
            case INTERS_VIDEO:
            case NATIVE_INTERS:
            case TEMPLATE_INTERS:
                return ThType.INTERS;
            case VIDEO:
                return ThType.VIDEO;
            case FLOAT_ICON:
            case FLOAT_ICON_2:
            case FLOAT_ICON_3:
            case FLOAT_BANNER:
            case FLOAT_BANNER_2:
            case FLOAT_BANNER_3:
            case FLOAT_BANNER_4:
            case FLOAT_BANNER_5:
                return ThType.FLOAT;
            case SPLASH:
            case NATIVE_SPLASH:
                return ThType.SPLASH;
            case SPECIAL_TEMPLATE_TRANSPARENT:
            case SPECIAL_NATIVE_TRANSPARENT:
            case SPECIAL_BANNER:
            case SPECIAL_BANNER_2:
            case SPECIAL_BANNER_3:
            case SPECIAL_BANNER_4:
            case SPECIAL_NATIVE_BANNER:
            case SPECIAL_NATIVE_BANNER_2:
            case SPECIAL_NATIVE_BANNER_3:
            case SPECIAL_TEMPLATE_BANNER:
            case SPECIAL_TEMPLATE_BANNER_2:
            case SPECIAL_TEMPLATE_BANNER_3:
            case SPECIAL_INTERS:
            case SPECIAL_INTERS_2:
            case SPECIAL_INTERS_3:
            case SPECIAL_NATIVE_INTERS:
            case SPECIAL_NATIVE_INTERS_2:
            case SPECIAL_NATIVE_INTERS_3:
            case SPECIAL_TEMPLATE_INTERS:
            case SPECIAL_TEMPLATE_INTERS_2:
            case SPECIAL_TEMPLATE_INTERS_3:
            case SPECIAL_VIDEO:
            case SPECIAL_VIDEO_2:
            case SPECIAL_VIDEO_3:
                return ThType.SPECIAL;
            default:
                return ThType.NONE;
        }
    }

    /**
     * Writes the day mark that isThMaxReachedToday tests; there is no method here to clear it.
     */
    public final void markMaxReachedToday(AdInstTypeEnum adInstType) {
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return;
        }
        SDKDateUtils.getInstance().markTodayGet("th", thType);
        Log.d("ThCtrl " + thType + " today max reached, stop th schedule");
    }

    /**
     * 官方 show 回调成功时调用。
     * <p>计数规则：开头 {@code begin}，中间 {@code interval}。
     * 每成功 N 次后设 pending，下一次 load 强制三方。
     */
    public void onOfficialShowSuccess(AdInstTypeEnum adInstType) {
        // Counts one official show toward the next forced third-party load.
        String thType = getTypeKey(adInstType);
        if (thType == null) {
            return;
        }
        if (isThMaxReachedToday(adInstType)) {
            return;
        }
        // Early exits keep counting off when nothing can be scheduled: the daily max is done,
        // every load is already forced, or a force is already pending and not yet consumed.
        if (isAlwaysForceThird(adInstType)) {
            return;
        }

        boolean isPendingSet = SDKDateUtils.getInstance().getPerDayBool("thp", thType);
        if (isPendingSet) {
            return;
        }

        boolean afterBegin = SDKDateUtils.getInstance().getPerDayBool("thb", thType);
        int begin = getThBeginTimes(adInstType);
        int interval = getThIntervalTimes(adInstType);
        // Begin of zero or below before the first force: counting waits until consumeForceThird
        // takes its firstBegin branch.
        if (!afterBegin && begin <= 0) {
            return;
        }
        // Interval of zero or below after the first force: no more forces that day, so the count
        // stays put.
        if (afterBegin && interval <= 0) {
            return;
        }

        // Shows accumulate in "ths", which consumeForceThird also zeroes when it fires.
        int sucCount = SDKDateUtils.getInstance().getPerDayInt("ths", thType);
        sucCount += 1;
        SDKDateUtils.getInstance().setPerDayInt("ths", thType, sucCount);

        // Example: begin 2, interval 3 gives forces after official shows 2, then 5, then 8, each
        // consumed by the next load.
        int target = afterBegin ? interval : begin;
        Log.d("[" + adInstType + "] ThOfficialShow suc=" + sucCount + "/" + target
                + (afterBegin ? " (interval)" : " (begin)"));

        // Reaching the target raises pending and restarts the count; target > 0 is already
        // guaranteed by the checks above.
        if (target > 0 && sucCount >= target) {
            SDKDateUtils.getInstance().setPerDayBool("thp", thType, true);
            SDKDateUtils.getInstance().setPerDayInt("ths", thType, 0);
            Log.d("[" + adInstType + "] Th next load force third");
        }
    }

    /**
     * Null maps to NONE, so every caller treats a null type as unhandled.
     */
    public final ThType resolveThType(AdInstTypeEnum adInstType) {
        if (adInstType == null) {
            return ThType.NONE;
        }
        // A binding wins over the fixed table, which lets an unlisted ad type join a category.
        ThType bound = bindings.get(adInstType);
        if (bound != null) {
            return bound;
        }
        return toThType(adInstType);
    }

    /**
     * 绑定广告类型到 th 类型。
     * <p>thType 取值：banner / inters / video / float / splash / special / specialTemplateBanner。
     */
    public void bindThType(AdInstTypeEnum adInstType, String thType) {
        // String form of binding; both "special" and "specialTemplateBanner" select SPECIAL.
        if (adInstType == null) {
            return;
        }
        ThType tt;
        // A null or unknown name falls to NONE and is rejected below, leaving any existing binding
        // in place.
        if (thType == null) {
            tt = ThType.NONE;
        } else {
            switch (thType) {
                case "banner":
                    tt = ThType.BANNER;
                    break;
                case "inters":
                    tt = ThType.INTERS;
                    break;
                case "video":
                    tt = ThType.VIDEO;
                    break;
                case "float":
                    tt = ThType.FLOAT;
                    break;
                case "splash":
                    tt = ThType.SPLASH;
                    break;
                case "special":
                case "specialTemplateBanner":
                    tt = ThType.SPECIAL;
                    break;
                default:
                    tt = ThType.NONE;
                    break;
            }
        }
        if (tt == ThType.NONE) {
            Log.e("ThCtrl bind ignore, unsupported thType=" + thType);
            return;
        }
        bindings.put(adInstType, tt);
        Log.i("ThCtrl bind " + adInstType + " -> " + tt);
    }

    /**
     * NONE marks unhandled types; the other six each have their own config fields and storage key.
     */
    public enum ThType {
        NONE,
        BANNER,
        INTERS,
        VIDEO,
        FLOAT,
        SPLASH,
        SPECIAL
    }
}
