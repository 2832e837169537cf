/*
 * Holds the SDK's app-wide settings and session values in one mutable object that callers reach
 * through getInstance. The constructor gives every field except sdkParams a starting value, so
 * reads before any configuration return empty strings, false flags or preset numbers rather than
 * null. Each setting is a public field with a plain getter and setter. Only setReplenishWay checks
 * its argument, and isDemo is the one method that derives a value instead of returning a field.
 * Other classes write into it as data arrives; for example, ServerLoginListener stores the user id
 * after a successful server login.
 */
package com.lt.sdk.basic.control;

import com.lt.sdk.basic.model.channel.ChannelEnum;
import com.lt.sdk.basic.model.plug.SDKParams;

public class GlobalData {

    /**
     * Fallback for replenishWay. The constructor uses it as the default, and setReplenishWay uses
     * it whenever it is given a value of zero or less.
     */
    public static final int REPLENISH_WAY = 1;
    /**
     * Stays null until the first getInstance call. It is public, so code that assigns it directly
     * replaces the object that every later getInstance call returns.
     */
    public static GlobalData instance;
    public boolean showPrivacy;
    public String privacyPolicyUrl;
    public String userAgreementUrl;
    public String splashActivityClassName;
    public String mainActivityClassName;
    public String closeButtonColor;
    public String appName;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String baseUrl;
    public String appId;
    public String appKey;
    public boolean openLog;
    public String channelId;
    public String channelName;
    public String platformChannelId;
    public ChannelEnum channelEnum;
    /**
     * Positive whenever it is set through the constructor or setReplenishWay, since both fall back
     * to REPLENISH_WAY.
     */
    public int replenishWay;
    public boolean openVisitorLogin;
    public boolean disableProxy;
    public boolean openDemoDialogUI;
    public boolean showSplash;
    public boolean autoSplash;
    public String userId;
    public String channelUserId;
    public boolean forceBuyFlowUser;
    public boolean forceNonBuyFlowUser;
    public boolean showRightAge;
    public int minRightAge;
    public boolean disableNetworkCheck;
    /**
     * The only field the constructor leaves unset, so getSdkParams returns null until setSdkParams
     * is called.
     */
    public SDKParams sdkParams;
    public boolean land;

    /**
     * Creates the object on the first call and returns that same object on every later call, so
     * values written through it are seen by every caller that goes through here.
     */
    public static GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    /**
     * Runs on the first getInstance call, but also on any direct new GlobalData(). That gives an
     * independent object with these same defaults, which getInstance never returns.
     */
    public GlobalData() {
        showPrivacy = false;
        showSplash = false;
        autoSplash = false;
        privacyPolicyUrl = "";
        userAgreementUrl = "";
        splashActivityClassName = "";
        mainActivityClassName = "";
        closeButtonColor = "blue";
        land = false;
        appName = "";
        packageName = "";
        versionCode = 0;
        versionName = "";
        baseUrl = "https://api.server.example";
        appId = "";
        appKey = "";
        openLog = false;
        // Same value isDemo compares against, so changing this default changes what isDemo returns
        // for an unconfigured object.
        channelId = "1000";
        channelName = "母包";
        platformChannelId = "";
        channelEnum = ChannelEnum.APK;

        replenishWay = REPLENISH_WAY;
        openVisitorLogin = false;
        disableProxy = false;
        openDemoDialogUI = false;
        disableNetworkCheck = false;
        forceBuyFlowUser = false;
        forceNonBuyFlowUser = false;
        showRightAge = false;
        // Used alongside showRightAge. It keeps this value until setMinRightAge replaces it, and
        // that setter accepts any int without a range check.
        minRightAge = 12;
        userId = "";
        channelUserId = "";
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ChannelEnum getChannelEnum() {
        return channelEnum;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getCloseButtonColor() {
        return closeButtonColor;
    }

    public String getMainActivityClassName() {
        return mainActivityClassName;
    }

    public int getMinRightAge() {
        return minRightAge;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatformChannelId() {
        return platformChannelId;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public int getReplenishWay() {
        return replenishWay;
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    public String getSplashActivityClassName() {
        return splashActivityClassName;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAutoSplash() {
        return autoSplash;
    }

    /**
     * Compares channelId to the default set by the constructor, so it stays true until
     * setChannelId stores another value. A null channelId makes this throw NullPointerException,
     * because equals is invoked on it.
     */
    public boolean isDemo() {
        return channelId.equals("1000");
    }

    public boolean isDisableNetworkCheck() {
        return disableNetworkCheck;
    }

    public boolean isDisableProxy() {
        return disableProxy;
    }

    public boolean isForceBuyFlowUser() {
        return forceBuyFlowUser;
    }

    public boolean isForceNonBuyFlowUser() {
        return forceNonBuyFlowUser;
    }

    public boolean isLand() {
        return land;
    }

    public boolean isOpenDemoDialogUI() {
        return openDemoDialogUI;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public boolean isOpenVisitorLogin() {
        return openVisitorLogin;
    }

    public boolean isShowPrivacy() {
        return showPrivacy;
    }

    public boolean isShowRightAge() {
        return showRightAge;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAutoSplash(boolean autoSplash) {
        this.autoSplash = autoSplash;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setChannelEnum(ChannelEnum channelEnum) {
        this.channelEnum = channelEnum;
    }

    /**
     * Stores the value unchecked, and that value decides what later isDemo calls return.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setCloseButtonColor(String closeButtonColor) {
        this.closeButtonColor = closeButtonColor;
    }

    public void setDisableNetworkCheck(boolean disableNetworkCheck) {
        this.disableNetworkCheck = disableNetworkCheck;
    }

    public void setDisableProxy(boolean disableProxy) {
        this.disableProxy = disableProxy;
    }

    public void setForceBuyFlowUser(boolean forceBuyFlowUser) {
        this.forceBuyFlowUser = forceBuyFlowUser;
    }

    public void setForceNonBuyFlowUser(boolean forceNonBuyFlowUser) {
        this.forceNonBuyFlowUser = forceNonBuyFlowUser;
    }

    public void setLand(boolean land) {
        this.land = land;
    }


    public void setMainActivityClassName(String mainActivityClassName) {
        this.mainActivityClassName = mainActivityClassName;
    }

    public void setMinRightAge(int minRightAge) {
        this.minRightAge = minRightAge;
    }

    public void setOpenDemoDialogUI(boolean openDemoDialogUI) {
        this.openDemoDialogUI = openDemoDialogUI;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setOpenVisitorLogin(boolean openVisitorLogin) {
        this.openVisitorLogin = openVisitorLogin;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatformChannelId(String platformChannelId) {
        this.platformChannelId = platformChannelId;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * Keeps only positive values: setReplenishWay(3) stores 3, while setReplenishWay(0) or
     * setReplenishWay(-2) stores REPLENISH_WAY, which is 1. Writing the public field directly
     * skips this check.
     */
    public void setReplenishWay(int replenishWay) {
        this.replenishWay = replenishWay > 0 ? replenishWay : REPLENISH_WAY;
    }

    public void setSdkParams(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setShowRightAge(boolean showRightAge) {
        this.showRightAge = showRightAge;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public void setSplashActivityClassName(String splashActivityClassName) {
        this.splashActivityClassName = splashActivityClassName;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    /**
     * Called by ServerLoginListener.onSuccess with the id from the login result. Until then userId
     * is the empty string set by the constructor.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
