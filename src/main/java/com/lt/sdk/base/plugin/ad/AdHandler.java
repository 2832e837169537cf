/*
 * Base class for one ad slot: a subclass overrides doInit, doLoad, doShow, doHide and doTick, and
 * reports the platform's events back through onLoad, onShow, onHide, onClick, onClose and
 * onReward. Each load takes the next ad ID from a rotating list. The handler tracks a load state
 * (UNLOAD, LOADING, LOADED) and show flags, and tick retries loads while the state is UNLOAD.
 * Every outcome is reported through SDKAdPlatform.onResult with a numeric code and the shared
 * adParams, plus Umeng or Stat reports when AdControl enables them. init must run before load,
 * tick or show, and the listener must be set before show, because both are dereferenced without
 * checks.
 */
package com.lt.sdk.base.plugin.ad;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdLoadState;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.plugin.stat.StatManager;
import com.lt.sdk.base.plugin.umg.UmengManager;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;

public class AdHandler {
    public interface AdHandlerListener {
        boolean show(AdHandler inst);

        void onShow(AdHandler inst, boolean sucShow);

        void onHide(AdHandler inst);

        void hide(AdHandler inst);
    }

    public AdType type;
    public AdInstType instType;
    /**
     * Rotated through by idIndex; it must be non-empty, because load and getNextAdId index it
     * after wrapping to 0.
     */
    protected String[] idList;
    /**
     * isShow means a show was requested and onHide has not yet run; ready2show means the show was
     * requested before the ad loaded, so a successful onLoad shows it at once.
     */
    public boolean isShow = false;
    public boolean ready2show = false;
    /**
     * Set once the platform confirms the ad is visible; further onShow calls are ignored until
     * onHide clears it.
     */
    protected boolean sucShow = false;
    /**
     * Consecutive load failures; tick stops starting loads once this reaches twice the ID count.
     * show, isReady and a successful load reset it.
     */
    protected int loadFailTimes = 0;
    protected long lastShowTime = 0;
    protected long lastHideTime = 0;
    /**
     * Total visible time across shows. When it exceeds recordShowTimeSpace, onHide resets it and
     * forces a fresh load; with the default space of 0, any positive show time does this.
     */
    private long recordShowTime = 0;
    protected long recordShowTimeSpace = 0;
    protected int doLoadIntervalTime = 3000;
    protected long lastDoLoadTime = 0;
    private long loadStartTime = 0;
    /**
     * Index of the next ID to load; it wraps to 0 when it reaches the list length.
     */
    protected int idIndex = 0;
    public int bannerShowPos = 0;
    public double floatIconRationX = 0;//屏幕比例位置
    public double floatIconRationY = 0;//屏幕比例位置
    public String sceneId = "";

    public boolean isVideoAsInters = false;//是否视频展示为插屏
    public boolean isIntersAsVideo = false;//是否插屏展示为视频
    protected AdHandlerListener listener;
    protected AdLoadState loadState = AdLoadState.UNLOAD;
    /**
     * A single instance reused for every report; genAdParams resets it before most reports.
     */
    public AdParams adParams = new AdParams();//广告参数
    public boolean isReward = false;//广告是否奖励
    public double ecpm = 0.0D;
    protected boolean banSc = false;//不走SC逻辑

    protected void doInit() {

    }

    public void init(AdType type, AdInstType instType, String[] idList) {
        this.type = type;
        this.instType = instType;
        this.idList = idList;

        doInit();
    }

    public void setListener(AdHandlerListener listener) {
        this.listener = listener;
    }

    protected void logD(String msg) {
        Log.d("[" + instType + "] " + msg);
    }

    /**
     * Resets the shared adParams to this handler's type, inst type and scene, and clears the ready
     * flag, load time, reward, error and video-as-inters flag. The ad ID is left as set by load.
     * It returns the same object, so callers chain more setters onto it.
     */
    protected AdParams genAdParams() {
        adParams
                .setType(type)
                .setInstType(instType)
                .setSceneId(sceneId)
                .setReady(false)
                .setAdLoadTime(0)
                .setReward(false)
                .setErrorMsg("")
                .setVideoAsInters(false);
        return adParams;
    }

    public void load() {
        // A load starts only from UNLOAD, so repeated ticks or calls while loading or loaded do
        // nothing.
        if (loadState != AdLoadState.UNLOAD) {
            return;
        }

        loadState = AdLoadState.LOADING;
        // Example with 2 IDs: idIndex 2 wraps to 0, so ID 0 is loaded, and idIndex becomes 1 after
        // doLoad returns.
        if (idIndex >= idList.length) {
            idIndex = 0;
        }
        logD("load:" + idIndex + " : " + idList[idIndex]);
        adParams.setAdId(idList[idIndex]);
        loadStartTime = System.currentTimeMillis();
        doLoad(idList[idIndex]);
        idIndex++;
    }

    protected void doLoad(String id) {

    }

    /*************
     * 调度装
     *************/
    public void show() {
        // A show that is already active or pending only resets the failure count, so tick keeps
        // retrying loads.
        if (isShow || ready2show) {
            loadFailTimes = 0;
            return;
        }
        // The listener can veto the show; isShow then stays false, and the later callbacks treat
        // the ad as not shown.
        if (!listener.show(this)) {
            return;
        }

        isShow = true;
        // Already visible, for example after a repeated request: the ad is only marked as shown
        // again.
        if (sucShow) {
            return;
        }

        logD("show: " + loadState);
        // Not loaded yet: the show is deferred through ready2show and performed by onLoad on
        // success.
        if (loadState != AdLoadState.LOADED) {
            ready2show = true;
            loadFailTimes = 0;
            return;
        }
        doShow();
    }

    protected void doShow() {

    }

    /**
     * Returns the current ID and then advances the index, wrapping to 0 first; the load state is
     * not changed.
     */
    protected String getNextAdId() {
        if (idIndex >= idList.length) {
            idIndex = 0;
        }

        logD("getNextAdId: " + idIndex + ":" + idList[idIndex]);
        return idList[idIndex++];
    }

    /**
     * 是否准备好
     */
    public boolean isReady() {
        // Polling readiness also resets loadFailTimes, which lets tick start retrying again.
        loadFailTimes = 0;
        return loadState == AdLoadState.LOADED;
    }

    /**
     * 关闭
     */
    public void hide() {
        // isShow is not cleared here; that happens in onHide once the platform reports that the ad
        // is hidden.
        if (!isShow) {
            return;
        }

        lastHideTime = System.currentTimeMillis();
        if (type == AdType.Banner) {
            AdControl.getInstance().setBannerLastHideTime(lastHideTime);
        }

        doHide();
    }

    protected void doHide() {

    }

    /**
     * 定时器调用
     */
    public void tick() {
        // While loading or loaded, only the subclass tick runs. Example with 3 IDs: after 6
        // consecutive failures, loads stop until loadFailTimes is reset.
        if (loadState != AdLoadState.UNLOAD) {
            doTick();
            return;
        }

        if (loadFailTimes >= idList.length * 2) {
            doTick();
            return;
        }

        // The load is posted to the main thread; load checks the state again, so several posted
        // ticks start at most one load.
        SDKPlatform.getInstance().runOnMainThread(() -> {
            load();
        });
    }

    protected void doTick() {

    }

    /**
     * Success sets LOADED, clears the failure count and performs a pending show; failure returns
     * to UNLOAD so tick can retry with the next ID. Result code 1007 or 1005 is reported with the
     * time since load started.
     */
    protected void onLoad(boolean sucLoad, String errorMsg) {
        logD("onLoad:" + sucLoad + ":" + (errorMsg != null ? errorMsg : ""));
        if (sucLoad) {
            loadState = AdLoadState.LOADED;
            loadFailTimes = 0;
            if (ready2show) {
                doShow();
            }
        } else {
            loadState = AdLoadState.UNLOAD;
            loadFailTimes++;
        }

        //统计东西
        long cts = System.currentTimeMillis();
        genAdParams()
                .setAdLoadTime(cts - loadStartTime)
                .setErrorMsg(errorMsg);
        SDKAdPlatform.getInstance().onResult(sucLoad ? 1007 : 1005, adParams);
    }

    protected void onShow(boolean sucShow, String errorMsg) {
        // The show was cancelled, or never accepted, before the platform responded: the ad is
        // hidden again with no report.
        if (!isShow) {
            doHide();
            return;
        }

        // A success is reported only once per show; after a failure sucShow stays false, so a
        // later callback is still handled.
        if (this.sucShow) {
            return;
        }
        logD("onShow: " + sucShow + " : " + (errorMsg != null ? errorMsg : ""));
        this.sucShow = sucShow;
        if (sucShow) {//打开
            lastShowTime = System.currentTimeMillis();
            switch (type) {
                case Video:
                    AdControl.getInstance().setIsShowVideoInst(this);
                    break;
                case Inters:
                    AdControl.getInstance().setIsShowIntersInst(this);
                    break;
                case Banner:
                    AdControl.getInstance().setIsShowBannerInst(this);
                    break;
            }
        } else {
            // A failed show marks the slot unloaded; if the show is still requested, the slot is
            // hidden and reloaded on the main thread, and since load advances idIndex the next ID
            // is tried.
            loadState = AdLoadState.UNLOAD;
            SDKPlatform.getInstance().runOnMainThread(() -> {
                if (isShow) {
                    hide();
                    load();//广告AB切换
                }
            });
        }
        listener.onShow(this, sucShow);
        // AdControl's click flag is used up here: it is reset, and it suppresses the SC branch for
        // this one show.
        boolean scClickNotBeClose = false;//点击SC插屏,广告不显示
        if (AdControl.getInstance().isScClickNotBeClose()) {
            AdControl.getInstance().setScClickNotBeClose(false);//设置回来
            scClickNotBeClose = true;//点击SC广告
        }
        if (!scClickNotBeClose && AdControl.getInstance().isSc()) {//展示SC广告
            if (!banSc) {
                // A special-template banner sets the over flag, while other banners clear it;
                // onHide sets the opposite values.
                if (instType == AdInstType.SpecialTemplateBanner) {
                    AdControl.getInstance().setSpecialTemplateBannerOver(true);
                } else if (type == AdType.Banner) {
                    AdControl.getInstance().setSpecialTemplateBannerOver(false);
                }
                UmengManager.getInstance().report(type.getAdType(), "onShow");
            }
        }
        if (AdControl.getInstance().isIc()) {
            StatManager.getInstance().report(type.getAdType(), "onShow");
        }
        //--------上报------------
        SDKAdPlatform.getInstance().onResult(sucShow ? 1001 : 1009, genAdParams()
                .setErrorMsg(errorMsg));
    }

    /**
     * Ignored unless a show is active, so duplicate hide callbacks report nothing.
     */
    protected void onHide() {
        if (!isShow) {
            return;
        }

        sucShow = false;
        logD("onHide");
        // Visible time is added only when no load is in progress; while the total stays within
        // recordShowTimeSpace the slot stays LOADED and can be shown again without reloading.
        if (loadState != AdLoadState.LOADING) {
            if (lastShowTime > 0) {//累加时间
                recordShowTime += Math.abs(System.currentTimeMillis() - lastShowTime);
                if (recordShowTime > recordShowTimeSpace) {
                    recordShowTime = 0;
                    loadState = AdLoadState.UNLOAD;
                }
                lastShowTime = 0;
            }
        }
        ready2show = false;
        isShow = false;
        listener.onHide(this);
        //--------上报------------
        if (AdControl.getInstance().isSc()) {
            if (instType == AdInstType.SpecialTemplateBanner) {
                AdControl.getInstance().setSpecialTemplateBannerOver(false);
            } else if (type == AdType.Banner) {
                AdControl.getInstance().setSpecialTemplateBannerOver(true);
            }

            UmengManager.getInstance().report(type.getAdType(), "onHide");
        }
        if (AdControl.getInstance().isIc()) {
            StatManager.getInstance().report(type.getAdType(), "onHide");
        }
        // Result code 1002 carries whether the video was shown as an interstitial; the flag is
        // then cleared for the next show.
        genAdParams().setVideoAsInters(isVideoAsInters);
        SDKAdPlatform.getInstance().onResult(1002, adParams);
        isVideoAsInters = false;
        //广告插屏展示为视频上报
        if (isIntersAsVideo) {//插屏显示为视频
            // An interstitial shown as a video also reports a reward (code 1004), relabelled as
            // Video, through the same adParams.
            adParams
                    .setType(AdType.Video)
                    .setInstType(AdInstType.Video)
                    .setIntersAsVideo(isIntersAsVideo)
                    .setReward(true)
                    .setErrorMsg("插屏作为视频，回调奖励");
            SDKAdPlatform.getInstance().onResult(1004, adParams);
            isIntersAsVideo = false;
        }
    }

    public void onClick() {
        logD("onClick");
        if (AdControl.getInstance().isSc()) {
            UmengManager.getInstance().report(type.getAdType(), "onClick");
        }
        if (AdControl.getInstance().isIc()) {
            StatManager.getInstance().report(type.getAdType(), "onClick");
        }
        SDKAdPlatform.getInstance().onResult(1003, genAdParams());
    }

    public void onClose() {
        logD("onClose");
        // A video counts as an interstitial close only when it was shown as one; banner closes
        // also update a counter and a timestamp.
        switch (type) {
            case Inters:
                AdControl.getInstance().setIntersLastHideTime();
                break;
            case Video:
                if (isVideoAsInters) {//插屏
                    AdControl.getInstance().setIntersLastHideTime();
                }
                break;
            case Banner:
                AdControl.getInstance().bannerCloseTimesIncrement();
                AdControl.getInstance().setBannerLastBeCloseTime(System.currentTimeMillis());
                break;
        }
        SDKAdPlatform.getInstance().onResult(1010, genAdParams());
    }

    /**
     * A video shown as an interstitial gives no reward callback; in every other case code 1004 is
     * reported with isSuc as the reward flag.
     */
    public void onReward(boolean isSuc) {
        logD("onReward:" + isSuc + " isVideoAsInters:" + isVideoAsInters + " isIntersAsVideo:" + isIntersAsVideo);
        if (isVideoAsInters) {//视频作为插屏的时候不回调奖励
            return;
        }
        genAdParams().setReward(isSuc);
        SDKAdPlatform.getInstance().onResult(1004, adParams);
    }
}
