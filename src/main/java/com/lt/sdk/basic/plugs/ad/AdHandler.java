/*
 * Tracks the load, show and hide lifecycle of one ad instance and mirrors its results into shared
 * SDKCenter state. The empty hooks doInit, doLoad, doShow and doHide are where platform work goes.
 * Results come back through onLoad, onShow, onHide, onClose and onClick, either directly or by
 * name through externalCall. init must run before tick, load or getNextAdId, because those index
 * idList. tick keeps loading while the state is UNLOAD, rotating through ad ids and backing off
 * after failures. show calls doShow only when the state is LOADED.
 */
package com.lt.sdk.basic.plugs.ad;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.basic.listener.ad.IAdHideCallback;
import com.lt.sdk.basic.listener.ad.IAdHideListener;
import com.lt.sdk.basic.listener.ad.IAdShowListener;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;
import com.lt.sdk.basic.model.ad.AdLoadStateEnum;
import com.lt.sdk.basic.model.ad.AdMsgEnum;
import com.lt.sdk.basic.model.ad.AdParamsEntity;
import com.lt.sdk.basic.model.ad.AdShowSourceEnum;
import com.lt.sdk.basic.model.ad.AdTypeEnum;

public class AdHandler {

    /**
     * Back-off modes read by getLoadRetryDelayMs; any other loadMode value falls back to the fixed
     * interval.
     */
    public static final int LOAD_MODE_FIXED_INTERVAL = 0;
    public static final int LOAD_MODE_EXPONENTIAL_2 = 1;
    public static final int LOAD_MODE_EXPONENTIAL_2_5 = 2;

    public AdTypeEnum type;
    public AdInstTypeEnum instType;
    public String[] idList;
    public AdLoadStateEnum loadState = AdLoadStateEnum.UNLOAD;//广告是否加载成功状态
    /**
     * Position in idList of the next id to use; load and getNextAdId wrap it to 0 once it passes
     * the end.
     */
    public int idIndex;
    public AdParamsEntity adParams = new AdParamsEntity();

    /**
     * When true, tick keeps retrying past the cap of twice the id count on consecutive failures.
     */
    public boolean isNotCheckLoadFailTimes = false;
    /**
     * Consecutive load failures. Success, show, isReady and resetAndReload reset it, and its value
     * selects the retry delay.
     */
    public int loadFailTimes = 0;
    public long lastLoadStartTime = 0;
    public long lastLoadEndTime = 0;
    public boolean lastLoadIsSuccess = true;
    //加载失败重试间隔模式：0 固定间隔；1 指数递增；2 2.5的指数递增
    public int loadMode = LOAD_MODE_FIXED_INTERVAL;
    /**
     * Seconds between retries in fixed mode; setLoadRetryIntervalSeconds clamps negative values to
     * 0.
     */
    public int loadRetryIntervalSeconds = 3;

    public IAdShowListener showListener = null;//由 onShow 方法触发这个回调，展示成功或失败都会触发
    public boolean isTryShow = false;//刚调用show时为true,onShow时要为false
    public boolean isShow = false;//调用doShow时为true,onHide时为false

    public IAdHideCallback clientHideCallback = null;//触发一次后即清空
    public boolean hasClientHideCallback = false;

    public IAdHideListener hideListener = null;//由 onHide 方法触发这个回调，只会触发一次
    public boolean isNotRecordCloseTime = false;
    /**
     * These two flags decide whether onClose counts a close as an interstitial close; onHide
     * clears both after each display.
     */
    public boolean isVideoAsInters = false;
    public boolean isIntersAsVideo = false;
    public long lastShowTime = 0;
    public long lastHideTime = 0;//onHide方法时要设置
    public boolean isReward = false;
    public double ecpm = 0;
    public double publisherRevenue = 0;

    public void doInit() {
    }

    public void doShow() {
        // onShow and onHide return early unless isShow is true, so this flag gates every display
        // callback.
        isShow = true;
    }

    public void doLoad(String adId) {
    }

    public void doHide() {
    }

    public void onLoad(boolean isSuc, String msg) {
        logD("onLoad:" + isSuc + ":" + (msg == null ? "" : msg));
        // A failure returns the state to UNLOAD so tick can retry, with the back-off measured from
        // lastLoadEndTime.
        if (isSuc) {
            loadState = AdLoadStateEnum.LOADED;
            loadFailTimes = 0;
        } else {
            loadState = AdLoadStateEnum.UNLOAD;
            loadFailTimes++;
        }
        lastLoadIsSuccess = isSuc;
        lastLoadEndTime = System.currentTimeMillis();
    }

    public void onShow(boolean isSuc, String msg) {
        // Cleared before the isShow check, so even an ignored result lets show be called again.
        isTryShow = false;
        if (!isShow) {
            return;
        }
        logD("onShow: " + isSuc + " : " + (msg == null ? "" : msg));
        if (isSuc) {
            lastShowTime = System.currentTimeMillis();
            SDKCenter.getInstance().setAdLastShowTimeMs(instType, lastShowTime);
            switch (type) {
                case BANNER:
                    AdInstTypeEnum isShowBannerInstType = SDKCenter.getInstance().getIsShowBannerInstType();
                    // Another instance already owns the banner slot, so this banner hides itself
                    // and returns without notifying showListener or sending the SHOW phase.
                    if (SDKCenter.getInstance().isShowBanner() && isShowBannerInstType != null && isShowBannerInstType != instType) {//如果banner正在展示
                        hide();//放弃展示
                        return;
                    }

                    SDKCenter.getInstance().setIsShowBannerInstType(instType);
                    SDKCenter.getInstance().setShowBanner(true);
                    break;
                case INTERS:
                    SDKCenter.getInstance().setShowInters(true);
                    break;
                case VIDEO:
                    SDKCenter.getInstance().setShowVideo(true);
                    break;
            }
        } else {
            // On failure the client callback gets false, and because isShow is still true, hide
            // runs doHide and load starts at once from the fresh UNLOAD state.
            notifyHideCallback(false, msg);
            loadState = AdLoadStateEnum.UNLOAD;
            if (isShow) {
                hide();
                load();//重新load
            }
        }

        // resetAdParams clears the reward flag, so the current isReward and the message are
        // applied afterwards.
        resetAdParams().setReward(isReward).setErrorMsg(msg);
        if (showListener != null) {
            showListener.onShow(isSuc, instType, adParams);
        }
        SDKCenter.getInstance().sendAdPhases(SDKCenter.AdPhasesEnum.SHOW, isSuc, adParams);
    }

    public void onHide() {
        if (!isShow) {
            return;
        }
        logD("onHide");
        // A load already in flight keeps LOADING so its result still lands; otherwise the
        // displayed ad is spent and must be reloaded.
        if (loadState != AdLoadStateEnum.LOADING) {
            loadState = AdLoadStateEnum.UNLOAD;
        }
        isShow = false;
        lastHideTime = System.currentTimeMillis();
        switch (type) {
            case BANNER:
                AdInstTypeEnum isShowBannerInstType = SDKCenter.getInstance().getIsShowBannerInstType();
                // Flags are cleared only when no owner is recorded or this instance is the owner,
                // so a banner that lost the slot in onShow leaves the winner's flags intact.
                if (isShowBannerInstType == null || isShowBannerInstType == instType) {
                    SDKCenter.getInstance().setShowBanner(false);
                    SDKCenter.getInstance().setIsShowBannerInstType(null);
                }
                break;
            case INTERS:
                SDKCenter.getInstance().setShowInters(false);
                break;
            case VIDEO:
                SDKCenter.getInstance().setShowVideo(false);
                break;
            default:
                break;
        }
        resetAdParams().setReward(isReward).setErrorMsg("");
        if (type == AdTypeEnum.INTERS || type == AdTypeEnum.VIDEO) {
            Log.d("isReward:" + isReward);
        }
        // The client callback fires first, then hideListener, which is nulled so it fires once per
        // setAdHideListener call.
        notifyHideCallback(isReward, "");
        if (hideListener != null) {
            hideListener.onHide(instType, adParams);
            hideListener = null;
        }
        SDKCenter.getInstance().sendAdPhases(SDKCenter.AdPhasesEnum.HIDE, true, adParams);

        // Per-display state is reset only after every listener and the HIDE phase have read it.
        isVideoAsInters = false;
        isIntersAsVideo = false;
        isReward = false;
        publisherRevenue = 0;
        SDKCenter.getInstance().resetAdShowSource(instType);
    }

    public void onClose() {
        logD("onClose");
        //记录关闭时间
        if (!isNotRecordCloseTime) {
            // Closes from a pending FORCE_POPUP source never update the interstitial close time,
            // though banners still record theirs.
            boolean isForcePopup = SDKCenter.getInstance().getPendingAdShowSource(instType) == AdShowSourceEnum.FORCE_POPUP;
            if (type == AdTypeEnum.BANNER) {
                SDKCenter.getInstance().setBannerCloseTime();
            } else if (type == AdTypeEnum.INTERS) {
                // A real interstitial records the time unless it stood in for a video; a video
                // records it only when it stood in for an interstitial.
                if (!isForcePopup && !isIntersAsVideo) {
                    SDKCenter.getInstance().setIntersLastCloseTime();
                }
            } else if (type == AdTypeEnum.VIDEO) {
                if (!isForcePopup && isVideoAsInters) {
                    SDKCenter.getInstance().setIntersLastCloseTime();
                }
            } else if (type == AdTypeEnum.SPECIAL && !isForcePopup) {
                // Among SPECIAL types, only the interstitial-style instance types listed here
                // record the close time.
                if (instType == AdInstTypeEnum.SPECIAL_NATIVE_INTERS ||
                        instType == AdInstTypeEnum.SPECIAL_NATIVE_INTERS_2 ||
                        instType == AdInstTypeEnum.SPECIAL_NATIVE_INTERS_3 ||
                        instType == AdInstTypeEnum.SPECIAL_INTERS ||
                        instType == AdInstTypeEnum.SPECIAL_INTERS_2 ||
                        instType == AdInstTypeEnum.SPECIAL_INTERS_3 ||
                        instType == AdInstTypeEnum.SPECIAL_TEMPLATE_INTERS ||
                        instType == AdInstTypeEnum.SPECIAL_TEMPLATE_INTERS_2 ||
                        instType == AdInstTypeEnum.SPECIAL_TEMPLATE_INTERS_3) {
                    SDKCenter.getInstance().setIntersLastCloseTime();
                }
            }
        }
    }

    public void onClick() {
        logD("onClick");
        resetAdParams();
        SDKCenter.getInstance().sendAdPhases(SDKCenter.AdPhasesEnum.CLICK, true, adParams);
    }

    public AdParamsEntity resetAdParams() {
        // Rewrites the single shared adParams object in place, so every listener and phase report
        // receives the same instance with the latest values.
        return adParams.setType(type).setInstType(instType).setReward(false).setErrorMsg("").setPublisherRevenue(publisherRevenue).setCountForGravity(true);
    }

    // 回调一次后即清空客户端的隐藏回调
    public final void notifyHideCallback(boolean isReward, String errorMsg) {
        if (!hasClientHideCallback || clientHideCallback == null) {
            return;
        }
        // The callback is taken and cleared before it is invoked, so a callback that registers a
        // new one or triggers another notify is not lost or fired twice.
        IAdHideCallback callback = clientHideCallback;
        clearClientAdHideCallback();
        callback.onResult(isReward, errorMsg == null ? "" : errorMsg);
    }

    public void logD(String str) {
        Log.d("[" + instType + "] " + str);
    }

    //------------------------------------------------对外方法-----------------------------------------
    public void externalCall(String methodName, boolean isSuc, String msg) {
        // Unknown names are ignored, and a null methodName throws NullPointerException.
        if (methodName.equals("onLoad")) {
            onLoad(isSuc, msg);
        } else if (methodName.equals("onShow")) {
            onShow(isSuc, msg);
        } else if (methodName.equals("onHide")) {
            onHide();
        } else if (methodName.equals("onClose")) {
            onClose();
        } else if (methodName.equals("onClick")) {
            onClick();
        } else if (methodName.equals("hide")) {
            hide();
        }
    }

    public void init(AdTypeEnum type, AdInstTypeEnum instType, String[] idList) {
        this.type = type;
        this.instType = instType;
        this.idList = idList;
        doInit();
    }

    public void tick() {
        // Loads only when UNLOAD, below twice the id count in consecutive failures (unless that
        // check is off), and past the back-off. With 3 ids, retries stop after 6 failures until
        // something resets loadFailTimes.
        if (loadState == AdLoadStateEnum.UNLOAD &&
                ((isNotCheckLoadFailTimes || loadFailTimes < idList.length * 2) &&
                        (loadFailTimes <= 0 || isLoadRetryDelayElapsed()))) {
            load();
        }
    }

    public boolean isReady() {
        // Asking for readiness resets the failure count, which lifts tick's cap so loading
        // resumes.
        loadFailTimes = 0;
        return loadState == AdLoadStateEnum.LOADED;
    }

    public void setIdList(String[] idList) {
        //如果要控制总失败次数，这里失败次数不能重置
        this.idList = idList;
        // Restarts the rotation at the first new id but keeps loadFailTimes.
        this.idIndex = 0;//重置
    }

    public void setClientAdHideCallback(IAdHideCallback callback) {
        this.clientHideCallback = callback;
        hasClientHideCallback = callback != null;
    }

    public void clearClientAdHideCallback() {
        clientHideCallback = null;
        hasClientHideCallback = false;
    }

    public void setAdShowListener(IAdShowListener showListener) {
        this.showListener = showListener;
    }

    public void setAdHideListener(IAdHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setLoadRetryIntervalSeconds(int intervalSeconds) {
        this.loadRetryIntervalSeconds = Math.max(0, intervalSeconds);
    }

    /**
     * Mode 1 with 1 to 5 failures gives 2, 4, 8, 16 and 32 s, and the 6th failure gives 2 s again.
     * Mode 2 gives 2500, 6250, 15625 and 39062 ms, then repeats. Fixed mode with the default gives
     * 3000 ms.
     */
    public long getLoadRetryDelayMs() {
        if (loadFailTimes <= 0) {
            return 0;
        }
        switch (loadMode) {
            case LOAD_MODE_EXPONENTIAL_2:
                return (long) (Math.pow(2, ((loadFailTimes - 1) % 5) + 1) * 1000);
            case LOAD_MODE_EXPONENTIAL_2_5:
                return (long) (Math.pow(2.5, ((loadFailTimes - 1) % 4) + 1) * 1000);
            case LOAD_MODE_FIXED_INTERVAL:
            default:
                return loadRetryIntervalSeconds * 1000L;
        }
    }

    public boolean isLoadRetryDelayElapsed() {
        if (loadFailTimes <= 0) {
            return true;
        }
        // The delay counts from the end of the last load, not from its start.
        return System.currentTimeMillis() - lastLoadEndTime >= getLoadRetryDelayMs();
    }

    public void show() {
        // Duplicate calls are ignored but still reset the failure count.
        if (isTryShow) {
            Log.i("正在尝试展示,请勿重复show");
            loadFailTimes = 0;
            return;
        }
        if (isShow) {
            Log.i("正在展示,请勿重复show");
            loadFailTimes = 0;
            return;
        }
        logD("show: " + loadState);
        // When nothing is loaded, the client callback immediately gets false with the UN_LOAD
        // message, and the failure count is cleared so tick resumes loading.
        if (loadState != AdLoadStateEnum.LOADED) {
            isTryShow = false;
            notifyHideCallback(false, AdMsgEnum.UN_LOAD.getValue());
            loadFailTimes = 0;
        } else {
            isTryShow = true;
            doShow();
        }
    }

    public void hide() {
        if (!isShow) {
            return;
        }
        doHide();
    }

    public void load() {
        // Runs only from UNLOAD, so at most one load is in flight and a loaded ad is not replaced.
        if (loadState != AdLoadStateEnum.UNLOAD) {
            return;
        }
        lastLoadStartTime = System.currentTimeMillis();
        loadState = AdLoadStateEnum.LOADING;
        // An empty idList makes idList[0] throw ArrayIndexOutOfBoundsException.
        if (idIndex >= idList.length) {
            idIndex = 0;
        }
        logD("load:" + idIndex + " : " + idList[idIndex]);
        doLoad(idList[idIndex]);
        // Advancing after doLoad means ids [a, b] load as a, b, a, and so on.
        idIndex++;
    }

    public void resetAndReload() {
        // Never interrupts a LOADED or LOADING ad; from UNLOAD it clears failures and loads now,
        // skipping the back-off.
        if (loadState != AdLoadStateEnum.LOADED && loadState != AdLoadStateEnum.LOADING) {
            if (loadFailTimes > 0) {
                logD("resetAndReload, reset failTimes:" + loadFailTimes);
            }
            loadFailTimes = 0;
            load();
        }
    }

    /**
     * Shares idIndex with load, so mixed calls advance one common rotation.
     */
    public String getNextAdId() {
        if (idIndex >= idList.length) {
            idIndex = 0;
        }
        logD("getNextAdId: " + idIndex + ":" + idList[idIndex]);
        return idList[idIndex++];
    }
}
