/*
 * Runs the SDK's ad path under Robolectric and checks what the game is told. Each test starts the
 * platform with a game listener and waits until the ad config from the test server has been
 * applied. It then drives PluginManager, AdControl or a hand-built AdCtrl, and reads back three
 * things: the ad callbacks collected in adResults, the toasts and dialogs shown, and the handlers'
 * ready and show flags. TestHandler answers every load, show and hide at once, so the scheduler's
 * retries and rotations can be stepped with advance and read from its loads list.
 */
package com.lt.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.control.ctrl.PrivacyCtrl;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.plugin.PluginManager;
import com.lt.sdk.base.plugin.PluginModel;
import com.lt.sdk.base.plugin.ad.AdCtrl;
import com.lt.sdk.base.plugin.ad.AdHandler;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.basic.plugs.report.IBReport;
import com.lt.sdk.basic.plugs.report.ReportManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Ads through the demo ad plugin, AdControl's policy, AdCtrl scheduling, events. */
public class BaseAdsTest extends SdkTestBase {

    /**
     * Each ad callback is stored as "code:isReward:errorMsg". A null message prints as "null" and
     * an empty one leaves the string ending in ":", which is why assertions use both forms.
     */
    private final List<String> adResults = new ArrayList<>();
    /**
     * Reuses BaseFamilyTest's recorder so that SDKPlatform.init has a game listener.
     */
    private final BaseFamilyTest.GameListener game = new BaseFamilyTest.GameListener();
    private Activity activity;

    /**
     * Registers the ad listener before init so no callback is missed. It then blocks until the
     * banner refresh time reads 20, the value the configs in these tests carry, which shows the ad
     * config has reached AdControl.
     */
    private void startGame() throws Exception {
        SDKAdPlatform.getInstance().addAdListener((code, params) -> adResults.add(code + ":" + params.isReward() + ":" + params.getErrorMsg()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKPlatform.getInstance().init(activity, game);
        waitFor(() -> AdControl.getInstance().getBannerRefreshTime() == 20);
    }

    /**
     * The cast lets tests press AlertDialog buttons on the last dialog shown.
     */
    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * No init runs here, so interstitial (1002) and video (1004) both fail at once with the
     * not-initialised message, without any dialog or looper step.
     */
    @Test
    public void beforeInitIntersAndVideoAnswerNotInitialised() {
        SDKAdPlatform.getInstance().addAdListener((code, params) -> adResults.add(code + ":" + params.isReward() + ":" + params.getErrorMsg()));
        PluginManager.getInstance().showInters();
        PluginManager.getInstance().showVideo();
        assertEquals(List.of("1002:false:广告组件未初始化完成", "1004:false:广告组件未初始化完成"), adResults);
    }

    /**
     * Each demo ad is a dialog. The positive button on the interstitial dialog answers 1002, and
     * the video dialog's neutral or negative button answers 1004 with or without reward. The
     * banner, big native and float calls only raise toasts.
     */
    @Test
    public void demoAdsShowAndAnswerTheGame() throws Exception {
        startGame();
        PluginManager.getInstance().showInters();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Results are posted to the main looper, so advance(0) runs them before the list is
        // compared.
        advance(0);
        assertEquals(List.of("1002:false:null"), adResults);

        PluginManager.getInstance().showVideo();
        // Neutral grants the reward (1004:true) and negative does not (1004:false), as the next
        // assertion orders them.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PluginManager.getInstance().showVideo();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        assertEquals(List.of("1002:false:null", "1004:true:null", "1004:false:null"), adResults);

        PluginManager.getInstance().showBanner(0);
        assertEquals("show:banner", ShadowToast.getTextOfLatestToast());
        PluginManager.getInstance().hideBanner();
        assertEquals("hide:banner", ShadowToast.getTextOfLatestToast());
        PluginManager.getInstance().showNativeBig();
        assertEquals("show:nativeBig", ShadowToast.getTextOfLatestToast());
        PluginManager.getInstance().showFloatIcon(0.5, 0.5);
        assertEquals("show:float", ShadowToast.getTextOfLatestToast());
        PluginManager.getInstance().hideFloatIcon();
        assertEquals("hide:float", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adConfigSetsRefreshIntersLimitInoutTypeAndTheExitAd() throws Exception {
        startGame();
        AdControl control = AdControl.getInstance();
        assertEquals(20, control.getBannerRefreshTime());
        // No hide time is recorded yet, so the time interval is not reached; once
        // setIntersLastHideTime stamps it, the next check reports the limit.
        assertFalse(control.isAttainIntersIntervalLimit());
        control.setIntersLastHideTime();
        assertTrue(control.isAttainIntersIntervalLimit());
        assertEquals(AdInstType.NativeInters, control.getInoutPopupType());
        assertEquals(AdInstType.Video, control.getVirtualPopupType());
        // Privacy settings arrive asynchronously, so the test waits before reading the URL.
        waitFor(() -> PrivacyCtrl.getInstance().isOpen());
        assertEquals("http://localhost/privacy", PrivacyCtrl.getInstance().getPrivacyPolicyUrl());

        // the back key shows the video exit ad once, then the channel's exit question
        PluginManager.getInstance().exit(() -> { });
        assertEquals("激励视频广告", shadowOf(latestDialog()).getTitle().toString());
        PluginManager.getInstance().exit(() -> { });
        assertEquals("退出", shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void intersIntervalCountsSkipRequestsBetweenShows() throws Exception {
        // beginQty 1 and intervalQty 1 give, over five checks: the first is held back, then the
        // checks alternate between allowed and held back, giving true, false, true, false, true.
        // inout beginQuantity 2 holds back the first two inout checks and lets the third through.
        server.setAdConfig(new JSONObject("{\"banner\":{\"status\":true,\"refreshIntervalSeconds\":20},"
                + "\"inters\":{\"status\":true,\"beginQty\":1,\"intervalQty\":1,\"intervalSeconds\":0},"
                + "\"inout\":{\"status\":true,\"beginQuantity\":2}}"));
        startGame();
        AdControl control = AdControl.getInstance();
        List<Boolean> limited = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            limited.add(control.isAttainIntersIntervalLimit());
        }
        assertEquals(List.of(true, false, true, false, true), limited);
        assertTrue(control.isAttainInoutIntervalLimit());
        assertTrue(control.isAttainInoutIntervalLimit());
        assertFalse(control.isAttainInoutIntervalLimit());
        // This config has no nativeBig entry and gives Inters as the inout type, where the default
        // config gave NativeInters.
        assertFalse(control.getEnableNativeBig());
        assertEquals(AdInstType.Inters, control.getInoutPopupType());
    }

    /** The plugin author's part: an AdCtrl with handlers that load and show at once. */
    static class TestHandler extends AdHandler {
        final List<String> loads = new ArrayList<>();
        boolean failLoads;

        @Override
        protected void doLoad(String id) {
            loads.add(id);
            onLoad(!failLoads, failLoads ? "no fill" : null);
        }

        @Override
        protected void doShow() {
            onShow(true, null);
        }

        @Override
        protected void doHide() {
            onHide();
        }

        /**
         * Sets failLoads so later reloads fail too, and resets loadState so the handler stops
         * counting as ready.
         */
        void unload() {
            failLoads = true;
            loadState = com.lt.sdk.base.model.AdLoadState.UNLOAD;
        }

        /**
         * Reports close before hide, the order a user dismissing the ad produces.
         */
        void closeByUser() {
            onClose();
            onHide();
        }
    }

    /**
     * Gives interstitials two ids so rotation shows up in loads. Every other type has one id.
     */
    static class TestAdCtrl extends AdCtrl {
        TestAdCtrl() {
            bannerIdList = new String[]{"b1"};
            nativeBannerIdList = new String[]{"nb1"};
            nativeBigIdList = new String[]{"big1"};
            intersIdList = new String[]{"i1", "i2"};
            nativeIntersIdList = new String[]{"ni1"};
            videoIdList = new String[]{"v1"};
        }

        /**
         * Every type gets a TestHandler, which is what lets handler() cast.
         */
        @Override
        protected AdHandler genAd(AdInstType adType) {
            return new TestHandler();
        }

        /**
         * onInitSuccess is what creates the handlers and starts the first loads.
         */
        void start() {
            onInitSuccess();
        }

        /**
         * Returns the first handler of that type in allAdHandlers, or null when none was created.
         */
        TestHandler handler(AdInstType type) {
            for (AdHandler handler : allAdHandlers) {
                if (handler.instType == type) {
                    return (TestHandler) handler;
                }
            }
            return null;
        }
    }

    @Test
    public void adCtrlRotatesIdsAndSchedulesBannerIntersAndVideo() throws Exception {
        startGame();
        TestAdCtrl ctrl = new TestAdCtrl();
        ctrl.start();
        TestHandler inters = ctrl.handler(AdInstType.Inters);
        // With loads failing, the load at advance(0) tries i1, and each 5000 ms retry takes the
        // next id: i1, i2, i1. Once loads succeed, the next retry loads i2 and the handler becomes
        // ready.
        inters.failLoads = true;
        advance(0);
        advance(5000);
        advance(5000);
        assertEquals(List.of("i1", "i2", "i1"), inters.loads);
        assertFalse(inters.isReady());
        inters.failLoads = false;
        advance(5000);
        assertEquals(List.of("i1", "i2", "i1", "i2"), inters.loads);
        assertTrue(inters.isReady());

        // the config puts native banners first
        ctrl.showBanner(0);
        TestHandler nativeBanner = ctrl.handler(AdInstType.NativeBanner);
        assertTrue(nativeBanner.isShow);
        assertFalse(ctrl.handler(AdInstType.Banner).isShow);

        adResults.clear();
        ctrl.showInters();
        // Either the interstitial or the native interstitial handler may be picked, so the test
        // takes whichever one is showing.
        AdHandler shownInters = inters.isShow ? inters : ctrl.handler(AdInstType.NativeInters);
        assertTrue(shownInters.isShow);
        // The native banner is hidden while the interstitial shows and is shown again after the
        // user closes it. The close is reported as 1002 with an empty message.
        assertFalse(nativeBanner.isShow);
        ((TestHandler) shownInters).closeByUser();
        assertTrue(nativeBanner.isShow);
        assertTrue(adResults.contains("1002:false:"));

        // The video flag is true because the video handler loaded during the earlier 5000 ms
        // advances.
        assertTrue(ctrl.getVideoFlag());
        ctrl.showVideo();
        assertTrue(ctrl.handler(AdInstType.Video).isShow);
    }

    @Test
    public void aDelayedIntersShowsTheAdPickedAtTheCallThoughNoneIsReadyLater() throws Exception {
        // screenRate 100 with delayStatus and a popup time of 1 makes showInters pick an ad now
        // and show it after a delay. The delay is expected within the 1000 ms advanced below.
        server.setAdConfig(new JSONObject("{\"adSwitch\":{\"status\":true,\"banner\":true,\"screen\":true,\"nativeScreen\":true,\"video\":true},"
                + "\"banner\":{\"status\":true,\"refreshIntervalSeconds\":20},"
                + "\"inters\":{\"status\":true,\"beginQty\":0,\"intervalQty\":0,\"intervalSeconds\":0},"
                + "\"intersMultiple\":{\"status\":true,\"screenRate\":100,\"delayStatus\":true,\"popupBeginTime\":1,\"popupEndTime\":1}}"));
        startGame();
        TestAdCtrl ctrl = new TestAdCtrl();
        ctrl.start();
        advance(5000);
        // This first call picks a ready ad and schedules its delayed show. Every handler is then
        // unloaded.
        ctrl.showInters();
        List<TestHandler> handlers = new ArrayList<>();
        for (AdInstType type : AdInstType.values()) {
            TestHandler handler = ctrl.handler(type);
            if (handler != null) {
                handler.unload();
                handlers.add(handler);
            }
        }
        adResults.clear();
        // With nothing ready, the second call is refused at once. After the delay, exactly one
        // handler still shows: the one picked by the first call.
        ctrl.showInters();
        assertEquals(List.of("1002:false:插屏广告未准备好"), adResults);
        advance(1000);
        assertEquals(1, handlers.stream().filter(handler -> handler.isShow).count());
    }

    @Test
    public void resumePopupRunsOnlyAfterLogin() throws Exception {
        startGame();
        TestAdCtrl ctrl = new TestAdCtrl();
        ctrl.start();
        advance(5000);
        TestHandler nativeInters = ctrl.handler(AdInstType.NativeInters);
        // Before any login the resume popup stays hidden. After a login answered with 70, the next
        // resume shows the native interstitial within 200 ms.
        SDKPlatform.getInstance().onResume();
        advance(200);
        assertFalse(nativeInters.isShow);
        SDKPlatform.getInstance().onLoginResult(70, null);
        SDKPlatform.getInstance().onResume();
        advance(200);
        assertTrue(nativeInters.isShow);

        // the game's own showInters meanwhile is refused without throwing; the popup's close clears it
        adResults.clear();
        // While the popup is showing, a game interstitial request gets the not-ready reply.
        ctrl.showInters();
        assertEquals(List.of("1002:false:插屏广告未准备好"), adResults);
        nativeInters.closeByUser();
        // After the user closes it, 5000 ms lets the handler reload so the next resume can show it
        // again.
        advance(5000);
        SDKPlatform.getInstance().onResume();
        advance(200);
        assertTrue(nativeInters.isShow);
    }

    @Test
    public void bannerSlotLeavesTheBigNativeToShowNativeBig() throws Exception {
        startGame();
        TestAdCtrl ctrl = new TestAdCtrl();
        ctrl.start();
        // With banner and native banner both failing, showBanner must not take the ready big
        // native. Only showNativeBig shows it.
        ctrl.handler(AdInstType.Banner).failLoads = true;
        ctrl.handler(AdInstType.NativeBanner).failLoads = true;
        advance(5000);
        TestHandler nativeBig = ctrl.handler(AdInstType.NativeBig);
        assertTrue(nativeBig.isReady());
        ctrl.showBanner(0);
        assertFalse(nativeBig.isShow);
        ctrl.showNativeBig();
        assertTrue(nativeBig.isShow);
    }

    @Test
    public void reportEventReachesTheConfiguredReportPlugin() throws Exception {
        startGame();
        List<String> events = new ArrayList<>();
        // A PluginModel of type "report" with a custom-event-capable IBReport is registered
        // through ReportManager. PluginManager.reportEvent should then reach it with type, name
        // and properties unchanged.
        PluginModel model = new PluginModel();
        model.setType("report");
        model.setPlugin(new IBReport() {
            @Override
            public boolean isSupportCustomEvent() {
                return true;
            }

            @Override
            public void reportEvent(int eventType, String eventName, JSONObject properties) {
                events.add(eventType + ":" + eventName + ":" + properties);
            }
        });
        ReportManager.getInstance().initPlugin(activity, model);
        PluginManager.getInstance().reportEvent(3, "level_up", new JSONObject().put("level", 2));
        assertEquals(List.of("3:level_up:{\"level\":2}"), events);
    }
}
