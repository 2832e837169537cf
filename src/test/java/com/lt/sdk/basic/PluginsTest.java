/*
 * Exercises the SDK's plugin layer mostly without a channel login. This covers the Umeng report
 * plugin reached through ReportManager and SDKCenter ad phases, AdHandler placements subclassed
 * inside the test, the per-day ThCtrl schedule stored in SharedPreferences, and SafeTask's error
 * handling. Umeng results are read back from static fields on MobclickAgent and UMConfigure
 * (events, profile, initialized, channel). startGame is used only where a test needs the fetched
 * ad params or the Umeng init that runs through SDKCenter.
 */
package com.lt.sdk.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.basic.control.SDKCenter.AdPhasesEnum;
import com.lt.sdk.basic.control.ctrl.ThCtrl;
import com.lt.sdk.basic.model.ad.AdEventActionEnum;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;
import com.lt.sdk.basic.model.ad.AdLoadStateEnum;
import com.lt.sdk.basic.model.ad.AdParamsEntity;
import com.lt.sdk.basic.model.ad.AdTypeEnum;
import com.lt.sdk.basic.model.plug.SDKParams;
import com.lt.sdk.basic.plugs.ad.AdHandler;
import com.lt.sdk.basic.plugs.report.ReportManager;
import com.lt.sdk.report.umeng.UmSDK;
import com.miui.zeus.mimo.sdk.SafeTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Umeng reporting, the ad placements and ThCtrl, SafeTask. */
public class PluginsTest extends SdkTestBase {

    private Activity startGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCenter.getInstance().init(activity);
        waitFor(() -> SDKCenter.getInstance().isGetAdParams());
        return activity;
    }

    /**
     * Reduces the recorded Umeng events to their ids in order, so a test can compare the exact
     * sequence.
     */
    private List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        for (MobclickAgent.Event event : MobclickAgent.events) {
            ids.add(event.id);
        }
        return ids;
    }

    @Test
    public void umengGetsTheEventsAtOrAboveTheLevel() throws Exception {
        assertEquals("demo_um_key", UMConfigure.preInitAppKey);
        startGame();
        assertTrue(UMConfigure.initialized);
        assertEquals("demo", UMConfigure.channel);
        assertEquals("demo", MobclickAgent.profile.get("channel"));

        // Levels 5 and 7 pass, 4 is dropped, and 6 is dropped for its empty id. The threshold is
        // therefore 5, and an event without an id never reaches Umeng. Both JSONObject and Map
        // params are accepted.
        ReportManager.getInstance().reportEvent(5, "level_5", new JSONObject().put("k", 1));
        ReportManager.getInstance().reportEvent(4, "level_4", new JSONObject());
        ReportManager.getInstance().reportEvent(6, "", new JSONObject());
        ReportManager.getInstance().reportEvent(7, "map_7", Map.of("k", (Object) 2));
        assertEquals(List.of("level_5", "map_7"), eventIds());
        assertEquals(1, MobclickAgent.events.get(0).params.get("k"));
        // User properties go to the Umeng profile, not to the event list.
        ReportManager.getInstance().setUserProperty(Map.of("vip", (Object) 3));
        assertEquals(3, MobclickAgent.profile.get("vip"));
    }

    @Test
    public void withGameEventsOffOrNoKeyUmengGetsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With a key but UM_REPORT_GAME_EVENT set to false, neither a game event nor an ad SHOW
        // phase produces a Umeng event.
        GlobalData.getInstance().setSdkParams(new SDKParams(new JSONObject().put("UM_APP_KEY", "k").put("UM_REPORT_GAME_EVENT", false)));
        UmSDK.getInstance().initOnAppCreate(app);
        ReportManager.getInstance().reportEvent(9, "event", new JSONObject());
        SDKCenter.getInstance().sendAdPhases(AdPhasesEnum.SHOW, true, new AdParamsEntity());
        assertTrue(MobclickAgent.events.isEmpty());

        // The flag is reset so that only the next set-up decides it. With no UM_APP_KEY at all,
        // even a full game start must leave Umeng uninitialised.
        UMConfigure.initialized = false;
        GlobalData.getInstance().setSdkParams(new SDKParams(new JSONObject()));
        UmSDK.getInstance().initOnAppCreate(app);
        startGame();
        assertFalse(UMConfigure.initialized);
    }

    @Test
    public void withoutNetworkUmengAsksToRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, UmSDK.init must not initialise Umeng and shows a network-error
        // dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmSDK.getInstance().init(activity);
        assertFalse(UMConfigure.initialized);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());

        // Connectivity is restored before the positive button is pressed, so the retry finds a
        // network and Umeng ends up initialised.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        assertTrue(UMConfigure.initialized);
    }

    /** The ad plugin author's part: a placement that loads and shows at once. */
    static class TestPlacement extends AdHandler {
        @Override
        public void doLoad(String adId) {
            // Reports a successful load at once, so a single tick moves the placement to LOADED.
            onLoad(true, null);
        }

        @Override
        public void doShow() {
            super.doShow();
            onShow(true, null);
        }

        @Override
        public void doHide() {
            onHide();
        }
    }

    @Test
    public void placementPhasesReachTheListenersAndOneBannerOwnsTheSlot() throws Exception {
        List<String> phases = new ArrayList<>();
        SDKCenter center = SDKCenter.getInstance();
        // Each listener appends a tag, so phases records the order in which SDKCenter delivers
        // show, click and event callbacks across the three listener kinds.
        center.addAdShowListener((ok, type, params) -> phases.add("show:" + ok + ":" + type));
        center.addAdClickListener((type, params) -> phases.add("click:" + type));
        center.addAdEventListener((action, params) -> phases.add("event:" + action));

        TestPlacement inters = new TestPlacement();
        inters.init(AdTypeEnum.INTERS, AdInstTypeEnum.INTERS, new String[]{"i1"});
        List<String> hides = new ArrayList<>();
        // reward and msg are concatenated, so the single entry "false" means one hide with reward
        // false and an empty message.
        inters.setClientAdHideCallback((reward, msg) -> hides.add(reward + msg));
        // tick starts a load when none is loaded; with TestPlacement the load succeeds
        // immediately.
        inters.tick();
        assertEquals(AdLoadStateEnum.LOADED, inters.loadState);
        inters.show();
        inters.onClick();
        inters.hide();
        // Show and click each reach their own listener first and then the event listener. Hide
        // reaches only the event listener.
        assertEquals(List.of("show:true:INTERS", "event:" + AdEventActionEnum.ON_SHOW, "click:INTERS",
                "event:" + AdEventActionEnum.ON_CLICK, "event:" + AdEventActionEnum.ON_HIDE), phases);
        assertEquals(List.of("false"), hides);
        // the shipped config reports ad events to Umeng
        assertEquals(List.of("ad_on_show", "ad_on_click", "ad_on_hide"), eventIds());
        // Event params carry the instance type by its enum name.
        assertEquals("INTERS", MobclickAgent.events.get(0).params.get("inst_type"));

        TestPlacement banner = new TestPlacement();
        banner.init(AdTypeEnum.BANNER, AdInstTypeEnum.BANNER, new String[]{"b1"});
        TestPlacement nativeBanner = new TestPlacement();
        nativeBanner.init(AdTypeEnum.BANNER, AdInstTypeEnum.NATIVE_BANNER, new String[]{"nb1"});
        banner.load();
        nativeBanner.load();
        // Both banner kinds are loaded and shown, but only the first to show takes the banner
        // slot. The NATIVE_BANNER stays hidden, and hiding the BANNER frees the slot (null).
        banner.show();
        nativeBanner.show();
        assertTrue(banner.isShow);
        assertFalse(nativeBanner.isShow);
        assertEquals(AdInstTypeEnum.BANNER, center.getIsShowBannerInstType());
        banner.hide();
        assertNull(center.getIsShowBannerInstType());
    }

    @Test
    public void aFailedLoadIsRetriedAfterThreeSeconds() {
        List<String> loads = new ArrayList<>();
        // Always fails its load and records which ad id each attempt used.
        AdHandler placement = new AdHandler() {
            @Override
            public void doLoad(String adId) {
                loads.add(adId);
                onLoad(false, "no fill");
            }
        };
        placement.init(AdTypeEnum.INTERS, AdInstTypeEnum.INTERS, new String[]{"i1", "i2"});
        // Two ticks right after a failure produce only one load: a new attempt waits for a delay
        // measured from lastLoadEndTime.
        placement.tick();
        placement.tick();
        assertEquals(List.of("i1"), loads);
        // Moving lastLoadEndTime back by 3000 ms makes the next tick retry, and the retry uses the
        // next id, i2.
        placement.lastLoadEndTime -= 3000;
        placement.tick();
        assertEquals(List.of("i1", "i2"), loads);
    }

    /**
     * Sets every stored key ending in _day in the lt_sdk_per_day prefs to a past day string. The
     * per-day counters then behave as on a new day.
     */
    private void newDay() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lt_sdk_per_day", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.endsWith("_day")) {
                editor.putString(key, "20000101");
            }
        }
        editor.commit();
    }

    @Test
    public void thirdPartyScheduleCountsPerDay() throws Exception {
        ThCtrl th = ThCtrl.getInstance();
        // bq 2 and iq 1: the first forced third-party show comes after two official shows, then
        // after each further one. tmq 3 caps third-party successes per day.
        th.initCtrl(new JSONArray("[{\"t\":\"inters\",\"s\":true,\"bq\":2,\"iq\":1,\"tmq\":3}]"));
        AdInstTypeEnum inters = AdInstTypeEnum.INTERS;
        assertFalse(th.consumeForceThird(inters));
        th.onOfficialShowSuccess(inters);
        assertFalse(th.consumeForceThird(inters));
        th.onOfficialShowSuccess(inters);
        assertTrue(th.consumeForceThird(inters));
        // consumeForceThird clears the flag, so asking again without another official show gives
        // false.
        assertFalse(th.consumeForceThird(inters));
        th.onOfficialShowSuccess(inters);
        assertTrue(th.consumeForceThird(inters));

        th.addThTodaySuccessTimes(inters);
        th.addThTodaySuccessTimes(inters);
        th.addThTodaySuccessTimes(inters);
        assertTrue(th.isThMaxReachedToday(inters));
        assertEquals(3, ThCtrl.getInstance().getThTodaySuccessTimes(inters));

        // On the new day the success count is 0 and bq applies again: two official shows are
        // needed before the next forced third-party show.
        newDay();
        assertFalse(th.isThMaxReachedToday(inters));
        assertEquals(0, th.getThTodaySuccessTimes(inters));
        th.onOfficialShowSuccess(inters);
        th.onOfficialShowSuccess(inters);
        assertTrue(th.consumeForceThird(inters));
    }

    @Test
    public void safeTaskLogsWhatItsWorkThrows() {
        // By default SafeTask logs what execute throws under its tag and returns normally. With
        // the third argument set to true, run throws a RuntimeException whose cause is the
        // original exception.
        SafeTask task = new SafeTask("mimo", "load") {
            @Override
            public void execute() throws Exception {
                throw new IllegalStateException("broken");
            }
        };
        task.run();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mimo")) {
            logged |= item.throwable instanceof IllegalStateException;
        }
        assertTrue(logged);

        SafeTask rethrowing = new SafeTask("mimo", "load", true) {
            @Override
            public void execute() throws Exception {
                throw new IllegalStateException("broken");
            }
        };
        RuntimeException thrown = assertThrows(RuntimeException.class, rethrowing::run);
        assertTrue(thrown.getCause() instanceof IllegalStateException);
    }
}
