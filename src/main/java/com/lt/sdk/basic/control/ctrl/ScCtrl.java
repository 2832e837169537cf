/*
 * Holds per-slot settings for six ad slots as one lazily created shared instance: banner,
 * interstitial, video, floating banner, special template banner and splash. Each slot has the same
 * fourteen fields: a switch, time and count thresholds, two rates, a boolean flag, a delay, a type
 * string and a content string. initCtrl walks a JSON array in which each element names its slot in
 * "t" and carries its values under short keys. The values are read once per element and then
 * copied into the fields of the matching slot. Getters and is-methods hand those fields to callers
 * without further checks.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//广告相关的控制
public class ScCtrl {

    public static ScCtrl instance = null;

    /**
     * Created on the first call; later calls return the same object until other code assigns the
     * public instance field.
     */
    public static ScCtrl getInstance(){
        if(instance == null){
            instance = new ScCtrl();
        }
        return instance;
    }

    //banner 广告的控制
    public boolean bannerSwitch = false;
    /**
     * Filled from "bs" of the array element whose "t" is "banner". The other banner fields map the
     * same way: bannerScIntervalTime from "is", bannerScBeginTimes from "bq" and
     * bannerScIntervalTimes from "iq".
     */
    public int bannerScBeginTime = 0;
    public int bannerScIntervalTime = 0;
    /**
     * "utr" feeds this rate, while the separate "bdvdr" key feeds bannerScThirdRate.
     */
    public int bannerScRate = 0;
    public int bannerScBeginTimes = 0;
    public int bannerScIntervalTimes = 0;
    /**
     * Taken from "tmq"; 0 when the key is missing.
     */
    public int bannerScMaxTimes = 0;
    /**
     * "dcs" and "dce" feed the delay start and end, and "dd" feeds bannerScDelayDestroy.
     */
    public int bannerScDelayStart = 0;
    public int bannerScDelayEnd = 0;
    public int bannerScThirdRate = 0;
    /**
     * From the boolean key "cac"; false when the key is absent or not a boolean.
     */
    public boolean bannerScCC = false;
    public int bannerScDelayDestroy = 0;
    /**
     * Starts as "txt", but each banner element overwrites it with whatever optString returns for
     * "mtt", even when that key is missing. So the "txt" start value lasts only until a banner
     * element arrives.
     */
    public String bannerScType = "txt";
    /**
     * From "mt", overwritten on every banner element just like the type string.
     */
    public String bannerScContent = "";

    //插页 广告的控制
    public boolean intersSwitch = false;
    /**
     * Same key mapping as the banner group, taken from the element whose "t" is "inters".
     */
    public int intersScBeginTime = 0;
    public int intersScIntervalTime = 0;
    public int intersScRate = 0;
    public int intersScBeginTimes = 0;
    public int intersScIntervalTimes = 0;
    public int intersScMaxTimes = 0;
    public int intersScDelayStart = 0;
    public int intersScDelayEnd = 0;
    public int intersScThirdRate = 0;
    public boolean intersScCC = false;
    public int intersScDelayDestroy = 0;
    /**
     * Same "txt" start value and the same overwrite-on-every-element rule as bannerScType.
     */
    public String intersScType = "txt";
    public String intersScContent = "";

    //video 广告的控制
    public boolean videoSwitch = false;
    /**
     * Fed key for key as in the banner group by the element whose "t" is "video".
     */
    public int videoScBeginTime = 0;
    public int videoScIntervalTime = 0;
    public int videoScRate = 0;
    public int videoScBeginTimes = 0;
    public int videoScIntervalTimes = 0;
    public int videoScMaxTimes = 0;
    public int videoScDelayStart = 0;
    public int videoScDelayEnd = 0;
    public int videoScThirdRate = 0;
    public boolean videoScCC = false;
    public int videoScDelayDestroy = 0;
    public String videoScType = "txt";
    public String videoScContent = "";

    //floatBanner 广告的控制
    public boolean floatBannerSwitch = false;
    /**
     * Fed by the element whose "t" is "float", not "floatBanner", with the same key mapping as the
     * banner group.
     */
    public int floatBannerScBeginTime = 0;
    public int floatBannerScIntervalTime = 0;
    public int floatBannerScRate = 0;
    public int floatBannerScBeginTimes = 0;
    public int floatBannerScIntervalTimes = 0;
    public int floatBannerScMaxTimes = 0;
    public int floatBannerScDelayStart = 0;
    public int floatBannerScDelayEnd = 0;
    public int floatBannerScThirdRate = 0;
    public boolean floatBannerScCC = false;
    public int floatBannerScDelayDestroy = 0;
    public String floatBannerScType = "txt";
    public String floatBannerScContent = "";

    //特殊 banner 广告的控制
    public boolean specialScSwitch = false;
    /**
     * Fed by the element whose "t" is "specialTemplateBanner"; the switch field here is named
     * specialScSwitch.
     */
    public int specialScBeginTime = 0;
    public int specialScIntervalTime = 0;
    public int specialScRate = 0;
    public int specialScBeginTimes = 0;
    public int specialScIntervalTimes = 0;
    public int specialScMaxTimes = 0;
    public int specialScDelayStart = 0;
    public int specialScDelayEnd = 0;
    public int specialScThirdRate = 0;
    public boolean specialScCC = false;
    public int specialScDelayDestroy = 0;
    public String specialScType = "txt";
    public String specialScContent = "";

    //splash 广告的控制
    public boolean splashSwitch = false;
    /**
     * Fed by the element whose "t" is "splash", with the same key mapping as the banner group.
     */
    public int splashScBeginTime = 0;
    public int splashScIntervalTime = 0;
    public int splashScRate = 0;
    public int splashScBeginTimes = 0;
    public int splashScIntervalTimes = 0;
    public int splashScMaxTimes = 0;
    public int splashScDelayStart = 0;
    public int splashScDelayEnd = 0;
    public int splashScThirdRate = 0;
    public boolean splashScCC = false;
    public int splashScDelayDestroy = 0;
    public String splashScType = "txt";
    public String splashScContent = "";

    /**
     * Each getter returns its field as stored and does not check the slot's switch, so a slot
     * whose switch is off still reports its last values.
     */
    public int getBannerScBeginTime() {
        return bannerScBeginTime;
    }

    public int getBannerScIntervalTime() {
        return bannerScIntervalTime;
    }

    public int getBannerScRate() {
        return bannerScRate;
    }

    public int getBannerScBeginTimes() {
        return bannerScBeginTimes;
    }

    public int getBannerScIntervalTimes() {
        return bannerScIntervalTimes;
    }

    public int getBannerScMaxTimes() {
        return bannerScMaxTimes;
    }

    public int getBannerScDelayStart() {
        return bannerScDelayStart;
    }

    public int getBannerScDelayEnd() {
        return bannerScDelayEnd;
    }

    public int getBannerScThirdRate() {
        return bannerScThirdRate;
    }

    public int getBannerScDelayDestroy() {
        return bannerScDelayDestroy;
    }

    public String getBannerScType() {
        return bannerScType;
    }

    public String getBannerScContent() {
        return bannerScContent;
    }

    public int getIntersScBeginTime() {
        return intersScBeginTime;
    }

    public int getIntersScIntervalTime() {
        return intersScIntervalTime;
    }

    public int getIntersScRate() {
        return intersScRate;
    }

    public int getIntersScBeginTimes() {
        return intersScBeginTimes;
    }

    public int getIntersScIntervalTimes() {
        return intersScIntervalTimes;
    }

    public int getIntersScMaxTimes() {
        return intersScMaxTimes;
    }

    public int getIntersScDelayStart() {
        return intersScDelayStart;
    }

    public int getIntersScDelayEnd() {
        return intersScDelayEnd;
    }

    public int getIntersScThirdRate() {
        return intersScThirdRate;
    }

    public int getIntersScDelayDestroy() {
        return intersScDelayDestroy;
    }

    public String getIntersScType() {
        return intersScType;
    }

    public String getIntersScContent() {
        return intersScContent;
    }

    public int getVideoScBeginTime() {
        return videoScBeginTime;
    }

    public int getVideoScIntervalTime() {
        return videoScIntervalTime;
    }

    public int getVideoScRate() {
        return videoScRate;
    }

    public int getVideoScBeginTimes() {
        return videoScBeginTimes;
    }

    public int getVideoScIntervalTimes() {
        return videoScIntervalTimes;
    }

    public int getVideoScMaxTimes() {
        return videoScMaxTimes;
    }

    public int getVideoScDelayStart() {
        return videoScDelayStart;
    }

    public int getVideoScDelayEnd() {
        return videoScDelayEnd;
    }

    public int getVideoScThirdRate() {
        return videoScThirdRate;
    }

    public int getVideoScDelayDestroy() {
        return videoScDelayDestroy;
    }

    public String getVideoScType() {
        return videoScType;
    }

    public String getVideoScContent() {
        return videoScContent;
    }

    public int getFloatBannerScBeginTime() {
        return floatBannerScBeginTime;
    }

    public int getFloatBannerScIntervalTime() {
        return floatBannerScIntervalTime;
    }

    public int getFloatBannerScRate() {
        return floatBannerScRate;
    }

    public int getFloatBannerScBeginTimes() {
        return floatBannerScBeginTimes;
    }

    public int getFloatBannerScIntervalTimes() {
        return floatBannerScIntervalTimes;
    }

    public int getFloatBannerScMaxTimes() {
        return floatBannerScMaxTimes;
    }

    public int getFloatBannerScDelayStart() {
        return floatBannerScDelayStart;
    }

    public int getFloatBannerScDelayEnd() {
        return floatBannerScDelayEnd;
    }

    public int getFloatBannerScThirdRate() {
        return floatBannerScThirdRate;
    }

    public int getFloatBannerScDelayDestroy() {
        return floatBannerScDelayDestroy;
    }

    public String getFloatBannerScType() {
        return floatBannerScType;
    }

    public String getFloatBannerScContent() {
        return floatBannerScContent;
    }

    public int getSpecialScBeginTime() {
        return specialScBeginTime;
    }

    public int getSpecialScIntervalTime() {
        return specialScIntervalTime;
    }

    public int getSpecialScRate() {
        return specialScRate;
    }

    public int getSpecialScBeginTimes() {
        return specialScBeginTimes;
    }

    public int getSpecialScIntervalTimes() {
        return specialScIntervalTimes;
    }

    public int getSpecialScMaxTimes() {
        return specialScMaxTimes;
    }

    public int getSpecialScDelayStart() {
        return specialScDelayStart;
    }

    public int getSpecialScDelayEnd() {
        return specialScDelayEnd;
    }

    public int getSpecialScThirdRate() {
        return specialScThirdRate;
    }

    public int getSpecialScDelayDestroy() {
        return specialScDelayDestroy;
    }

    public String getSpecialScType() {
        return specialScType;
    }

    public String getSpecialScContent() {
        return specialScContent;
    }

    public int getSplashScBeginTime() {
        return splashScBeginTime;
    }

    public int getSplashScIntervalTime() {
        return splashScIntervalTime;
    }

    public int getSplashScRate() {
        return splashScRate;
    }

    public int getSplashScBeginTimes() {
        return splashScBeginTimes;
    }

    public int getSplashScIntervalTimes() {
        return splashScIntervalTimes;
    }

    public int getSplashScMaxTimes() {
        return splashScMaxTimes;
    }

    public int getSplashScDelayStart() {
        return splashScDelayStart;
    }

    public int getSplashScDelayEnd() {
        return splashScDelayEnd;
    }

    public int getSplashScThirdRate() {
        return splashScThirdRate;
    }

    public int getSplashScDelayDestroy() {
        return splashScDelayDestroy;
    }

    public String getSplashScType() {
        return splashScType;
    }

    public String getSplashScContent() {
        return splashScContent;
    }

    /**
     * Each isXxxSc method returns its slot's "s" switch and each isXxxScCC returns its "cac" flag;
     * isSpecialSc reads specialScSwitch.
     */
    public boolean isBannerSc() {
        return bannerSwitch;
    }

    public boolean isBannerScCC() {
        return bannerScCC;
    }

    public boolean isIntersSc() {
        return intersSwitch;
    }

    public boolean isIntersScCC() {
        return intersScCC;
    }

    public boolean isVideoSc() {
        return videoSwitch;
    }

    public boolean isVideoScCC() {
        return videoScCC;
    }

    public boolean isFloatBannerSc() {
        return floatBannerSwitch;
    }

    public boolean isFloatBannerScCC() {
        return floatBannerScCC;
    }

    public boolean isSpecialSc() {
        return specialScSwitch;
    }

    public boolean isSpecialScCC() {
        return specialScCC;
    }

    public boolean isSplashSc() {
        return splashSwitch;
    }

    public boolean isSplashScCC() {
        return splashScCC;
    }

    /**
     * A null array returns at once and an empty array changes nothing. A slot's fields change only
     * when some element names that slot, so slots absent from the array keep their earlier values.
     */
    public void initCtrl(JSONArray scArray) {
        if (scArray == null) {
            return;
        }
        try {
            // The whole array is logged once, before any element is parsed.
            Log.i("ScCtrl:" + scArray.toString());
            for (int i = 0; i < scArray.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object. The catch
                // below then ends the loop, so elements before it are applied and those after it
                // are skipped.
                JSONObject jsonObject = scArray.getJSONObject(i);
                // A missing "t", or any string other than the six names tested below, matches no
                // branch, so that element's values are read and dropped; matching is
                // case-sensitive.
                String type = jsonObject.optString("t");
                // Numbers come from optInt and booleans from optBoolean, so a missing or unusable
                // value becomes 0 or false and never throws.
                boolean scSwitch = jsonObject.optBoolean("s");
                int beginTime = jsonObject.optInt("bs");
                int intervalTime = jsonObject.optInt("is");
                int rate = jsonObject.optInt("utr");
                int beginTimes = jsonObject.optInt("bq");
                int intervalTimes = jsonObject.optInt("iq");
                int maxTimes = jsonObject.optInt("tmq");
                int delayStart = jsonObject.optInt("dcs");
                int delayEnd = jsonObject.optInt("dce");
                int thirdRate = jsonObject.optInt("bdvdr");
                boolean cc = jsonObject.optBoolean("cac");
                int delayDestroy = jsonObject.optInt("dd");
                String scType = jsonObject.optString("mtt");
                String content = jsonObject.optString("mt");
                // If two elements share a type, the later one wins, because each branch overwrites
                // all fourteen fields of its slot.
                if ("banner".equals(type)) {
                    // Example: {"t":"banner","s":true,"bs":10,"tmq":3} sets bannerSwitch to true,
                    // bannerScBeginTime to 10, bannerScMaxTimes to 3 and every other banner int to
                    // 0, even if a field held a value before.
                    bannerSwitch = scSwitch;
                    bannerScBeginTime = beginTime;
                    bannerScIntervalTime = intervalTime;
                    bannerScRate = rate;
                    bannerScBeginTimes = beginTimes;
                    bannerScIntervalTimes = intervalTimes;
                    bannerScMaxTimes = maxTimes;
                    bannerScDelayStart = delayStart;
                    bannerScDelayEnd = delayEnd;
                    bannerScThirdRate = thirdRate;
                    bannerScCC = cc;
                    bannerScDelayDestroy = delayDestroy;
                    bannerScType = scType;
                    bannerScContent = content;
                } else if ("inters".equals(type)) {
                    // Same fourteen assignments as the banner branch, into the inters fields.
                    intersSwitch = scSwitch;
                    intersScBeginTime = beginTime;
                    intersScIntervalTime = intervalTime;
                    intersScRate = rate;
                    intersScBeginTimes = beginTimes;
                    intersScIntervalTimes = intervalTimes;
                    intersScMaxTimes = maxTimes;
                    intersScDelayStart = delayStart;
                    intersScDelayEnd = delayEnd;
                    intersScThirdRate = thirdRate;
                    intersScCC = cc;
                    intersScDelayDestroy = delayDestroy;
                    intersScType = scType;
                    intersScContent = content;
                } else if ("video".equals(type)) {
                    // Same fourteen assignments, into the video fields.
                    videoSwitch = scSwitch;
                    videoScBeginTime = beginTime;
                    videoScIntervalTime = intervalTime;
                    videoScRate = rate;
                    videoScBeginTimes = beginTimes;
                    videoScIntervalTimes = intervalTimes;
                    videoScMaxTimes = maxTimes;
                    videoScDelayStart = delayStart;
                    videoScDelayEnd = delayEnd;
                    videoScThirdRate = thirdRate;
                    videoScCC = cc;
                    videoScDelayDestroy = delayDestroy;
                    videoScType = scType;
                    videoScContent = content;
                } else if ("float".equals(type)) {
                    // The element type is "float", while the fields use the floatBanner prefix.
                    floatBannerSwitch = scSwitch;
                    floatBannerScBeginTime = beginTime;
                    floatBannerScIntervalTime = intervalTime;
                    floatBannerScRate = rate;
                    floatBannerScBeginTimes = beginTimes;
                    floatBannerScIntervalTimes = intervalTimes;
                    floatBannerScMaxTimes = maxTimes;
                    floatBannerScDelayStart = delayStart;
                    floatBannerScDelayEnd = delayEnd;
                    floatBannerScThirdRate = thirdRate;
                    floatBannerScCC = cc;
                    floatBannerScDelayDestroy = delayDestroy;
                    floatBannerScType = scType;
                    floatBannerScContent = content;
                } else if ("splash".equals(type)) {
                    // Same fourteen assignments, into the splash fields.
                    splashSwitch = scSwitch;
                    splashScBeginTime = beginTime;
                    splashScIntervalTime = intervalTime;
                    splashScRate = rate;
                    splashScBeginTimes = beginTimes;
                    splashScIntervalTimes = intervalTimes;
                    splashScMaxTimes = maxTimes;
                    splashScDelayStart = delayStart;
                    splashScDelayEnd = delayEnd;
                    splashScThirdRate = thirdRate;
                    splashScCC = cc;
                    splashScDelayDestroy = delayDestroy;
                    splashScType = scType;
                    splashScContent = content;
                } else if ("specialTemplateBanner".equals(type)) {
                    // The long type name "specialTemplateBanner" fills the fields with the short
                    // special prefix.
                    specialScSwitch = scSwitch;
                    specialScBeginTime = beginTime;
                    specialScIntervalTime = intervalTime;
                    specialScRate = rate;
                    specialScBeginTimes = beginTimes;
                    specialScIntervalTimes = intervalTimes;
                    specialScMaxTimes = maxTimes;
                    specialScDelayStart = delayStart;
                    specialScDelayEnd = delayEnd;
                    specialScThirdRate = thirdRate;
                    specialScCC = cc;
                    specialScDelayDestroy = delayDestroy;
                    specialScType = scType;
                    specialScContent = content;
                }
            }
        } catch (JSONException e) {
            // Only the message is logged. Fields set by elements before the failing one stay set,
            // so the instance can hold a mix of new and old slot values.
            Log.e("ScCtrl initCtrl JSONException: " + e.getMessage());
        }
    }
}
