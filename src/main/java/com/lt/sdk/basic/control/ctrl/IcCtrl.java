/*
 * Holds a master switch, an overall count and four groups of seven settings named for banner,
 * inters, video and float banner. initCtrl fills them from a JSON object, and callers share them
 * through getInstance. The master switch, read from key "s", decides whether anything else is
 * read. When it is true, each group gets a switch, three numbers, a max count, a second switch and
 * a time. The getters return the fields unchanged, so callers see whatever the last initCtrl call
 * left.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class IcCtrl {

    public static IcCtrl instance;
    /**
     * Copied from key "s" on each non-null initCtrl call, and it is the only field initCtrl writes
     * when it is false.
     */
    public boolean power;
    public int totalMaxTimes;
    public boolean bannerSwitch;
    public int bannerStartTime;
    public int bannerIntervalTime;
    public int bannerRate;
    public int bannerMaxTimes;
    public boolean bannerACSwitch;
    public int bannerACTime;
    public boolean intersSwitch;
    public int intersStartTime;
    public int intersIntervalTime;
    public int intersRate;
    public int intersMaxTimes;
    public boolean intersACSwitch;
    public int intersACTime;
    public boolean videoSwitch;
    public int videoStartTime;
    public int videoIntervalTime;
    public int videoRate;
    public int videoMaxTimes;
    public boolean videoACSwitch;
    public int videoACTime;
    public boolean floatBannerSwitch;
    public int floatBannerStartTime;
    public int floatBannerIntervalTime;
    public int floatBannerRate;
    public int floatBannerMaxTimes;
    public boolean floatBannerACSwitch;
    public int floatBannerACTime;

    /**
     * Creates the object on the first call and returns the same one afterwards, so values from
     * initCtrl are visible to every caller using it.
     */
    public static IcCtrl getInstance() {
        if (instance == null) {
            instance = new IcCtrl();
        }
        return instance;
    }

    /**
     * Every field starts off or zero, which is also what callers see when initCtrl never runs or
     * only gets a null object.
     */
    public IcCtrl() {
        this.power = false;
        this.totalMaxTimes = 0;

        this.bannerSwitch = false;
        this.bannerStartTime = 0;
        this.bannerIntervalTime = 0;
        this.bannerRate = 0;
        this.bannerMaxTimes = 0;
        this.bannerACSwitch = false;
        this.bannerACTime = 0;

        this.intersSwitch = false;
        this.intersStartTime = 0;
        this.intersIntervalTime = 0;
        this.intersRate = 0;
        this.intersMaxTimes = 0;
        this.intersACSwitch = false;
        this.intersACTime = 0;

        this.videoSwitch = false;
        this.videoStartTime = 0;
        this.videoIntervalTime = 0;
        this.videoRate = 0;
        this.videoMaxTimes = 0;
        this.videoACSwitch = false;
        this.videoACTime = 0;

        this.floatBannerSwitch = false;
        this.floatBannerStartTime = 0;
        this.floatBannerIntervalTime = 0;
        this.floatBannerRate = 0;
        this.floatBannerMaxTimes = 0;
        this.floatBannerACSwitch = false;
        this.floatBannerACTime = 0;
    }

    public boolean isPowerSwitch() {
        return power;
    }

    public int getTotalMaxTimes() {
        return totalMaxTimes;
    }

    public boolean isBannerSwitch() {
        return bannerSwitch;
    }

    public int getBannerStartTime() {
        return bannerStartTime;
    }

    public int getBannerIntervalTime() {
        return bannerIntervalTime;
    }

    public int getBannerRate() {
        return bannerRate;
    }

    public int getBannerMaxTimes() {
        return bannerMaxTimes;
    }

    public boolean isBannerACSwitch() {
        return bannerACSwitch;
    }

    public int getBannerACTime() {
        return bannerACTime;
    }

    public boolean isIntersSwitch() {
        return intersSwitch;
    }

    public int getIntersStartTime() {
        return intersStartTime;
    }

    public int getIntersIntervalTime() {
        return intersIntervalTime;
    }

    public int getIntersRate() {
        return intersRate;
    }

    public int getIntersMaxTimes() {
        return intersMaxTimes;
    }

    public boolean isIntersACSwitch() {
        return intersACSwitch;
    }

    public int getIntersACTime() {
        return intersACTime;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public int getVideoStartTime() {
        return videoStartTime;
    }

    public int getVideoIntervalTime() {
        return videoIntervalTime;
    }

    public int getVideoRate() {
        return videoRate;
    }

    public int getVideoMaxTimes() {
        return videoMaxTimes;
    }

    public boolean isVideoACSwitch() {
        return videoACSwitch;
    }

    public int getVideoACTime() {
        return videoACTime;
    }

    public boolean isFloatBannerSwitch() {
        return floatBannerSwitch;
    }

    public int getFloatBannerStartTime() {
        return floatBannerStartTime;
    }

    public int getFloatBannerIntervalTime() {
        return floatBannerIntervalTime;
    }

    public int getFloatBannerRate() {
        return floatBannerRate;
    }

    public int getFloatBannerMaxTimes() {
        return floatBannerMaxTimes;
    }

    public boolean isFloatBannerACSwitch() {
        return floatBannerACSwitch;
    }

    public int getFloatBannerACTime() {
        return floatBannerACTime;
    }

    /**
     * A null object returns at once and leaves every field as it was. With power false only power
     * itself is updated. Group values stored by an earlier call with power true therefore stay
     * readable through the getters even though power now reads false.
     */
    public void initCtrl(JSONObject icCtrl) {
        if (icCtrl == null) {
            return;
        }
        Log.i("IcCtrl:" + icCtrl.toString());
        power = icCtrl.optBoolean("s");
        if (power) {
            // Read only when power is true. optInt gives 0 for a missing or non-numeric key, and
            // optBoolean gives false.
            totalMaxTimes = icCtrl.optInt("mc");
            // Banner values: the max count uses the longer key bannerMc, while the other six use
            // short keys.
            bannerSwitch = icCtrl.optBoolean("bs");
            bannerStartTime = icCtrl.optInt("bbtm");
            bannerIntervalTime = icCtrl.optInt("bitm");
            bannerRate = icCtrl.optInt("brt");
            bannerMaxTimes = icCtrl.optInt("bannerMc");
            bannerACSwitch = icCtrl.optBoolean("beac");
            bannerACTime = icCtrl.optInt("bact");

            // Inters values use keys starting with i, except intersMaxTimes, which comes from
            // fullScreenVideoMc.
            intersSwitch = icCtrl.optBoolean("is");
            intersStartTime = icCtrl.optInt("ibtm");
            intersIntervalTime = icCtrl.optInt("iitm");
            intersRate = icCtrl.optInt("irt");
            intersMaxTimes = icCtrl.optInt("fullScreenVideoMc");
            intersACSwitch = icCtrl.optBoolean("ieac");
            intersACTime = icCtrl.optInt("iact");

            // Video values follow the same pattern, with keys starting with v and the count from
            // videoMc.
            videoSwitch = icCtrl.optBoolean("vs");
            videoStartTime = icCtrl.optInt("vbtm");
            videoIntervalTime = icCtrl.optInt("vitm");
            videoRate = icCtrl.optInt("vrt");
            videoMaxTimes = icCtrl.optInt("videoMc");
            videoACSwitch = icCtrl.optBoolean("veac");
            videoACTime = icCtrl.optInt("vact");

            // Float banner values use keys starting with f and the count from floatBannerMc. No
            // value in any group is range-checked, so negative numbers are stored as given.
            floatBannerSwitch = icCtrl.optBoolean("fs");
            floatBannerStartTime = icCtrl.optInt("fbtm");
            floatBannerIntervalTime = icCtrl.optInt("fitm");
            floatBannerRate = icCtrl.optInt("frt");
            floatBannerMaxTimes = icCtrl.optInt("floatBannerMc");
            floatBannerACSwitch = icCtrl.optBoolean("feac");
            floatBannerACTime = icCtrl.optInt("fact");
        }
    }
}
