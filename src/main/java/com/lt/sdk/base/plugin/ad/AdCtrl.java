/*
 * Builds one ad handler for each configured placement kind and decides which of them to show,
 * when, and in what order. A subclass supplies the id lists and `genAd`. `onInitSuccess` then runs
 * `initAd` on the main thread, which creates the handlers, files them into banner, interstitial
 * and all-handler groups, and hangs one shared listener on every handler. That listener keeps a
 * single banner visible and hides it while an interstitial plays. A timer ticks every handler each
 * 5 s and re-shows or rotates the banner. The public show calls and the resume popup take the
 * first ready handler from an order chosen by `AdControl`, and flags record when a video fills an
 * interstitial slot or the reverse.
 */
package com.lt.sdk.base.plugin.ad;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.IActivityListener;
import com.lt.sdk.base.listener.IEjectAdCallback;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdCtrl {

    /**
     * Set only by `onInitSuccess`; both `ejectAd` overloads refuse to do anything until it is
     * true.
     */
    protected boolean initFlag = false;
    /**
     * Every handler `initAd` created, of any type; the timer ticks each one, and each gets the
     * shared listener and is registered with `AdControl`.
     */
    protected List<AdHandler> allAdHandlers = new ArrayList<>();
    /**
     * Banner, NativeBanner, TemplateBanner, NativeBig and TemplateBig handlers; the shared
     * listener hides the rest of this group when one of them shows.
     */
    protected List<AdHandler> bannerTypeAdHandlers = new ArrayList<>();
    /**
     * Inters, IntersVideo, NativeInters and TemplateInters handlers; the video handler is not in
     * this group, so it neither hides nor restores the banner.
     */
    protected List<AdHandler> intersTypeAdHandlers = new ArrayList<>();
    /**
     * One field per instance type, left null when its id list is empty or `genAd` gives no
     * handler; every show and flag method checks for null first.
     */
    protected AdHandler bannerAd, nativeBannerAd, templateBannerAd,
            nativeBigAd, templateBigAd, intersAd, intersVideoAd, videoAd, templateIntersAd, nativeIntersAd,
            floatIconAd, specialTemplateBannerAd, specialTemplateIntersAd, floatBannerAd, specialNativeBannerAd
            ;

    /**
     * Filled by a subclass before `initAd` runs, typically from `splitAndConfuseIds`; a null or
     * empty list means that instance type gets no handler.
     */
    protected String[] bannerIdList, nativeBannerIdList, templateBannerIdList,
            nativeBigIdList, templateBigIdList, intersIdList, intersVideoIdList, videoIdList,
            templateIntersIdList, nativeIntersIdList, floatIconIdList,
            specialTemplateBannerIdList, specialTemplateIntersIdList, floatBannerIdList,
            specialNativeBannerIdList
            ;

    /**
     * Rebuilt by `showBanner`, `getIntersFlag` and `getVideoFlag`, which add ready handlers in
     * candidate order; the show methods then take element 0, so the flag call must run just before
     * it.
     */
    protected List<AdHandler> canShowBannerList = new ArrayList<>();
    protected List<AdHandler> canShowIntersList = new ArrayList<>();
    protected List<AdHandler> canShowVideoList = new ArrayList<>();

    //跳过进入后台操作
    protected boolean skipInOut = false;

    //当前显示的banner
    protected AdHandler bannerShowing = null;

    //当前显示的native big
    protected AdHandler nativeBigShowing = null;

    //banner最后一次显示时间
    protected long lastBannerShowTime = 0;

    /**
     * Restarted by its own `onFinish`, so the field always holds the timer that is currently
     * running.
     */
    protected AdTickCounter tickCounter;

    /**
     * `initAd` is posted through `runOnMainThread`, so handler creation, listener registration and
     * the timer start all happen on that thread.
     */
    protected void onInitSuccess() {
        Log.e("AdCtrl onInitSuccess");
        initFlag = true;
        SDKPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initAd();
            }
        });
    }

    /**
     * Gives null when `genAd` does; the callers then skip adding the handler to any group.
     */
    private AdHandler createAd(AdType type, AdInstType instType, String[] idList) {
        AdHandler handler = genAd(instType);
        if(handler != null) {
            handler.init(type, instType, idList);
        }
        return handler;
    }

    /**
     * 按分号拆分并乱序化
     */
    protected String[] splitAndConfuseIds(String ids) {
        // A null or empty config gives a null list, which makes `initAd` skip that instance type.
        if (ids == null || "".equals(ids)) {
            return null;
        }
        // `String.split` drops trailing empty strings, so "a;b;" yields two ids; a leading ";"
        // still yields an empty first id.
        String[] result = ids.split(";");
        if (result.length == 1) {
            return result;
        }
        Random rand = new Random();
        // Fisher–Yates shuffle: walking down from the last slot, each slot i is swapped with a
        // random slot in 0..i. For "a;b;c", i=2 might pick 0, giving c,b,a, then i=1 might pick 1,
        // leaving it unchanged.
        for (int i = result.length - 1; i > 0; i--) {
            int idx = rand.nextInt(i + 1);
            String tmp = result[idx];
            result[idx] = result[i];
            result[i] = tmp;
        }
        return result;
    }


    /**
     * Each placement kind follows the same pattern: a non-empty id list creates a handler, which
     * joins its type group and `allAdHandlers`. The listener and timer are set up only after all
     * handlers exist.
     */
    protected void initAd() {

        // Registers the activity, SDK and ad-result listeners; each `initAd` call adds a further
        // set.
        addListener();

        if (bannerIdList != null && bannerIdList.length > 0) {
            bannerAd = createAd(AdType.Banner, AdInstType.Banner, bannerIdList);
            if (bannerAd != null) {
                bannerTypeAdHandlers.add(bannerAd);
                allAdHandlers.add(bannerAd);
            }
        }


        if (nativeBannerIdList != null && nativeBannerIdList.length > 0) {
            nativeBannerAd = createAd(AdType.Banner, AdInstType.NativeBanner, nativeBannerIdList);

            if (nativeBannerAd != null) {
                bannerTypeAdHandlers.add(nativeBannerAd);
                allAdHandlers.add(nativeBannerAd);
            }
        }


        if (templateBannerIdList != null && templateBannerIdList.length > 0) {
            templateBannerAd = createAd(AdType.Banner, AdInstType.TemplateBanner, templateBannerIdList);

            if (templateBannerAd != null) {
                bannerTypeAdHandlers.add(templateBannerAd);
                allAdHandlers.add(templateBannerAd);
            }
        }


        // NativeBig is created with type Banner and placed in the banner group, so showing it
        // closes the other banners through the shared listener.
        if (nativeBigIdList != null && nativeBigIdList.length > 0) {
            nativeBigAd = createAd(AdType.Banner, AdInstType.NativeBig, nativeBigIdList);

            if (nativeBigAd != null) {
                bannerTypeAdHandlers.add(nativeBigAd);
                allAdHandlers.add(nativeBigAd);
            }
        }


        if (templateBigIdList != null && templateBigIdList.length > 0) {
            templateBigAd = createAd(AdType.Banner, AdInstType.TemplateBig, templateBigIdList);

            if (templateBigAd != null) {
                bannerTypeAdHandlers.add(templateBigAd);
                allAdHandlers.add(templateBigAd);
            }
        }



        if (intersIdList != null && intersIdList.length > 0) {
            intersAd = createAd(AdType.Inters, AdInstType.Inters, intersIdList);

            if (intersAd != null) {
                intersTypeAdHandlers.add(intersAd);
                allAdHandlers.add(intersAd);
            }
        }

        if (intersVideoIdList != null && intersVideoIdList.length > 0) {
            intersVideoAd = createAd(AdType.Inters,  AdInstType.IntersVideo, intersVideoIdList);

            if (intersVideoAd != null) {
                intersTypeAdHandlers.add(intersVideoAd);
                allAdHandlers.add(intersVideoAd);
            }
        }


        if (nativeIntersIdList != null && nativeIntersIdList.length > 0) {
            nativeIntersAd = createAd(AdType.Inters, AdInstType.NativeInters, nativeIntersIdList);

            if (nativeIntersAd != null) {
                intersTypeAdHandlers.add(nativeIntersAd);
                allAdHandlers.add(nativeIntersAd);
            }
        }


        if (templateIntersIdList != null && templateIntersIdList.length > 0) {
            templateIntersAd = createAd(AdType.Inters, AdInstType.TemplateInters, templateIntersIdList);

            if (templateIntersAd != null) {
                intersTypeAdHandlers.add(templateIntersAd);
                allAdHandlers.add(templateIntersAd);
            }
        }


        // The video handler joins only `allAdHandlers`; `getIntersFlag` and `getVideoFlag` add it
        // to the interstitial candidates themselves.
        if (videoIdList != null && videoIdList.length > 0) {
            videoAd = createAd(AdType.Video, AdInstType.Video, videoIdList);

            if (videoAd != null) {
                allAdHandlers.add(videoAd);
            }
        }


        // Float and Special handlers are only in `allAdHandlers`: they are ticked and get the
        // listener, but take no part in banner exclusion or interstitial hiding.
        if (floatIconIdList != null && floatIconIdList.length > 0) {
            floatIconAd = createAd(AdType.Float, AdInstType.FloatIcon, floatIconIdList);


            if (floatIconAd != null) {
                allAdHandlers.add(floatIconAd);
            }
        }

        if (floatBannerIdList != null && floatBannerIdList.length > 0) {
            floatBannerAd = createAd(AdType.Float, AdInstType.FloatBanner, floatBannerIdList);


            if (floatBannerAd != null) {
                allAdHandlers.add(floatBannerAd);
            }
        }



        if (specialTemplateBannerIdList != null && specialTemplateBannerIdList.length > 0) {
            specialTemplateBannerAd = createAd(AdType.Special, AdInstType.SpecialTemplateBanner, specialTemplateBannerIdList);


            if (specialTemplateBannerAd != null) {
                allAdHandlers.add(specialTemplateBannerAd);
            }
        }


        if (specialTemplateIntersIdList != null && specialTemplateIntersIdList.length > 0) {
            specialTemplateIntersAd = createAd(AdType.Special, AdInstType.SpecialTemplateInters, specialTemplateIntersIdList);


            if (specialTemplateIntersAd != null) {
                allAdHandlers.add(specialTemplateIntersAd);
            }
        }

        if (specialNativeBannerIdList != null && specialNativeBannerIdList.length > 0) {
            specialNativeBannerAd = createAd(AdType.Special, AdInstType.SpecialNativeBanner, specialNativeBannerIdList);


            if (specialNativeBannerAd != null) {
                allAdHandlers.add(specialNativeBannerAd);
            }
        }

        //广告展示/隐藏时的统一回调
        AdHandler.AdHandlerListener listener = new AdHandler.AdHandlerListener() {
            @Override
            public boolean show(AdHandler handler) {
                //如果当前被展示的广告是banner类广告，则顺便把其他banner全部关闭
                if (bannerTypeAdHandlers.contains(handler)) {
                    // `bannerShowing` is set, and the other banners are hidden, before the
                    // interstitial check. A refused banner therefore still becomes the one that
                    // `onHide` restores when the interstitial closes.
                    bannerShowing = handler;
                    for (AdHandler tempHandler : bannerTypeAdHandlers) {
                        if (tempHandler != handler) {
                            tempHandler.hide();
                        }
                    }

                    //如果插屏广告在播放，则不展示banner
                    for(AdHandler tempHandler : intersTypeAdHandlers){
                        if(tempHandler.isShow){
                            return false;
                        }
                    }
                }

                //插屏/视频广告展示后需要跳过resume的处理
                if(handler.type == AdType.Inters || handler.type == AdType.Video){
                    // `skipInOut` is set for interstitial and video shows; nothing in the code
                    // shown here clears it.
                    skipInOut = true;
                }
                return true;
            }

            @Override
            public void onShow(AdHandler handler, boolean show) {
                // A failed show is ignored, so a banner that never appeared leaves
                // `lastBannerShowTime` untouched.
                if(!show){
                    return;
                }

                //插屏在播放时，隐藏当前的banner
                if (intersTypeAdHandlers.contains(handler)) {
                    // Only hides the banner; `bannerShowing` keeps the reference so that `onHide`
                    // can bring it back.
                    if (bannerShowing != null) {
                        bannerShowing.hide();
                    }
                } else if(bannerTypeAdHandlers.contains(handler)){
                    //banner展示成功后记录展示时间，用于自动刷新计时
                    lastBannerShowTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onHide(AdHandler handler) {
                //插屏退出之后，显示之前的banner
                if (intersTypeAdHandlers.contains(handler) && bannerShowing != null) {
                    bannerShowing.tick();
                    bannerShowing.show();
                }
            }

            @Override
            public void hide(AdHandler handler) {

            }
        };
        // All handlers share one listener instance, so the group lookups in it see the same lists
        // that `initAd` filled.
        for (AdHandler adHandler : allAdHandlers) {
            adHandler.setListener(listener);
            AdControl.getInstance().saveAdHandle(adHandler);
        }

        //开始轮换
        tickCounter = new AdTickCounter(999999999L, 5000L);
        tickCounter.start();
    }


    /**
     * Fire-and-forget popup. `AdControl` narrows `allAdHandlers` to the handlers allowed for this
     * slot. Nothing is shown if any of them is already showing or none is ready; otherwise the
     * first ready one is shown.
     */
    public void ejectAd(AdType adType, AdInstType instType, boolean passReward) {
        if (!initFlag) {
            return;
        }
        List<AdHandler> groups = AdControl.getInstance().getCanEjectAdList(adType, instType, passReward, allAdHandlers);
        if(groups == null || groups.size() == 0){
            return;
        }
        List<AdHandler> canShowList = new ArrayList<>();
        boolean canShow = true;
        boolean canFind = false;
        for (AdHandler adHandler : groups) {
            // A handler that is showing blocks the popup even if it is not ready itself.
            if (adHandler.isShow) {
                canShow = false;
            }
            if (adHandler.isReady()) {
                canShowList.add(adHandler);
                canFind = true;
            }
        }
        //如果全部内容均未加载成功
        if(!canFind){
            Log.e("ejectAd, not exist load success ad");
            return;
        }
        //如果当前同一类型的广告在显示，则不能显示广告
        if (!canShow) {
            Log.e("ejectAd, ad is showing");
            return;
        }
        // Never empty here, since `canFind` means at least one handler was added.
        AdHandler showHandler = canShowList.get(0);
        if (showHandler == null) {
            Log.e("ejectAd, handler is null");
            return;
        }
        //插屏位展示的是视频广告时，标记为视频当插屏
        if(adType == AdType.Inters && showHandler.type == AdType.Video){
            showHandler.isVideoAsInters = true;
            AdControl.getInstance().setVideoAsInters(true);
        } else {
            showHandler.isVideoAsInters = false;
            AdControl.getInstance().setVideoAsInters(false);
        }
        showHandler.show();
    }

    /**
     * Same selection as the overload above, but every exit reports through the callback. On
     * success the message is the chosen handler's instance type name, which `doInoutHandle`
     * records.
     */
    public void ejectAd(AdType adType, AdInstType instType, boolean passReward, IEjectAdCallback ejectAdCallback) {
        if (!initFlag) {
            // `ejectAdCallback` is dereferenced on every path, so it must not be null.
            ejectAdCallback.onEjectAdResult(false, "ad not init complete");
            return;
        }
        List<AdHandler> groups = AdControl.getInstance().getCanEjectAdList(adType, instType, passReward, allAdHandlers);
        if(groups == null || groups.size() == 0){
            ejectAdCallback.onEjectAdResult(false, "not exist can eject ad");
            return;
        }
        //缓存可以显示的广告数据
        List<AdHandler> canShowList = new ArrayList<>();
        boolean canShow = true;
        boolean canFind = false;
        for (AdHandler adHandler : groups) {
            if (adHandler.isShow) {
                canShow = false;
            }
            if (adHandler.isReady()) {
                canShowList.add(adHandler);
                canFind = true;
            }
        }
        //如果全部内容均未加载成功
        if(!canFind){
            Log.e("ejectAd, not exist load success ad");
            ejectAdCallback.onEjectAdResult(false, "not exist load success ad");
            return;
        }
        //如果当前同一类型的广告在显示，则不能显示广告
        if (!canShow) {
            Log.e("ejectAd, same type ad is showing");
            ejectAdCallback.onEjectAdResult(false, "same type ad is showing");
            return;
        }
        AdHandler showHandler = canShowList.get(0);
        if (showHandler == null) {
            Log.e("ejectAd, can show handler is null");
            ejectAdCallback.onEjectAdResult(false, "can show handler is null");
            return;
        }
        //插屏位展示的是视频广告时，标记为视频当插屏
        if(adType == AdType.Inters && showHandler.type == AdType.Video){
            AdControl.getInstance().setVideoAsInters(true);
            showHandler.isVideoAsInters = true;
        } else {
            AdControl.getInstance().setVideoAsInters(false);
            showHandler.isVideoAsInters = false;
        }
        // The callback runs before `show()`, so `lastInoutPopupAdType` and `isRunInoutHandle` are
        // already set when the ad's own results arrive.
        ejectAdCallback.onEjectAdResult(true, showHandler.instType.name());
        showHandler.show();
    }


    /**
     * Set once the game asks for a banner and cleared by `hideBanner`. While true, repeated public
     * `showBanner` calls are ignored and the timer keeps a banner on screen.
     */
    private boolean hasShowBanner = false;
    /**
     * Lets `innerShowBanner` get past the `hasShowBanner` guard once; `showBanner` clears it
     * straight away.
     */
    private boolean showBannerByInner = false;
    /**
     * Position of the last request, reused when the timer re-shows a banner.
     */
    private int lastBannerPos = 0;
    private void innerShowBanner(){
        showBannerByInner = true;
        showBanner(lastBannerPos);
    }

    public void showBanner(int bannerPos) {
        lastBannerPos = bannerPos;
        if (hasShowBanner && !showBannerByInner) {
            return;
        }
        showBannerByInner = false;
        hasShowBanner = true;
        // `hasShowBanner` is already true by this point, so the timer keeps retrying until native
        // big is hidden.
        if (nativeBigShowing != null) {
            Log.e("native big is showing");
            return;
        }
        // With bidding, `AdControl` receives a copy of the banner group and returns its own
        // ordering; otherwise it filters the group to the enabled types.
        List<AdHandler> groups = new ArrayList<>(bannerTypeAdHandlers);
        List<AdHandler> candidates;
        //开启竞价时按竞价结果排序，否则使用默认配置
        if(AdControl.getInstance().isEnableBidding()) {
            AdControl.getInstance().setBiddingBannerGroups(groups);
            candidates = AdControl.getInstance().getBiddingBannerGroups();
        } else {
            candidates = AdControl.getInstance().getEnableBannerTypes(bannerTypeAdHandlers);
        }
        if(candidates == null || candidates.size() == 0){
            return;
        }
        canShowBannerList.clear();
        boolean canShow = true;
        boolean canFind = false;
        for(AdHandler handler : candidates){
            // Any showing candidate blocks a new banner, even when another candidate is ready.
            if (handler.isShow) {
                canShow = false;
            }
            if (handler.isReady()) {
                canShowBannerList.add(handler);
                canFind = true;
            }
        }
        if (!canShow || !canFind) {
            return;
        }
        // Takes the first ready candidate and clears any scene id left from an earlier show.
        bannerShowing = canShowBannerList.get(0);
        bannerShowing.sceneId = null;
        bannerShowing.bannerShowPos = bannerPos;
        bannerShowing.show();
    }


    public void hideBanner() {
        // Clearing `hasShowBanner` also stops the timer from showing banners automatically.
        hasShowBanner = false;
        if (bannerShowing == null) {
            return;
        }
        bannerShowing.hide();
        bannerShowing = null;
    }

    /**
     * Only checks readiness, but leaves the ordered ready handlers in `canShowIntersList` for
     * `showInters`. Without bidding, the video handler is appended as the last candidate; with
     * bidding, only the interstitial group is ranked by eCPM.
     */
    public boolean getIntersFlag() {
        List<AdHandler> groups = new ArrayList<>(intersTypeAdHandlers);
        List<AdHandler> candidates;
        //开启竞价时按竞价结果排序，否则使用默认配置
        if(AdControl.getInstance().isEnableBidding()) {
            AdControl.getInstance().setBiddingIntersGroups(groups);
            candidates = AdControl.getInstance().getBiddingGroupsByEcpm();
        } else {
            groups.add(videoAd);
            candidates = AdControl.getInstance().getEnableIntersTypes(groups);
        }
        if(candidates == null || candidates.size() == 0){
            return false;
        }
        canShowIntersList.clear();
        boolean canShow = true;
        boolean canFind = false;
        for (AdHandler handler : candidates) {
            if (handler.isShow) {
                canShow = false;
            }
            if (handler.isReady()) {
                canShowIntersList.add(handler);
                canFind = true;
            }
        }
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    /**
     * True while a delayed interstitial is pending; further `showInters` calls then report 1002
     * instead of queueing a second one.
     */
    private boolean intersIsDelayShow = false;
    /**
     * Reports result 1002 when nothing is ready, when the interval limit is hit, or when a delayed
     * show is pending. If `AdControl` asks for a delay, the show runs `randTime` ms later; for
     * example 1500 shows after 1.5 s.
     */
    public void showInters() {
        if (!getIntersFlag()) {
            AdParams params = new AdParams().setType(AdType.Inters).setErrorMsg("插屏广告未准备好");
            SDKAdPlatform.getInstance().onResult(1002, params);
            return;
        }
        if(AdControl.getInstance().isAttainIntersIntervalLimit() || intersIsDelayShow){
            AdParams params = new AdParams().setType(AdType.Inters).setErrorMsg("未达到插屏展示条件或将要延迟展示");
            SDKAdPlatform.getInstance().onResult(1002, params);
            return;
        }
        boolean needShowAfterSomeTime = AdControl.getInstance().isAttainIntersDelayLimit();
        int randTime = AdControl.getInstance().getIntersDelayRandomTime();
        //判断是否需要延迟显示
        if(needShowAfterSomeTime && randTime > 0){
            intersIsDelayShow = true;
            // The handler is taken now: a getIntersFlag call during the wait refills or empties
            // the list.
            final AdHandler handler = canShowIntersList.get(0);
            // The no-argument `Handler` constructor binds to the calling thread's `Looper`, so
            // `showInters` must be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sceneId = null;
                    // A video handler chosen for the interstitial slot is marked
                    // video-as-interstitial, and `AdControl` is told, before it shows.
                    if(handler.type == AdType.Video){
                        AdControl.getInstance().setVideoAsInters(true);
                        handler.isVideoAsInters = true;
                    } else {
                        AdControl.getInstance().setVideoAsInters(false);
                        handler.isVideoAsInters = false;
                    }
                    handler.show();
                    // Cleared only after `show()` returns, so no second delayed show can start in
                    // between.
                    intersIsDelayShow = false;
                }
            }, randTime);
        } else {
            //不需要延迟的话，就直接显示
            AdHandler handler = canShowIntersList.get(0);
            handler.sceneId = null;
            if(handler.type == AdType.Video){
                AdControl.getInstance().setVideoAsInters(true);
                handler.isVideoAsInters = true;
            } else {
                AdControl.getInstance().setVideoAsInters(false);
                handler.isVideoAsInters = false;
            }
            handler.show();
        }
    }

    /**
     * Without bidding, the enabled interstitial types are candidates and the video ad is put first
     * if its switch is on. With bidding, video joins the interstitial group and `AdControl` ranks
     * all of them by eCPM. Ready ones go into `canShowVideoList`.
     */
    public boolean getVideoFlag() {
        //这里要综合计算视频广告和插屏广告
        List<AdHandler> candidates;
        List<AdHandler> groups = new ArrayList<>(intersTypeAdHandlers);
        //开启竞价时按竞价结果排序，否则使用默认配置
        if(AdControl.getInstance().isEnableBidding()) {
            groups.add(videoAd);
            AdControl.getInstance().setBiddingIntersGroups(groups);
             candidates = AdControl.getInstance().getBiddingGroupsByEcpm();
        } else {
            candidates = AdControl.getInstance().getEnableIntersTypes(groups);
            // `getEnableIntersTypes` may return null; an empty list is used so that the video ad
            // can still be prepended.
            if(candidates == null){
                candidates = new ArrayList<>();
            }
            //视频广告开启时，优先放在最前面
            if(videoAd != null && AdControl.getInstance().getSwitchByAdInstType(videoAd.instType)) {
                candidates.add(0, videoAd);
            }
        }
        canShowVideoList.clear();
        boolean canShow = true;
        boolean canFind = false;
        for(AdHandler handler : candidates){
            if (handler.isShow) {
                canShow = false;
            }
            if (handler.isReady()) {
                canShowVideoList.add(handler);
                canFind = true;
            }
        }
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    /**
     * Reports 1004 when nothing is ready. If the top candidate is an interstitial, it is marked as
     * standing in for a video.
     */
    public void showVideo() {
        if (!getVideoFlag()) {
            AdParams params = new AdParams().setType(AdType.Video).setErrorMsg("视频广告未准备好");
            SDKAdPlatform.getInstance().onResult(1004, params);
            return;
        }
        AdHandler handler = canShowVideoList.get(0);
        if(handler.type == AdType.Inters){
            handler.isIntersAsVideo = true;
            AdControl.getInstance().setIntersAsVideo(true);
        } else {
            handler.isIntersAsVideo = false;
            AdControl.getInstance().setIntersAsVideo(false);
        }
        handler.show();
    }

    public void show(AdType adType, String sceneId){

    }

    public boolean isReady(AdType adType, String sceneId){
        return false;
    }

    public void hide(AdType adType){

    }

    /**
     * Needs a native big handler that is not showing, is ready and is enabled in `AdControl`.
     */
    public boolean getNativeBigFlag() {
        if(nativeBigAd == null){
            return false;
        }
        boolean canShow = !nativeBigAd.isShow;
        boolean canFind = nativeBigAd.isReady() && AdControl.getInstance().getEnableNativeBig();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showNativeBig() {
        if (!getNativeBigFlag()) {
            return;
        }
        // `nativeBigShowing` blocks `showBanner` until `hideNativeBig` clears it.
        nativeBigShowing = nativeBigAd;
        nativeBigShowing.show();
    }

    public void hideNativeBig() {
        if (nativeBigShowing == null) {
            return;
        }
        nativeBigShowing.hide();
        nativeBigShowing = null;
    }

    public boolean getFloatIconFlag() {
        if(floatIconAd == null){
            return false;
        }
        boolean canShow = !floatIconAd.isShow;
        // Besides readiness, the float icon must be enabled in `AdControl`.
        boolean canFind = floatIconAd.isReady() && AdControl.getInstance().getEnableFloatIcon();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showFloatIcon(double ratioX, double ratioY) {
        if (!getFloatIconFlag()) {
            return;
        }
        // The ratios are handed to the handler before `show()`, which places the icon.
        floatIconAd.floatIconRationX = ratioX;
        floatIconAd.floatIconRationY = ratioY;
        floatIconAd.show();
    }

    public void hideFloatIcon() {
        if (floatIconAd == null) {
            return;
        }
        floatIconAd.hide();
        // With the field cleared, later `getFloatIconFlag` and `showFloatIcon` calls do nothing.
        floatIconAd = null;
    }

    public boolean getFloatBannerFlag() {
        if(floatBannerAd == null){
            return false;
        }
        boolean canShow = !floatBannerAd.isShow;
        boolean canFind = floatBannerAd.isReady();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showFloatBanner() {
        if (!getFloatBannerFlag()) {
            return;
        }
        floatBannerAd.show();
    }

    public void hideFloatBanner() {
        if (floatBannerAd == null) {
            return;
        }
        floatBannerAd.hide();
        // With the field cleared, later float banner flag and show calls do nothing.
        floatBannerAd = null;
    }

    public boolean getSpecialTemplateBannerFlag() {
        if(specialTemplateBannerAd == null){
            return false;
        }
        boolean canShow = !specialTemplateBannerAd.isShow;
        boolean canFind = specialTemplateBannerAd.isReady();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showSpecialTemplateBanner() {
        if (!getSpecialTemplateBannerFlag()) {
            return;
        }
        specialTemplateBannerAd.show();
    }
    /**
     * Unlike the float hides, this keeps the handler, so the banner can be shown again.
     */
    public void hideSpecialTemplateBanner() {
        if (specialTemplateBannerAd == null) {
            return;
        }
        specialTemplateBannerAd.hide();
    }

    public boolean getSpecialTemplateIntersFlag() {
        if(specialTemplateIntersAd == null){
            return false;
        }
        boolean canShow = !specialTemplateIntersAd.isShow;
        boolean canFind = specialTemplateIntersAd.isReady();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showSpecialTemplateInters() {
        if (!getSpecialTemplateIntersFlag()) {
            return;
        }
        specialTemplateIntersAd.show();
    }

    public boolean getSpecialNativeBannerFlag() {
        if(specialNativeBannerAd == null){
            return false;
        }
        boolean canShow = !specialNativeBannerAd.isShow;
        boolean canFind = specialNativeBannerAd.isReady();
        if (!canShow || !canFind) {
            return false;
        }
        return true;
    }

    public void showSpecialNativeBanner() {
        if (!getSpecialNativeBannerFlag()) {
            return;
        }
        specialNativeBannerAd.show();
    }

    public void hideSpecialNativeBanner() {
        if (specialNativeBannerAd == null) {
            return;
        }
        specialNativeBannerAd.hide();
    }


    /**
     * Drives handler ticks and banner refresh from `onTick`; `onFinish` replaces itself with a
     * fresh timer.
     */
    class AdTickCounter extends CountDownTimer {
        public AdTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every handler is ticked every 5 s, whether or not a banner was requested.
            for (AdHandler adHandler : allAdHandlers) {
                adHandler.tick();
            }
            //如果不需要进行banner的自动请求，则直接结束
            if(!hasShowBanner){
                return;
            }
            //定时banner展示
            long nowMill = System.currentTimeMillis();
            //获取当前刷新时间
            int refreshTime = AdControl.getInstance().getBannerRefreshTime();
            //如果当前没有banner展示，则自动展示
            if(bannerShowing == null){
                long lastBannerBeClose = AdControl.getInstance().getBannerLastBeCloseTime();
                if(Math.abs(nowMill - lastBannerBeClose) >= refreshTime * 1000L){
                    SDKPlatform.getInstance().runOnMainThread(new Runnable(){
                        @Override
                        public void run() {
                            innerShowBanner();
                        }
                    });
                }
                return;
            }
            if (Math.abs(nowMill - lastBannerShowTime) >= refreshTime * 1000L) {
                // The time is reset before posting, so the next tick does not queue a second
                // refresh while this one is pending.
                lastBannerShowTime = nowMill;
                Log.i("refresh banner:" + bannerShowing.instType);
                //如果是竞价，则隐藏当前banner，下次重新按竞价选择
                if(AdControl.getInstance().isEnableBidding()) {
                    SDKPlatform.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the `bannerShowing` field when it runs, not when
                            // it was posted.
                            bannerShowing.hide();
                            bannerShowing.tick();
                            bannerShowing = null;
                        }
                    });

                } else {
                    // Without bidding, the same handler is hidden, ticked and shown again.
                    SDKPlatform.getInstance().runOnMainThread(new Runnable(){
                        @Override
                        public void run() {
                            //隐藏后主动执行一次tick，再重新展示
                            bannerShowing.hide();
                            bannerShowing.tick();
                            bannerShowing.show();
                        }
                    });
                }
            }
        }

        @Override
        public void onFinish() {
            // Keeps the ticking going after the long countdown ends.
            tickCounter = new AdTickCounter(999999999L, 5000L);
            tickCounter.start();
        }
    }

    protected void init(){}

    /**
     * The base class creates nothing; without an override, `initAd` builds no handlers.
     */
    protected AdHandler genAd(AdInstType adType){
        return null;
    }

    /**
     * True from a successful resume popup until the ad listener below sees the matching 1002
     * result; while true, `doInoutHandle` pops nothing.
     */
    private boolean isRunInoutHandle = false;
    /**
     * Starts true, so resume popups stay off until `disableLimitInout` runs, for example on login
     * result 70 or 80.
     */
    private boolean limitInout = true;
    /**
     * Instance type name of the last resume popup, compared with the instance type in 1002
     * results.
     */
    private String lastInoutPopupAdType = "";
    private void addListener(){
        SDKPlatform.getInstance().addActivityListener(new IActivityListener() {
            @Override
            public void onCreate() {}

            @Override
            public void onStart() {}

            @Override
            public void onStop() {}

            @Override
            public void onRestart() {}

            @Override
            public void onResume() {
                // The resume popup is tried 200 ms after `onResume`, on a `Handler` bound to the
                // calling thread.
                new Handler().postDelayed(() -> doInoutHandle(), 200);
            }

            @Override
            public void onPause() {}

            @Override
            public void onDestroy() {}

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });

        SDKPlatform.getInstance().addSDKListener(new ISDKListener() {
            @Override
            public void onInitResult(int code, String msg) {

            }

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onLoginResult(int code, UserInfo userInfo) {
                if(code == 70 || code == 80){
                    disableLimitInout();
                }
            }

            @Override
            public void onSwitchAccount(UToken uToken) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onRedeemResult(String msg) {

            }

            @Override
            public void onResult(int code, String msg) {

            }
        });

        // isRunInoutHandle is cleared only by result 1002, the code showInters reports on failure,
        // and only for the instance type that was popped. Any other result leaves it set, and
        // later resume popups are skipped. A 1002 that names no instance type is not the popped ad's.
        SDKAdPlatform.getInstance().addAdListener((resultCode, adParams) -> {
            if(!isRunInoutHandle){
                return;
            }
            if(resultCode != 1002){
                return;
            }
            if(adParams.getInstType() == null || !adParams.getInstType().name().equals(lastInoutPopupAdType)){
                return;
            }
            isRunInoutHandle = false;
        });
    }

    protected void enableLimitInout(){
        limitInout = true;
    }

    protected void disableLimitInout(){
        limitInout = false;
    }

    //回到前台时按配置弹出插屏类广告
    private void doInoutHandle(){
        if(!AdControl.getInstance().isOpenInout()){
            return;
        }
        if(limitInout){
            Log.d("is limit inout");
            return;
        }
        if(isRunInoutHandle){
            Log.d("is run inout handle");
            return;
        }
        if(AdControl.getInstance().isAttainInoutIntervalLimit()){
            return;
        }
        // On success it records the popped type, marks the popup as running and stamps the run
        // time for the interval limit; on failure it leaves nothing running.
        IEjectAdCallback ejectAdCallback = (success, adInstName) -> {
            if(success){
                lastInoutPopupAdType = adInstName;
                isRunInoutHandle = true;
                AdControl.getInstance().setInoutLastRunTime();
            } else {
                isRunInoutHandle = false;
            }
        };
        Log.d("doInoutHandle");
        switch (AdControl.getInstance().getInoutPopupType()){
            case Inters:
                ejectAd(AdType.Inters, AdInstType.Inters, false, ejectAdCallback);
                break;
            case NativeInters:
                ejectAd(AdType.Inters, AdInstType.NativeInters, false, ejectAdCallback);
                break;
            case TemplateInters:
                ejectAd(AdType.Inters, AdInstType.TemplateInters,false, ejectAdCallback);
                break;
            case IntersVideo:
                ejectAd(AdType.Inters, AdInstType.IntersVideo, false, ejectAdCallback);
                break;
            default:
                // A popup type with no case here leaves no popup running.
                isRunInoutHandle = false;
                break;
        }
    }
}
