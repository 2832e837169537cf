/*
 * Runs the SDK end to end under Robolectric. Each test builds a plain Activity, passes it to
 * SDKCenter.init and waits until the ad params have been fetched. It then drives login, pay, the
 * real-name switch or exit, and checks singletons such as GlobalData, the ctrl classes,
 * MiCommplatform and the Umeng classes. The calls list is shared between the helpers and the
 * callbacks they register, so a test reads from it which callbacks fired and in what order.
 * startGame must run before loginThroughXiaomi, because the server-login callback that
 * loginThroughXiaomi waits for is registered in startGame.
 */
package com.lt.sdk.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.basic.api.IApiListener;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.basic.control.ctrl.AdSwitchCtrl;
import com.lt.sdk.basic.control.ctrl.AasCtrl;
import com.lt.sdk.basic.control.ctrl.IntersMoreCtrl;
import com.lt.sdk.basic.control.ctrl.ScCtrl;
import com.lt.sdk.basic.control.ctrl.ThCtrl;
import com.lt.sdk.basic.model.ad.AdInstTypeEnum;
import com.lt.sdk.basic.model.ad.AdPlugEnum;
import com.lt.sdk.basic.model.channel.PayParamsEntity;
import com.lt.sdk.basic.plugs.report.ReportManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The basic start, the Xiaomi channel's login, pay and exit, server login. */
public class BasicFamilyTest extends SdkTestBase {

    private Activity activity;
    /**
     * Collects callback labels in firing order. Tests compare the whole list (ad params before
     * late) or only check that it contains "server login".
     */
    private final List<String> calls = new ArrayList<>();

    private void startGame() throws Exception {
        // Registered before init, so a server login that follows the start is recorded as "server
        // login".
        SDKCenter.getInstance().addServerLoginSuccessCallback(() -> calls.add("server login"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCenter.getInstance().init(activity);
        // Every test below continues only once SDKCenter reports the ad params as fetched, so each
        // starts from a loaded remote config.
        waitFor(() -> SDKCenter.getInstance().isGetAdParams());
    }

    private void loginThroughXiaomi() throws Exception {
        // No login call is made here: the clock is only moved by 1000 ms before waiting for the
        // server-login callback, so the channel login has to begin by itself after init.
        advance(1000);
        waitFor(() -> calls.contains("server login"));
    }

    @Test
    public void appStartReadsTheConfigAndStartsThePlugins() throws Exception {
        GlobalData data = GlobalData.getInstance();
        // These checks run before startGame, so they depend only on the app-start phase. The Umeng
        // key is pre-initialised from the SDK params, and exactly one report plugin is registered.
        assertTrue(data.isShowPrivacy());
        assertEquals(16, data.getMinRightAge());
        assertEquals("demo_app_key", data.getAppKey());
        assertEquals("demo_um_key", data.getSdkParams().getString("UM_APP_KEY"));
        assertEquals(AdPlugEnum.T_MI_222, SDKCenter.getInstance().getAdPlugEnum());
        assertEquals("demo_um_key", UMConfigure.preInitAppKey);
        assertEquals(1, ReportManager.getInstance().reports.size());

        SDKCenter.getInstance().addReqAdParamsSuccessCallback(() -> calls.add("ad params"));
        startGame();
        // Added after the params are already fetched, yet it still fires: the list must read "ad
        // params" then "late". A listener added late is therefore called at once rather than
        // dropped.
        SDKCenter.getInstance().addReqAdParamsSuccessCallback(() -> calls.add("late"));
        assertEquals(List.of("ad params", "late"), calls);
        assertTrue(AdSwitchCtrl.getInstance().isBannerSwitch());
        // The test server's default params carry an empty aas array, hence zero entries.
        assertEquals(0, AasCtrl.getInstance().getAasArray().length());
        // Both numbers come from the server's default params: sc banner bs is 10 and th inters bq
        // is 2. The inters rate of 100 comes from intersMultiple screenRate.
        assertEquals(10, ScCtrl.getInstance().getBannerScBeginTime());
        assertEquals(2, ThCtrl.getInstance().getThBeginTimes(AdInstTypeEnum.INTERS));
        assertTrue(IntersMoreCtrl.getInstance().isIntersRateSwitch());
        assertEquals(100, IntersMoreCtrl.getInstance().getIntersRate());
        assertTrue(UMConfigure.initialized);
    }

    @Test
    public void xiaomiLoginLogsInToTheGameServerAndAsksForRedeems() throws Exception {
        startGame();
        // With the default params (no disableRealName), the real-name agreement is already set
        // after start. The user id stays empty until the game-server login.
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertEquals("", GlobalData.getInstance().getUserId());
        loginThroughXiaomi();
        String userId = GlobalData.getInstance().getUserId();
        assertFalse(userId.isEmpty());
        assertEquals(userId, SDKCenter.getInstance().serverLoginResult.getUserID());

        // A redeem is queued for this user and the server-login result is replayed by hand, which
        // leads to the pending-items dialog. The server removes the list when it is read, so one
        // queued item yields one answer.
        server.addRedeem(userId, new JSONObject().put("item", "gems"));
        SDKCenter.getInstance().onServerLoginResult(true);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("您有待领取的道具，请前往游戏内领取",
                shadowMessage((AlertDialog) ShadowAlertDialog.getLatestDialog()));
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void failedLoginsRunNoServerLoginCallback() throws Exception {
        startGame();
        // First a failed channel login, then a successful one sent while the game server is
        // stopped. Neither may reach the server-login callback or set a user id.
        SDKCenter.getInstance().onChannelLoginResult(false, null);
        server.stop();
        SDKCenter.getInstance().onChannelLoginResult(true, new JSONObject().put("sid", "s1").put("token", "t1"));
        // The clock is advanced in 10 ms steps for half a second of wall time. This gives any
        // request against the stopped server time to fail before the assertions run.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            advance(10);
        }
        assertFalse(calls.contains("server login"));
        assertEquals("", GlobalData.getInstance().getUserId());
    }

    @Test
    public void disableSwitchWaitsForTwoIntersShowsAcrossRestarts() throws Exception {
        // disableRealName turns the real-name agreement off at start. The aas entry (aa show, at
        // inters, ac 2) ties it to inters shows, which the test expects to bring it back after
        // two.
        server.setAdParams(new JSONObject("{\"adSwitch\":{\"status\":true,\"disableRealName\":true},"
                + "\"aas\":[{\"aa\":\"show\",\"at\":\"inters\",\"ac\":2}]}"));
        startGame();
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        com.lt.sdk.basic.model.ad.AdParamsEntity inters = new com.lt.sdk.basic.model.ad.AdParamsEntity()
                .setType(com.lt.sdk.basic.model.ad.AdTypeEnum.INTERS).setInstType(AdInstTypeEnum.INTERS);
        // First inters SHOW phase: one of two, so the agreement stays off.
        SDKCenter.getInstance().sendAdPhases(SDKCenter.AdPhasesEnum.SHOW, true, inters);
        assertFalse(MiCommplatform.getInstance().isUserAgreed());

        // the count is kept across a restart of the game
        resetSdk();
        // After resetSdk, the app-create hook runs again and a server is started with the same
        // params. Only stored state can carry the first show over, so the second SHOW below makes
        // two and turns the agreement on.
        SDKCenter.getInstance().onAppCreate(activity.getApplication());
        startServer();
        server.setAdParams(new JSONObject("{\"adSwitch\":{\"status\":true,\"disableRealName\":true},"
                + "\"aas\":[{\"aa\":\"show\",\"at\":\"inters\",\"ac\":2}]}"));
        startGame();
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        SDKCenter.getInstance().sendAdPhases(SDKCenter.AdPhasesEnum.SHOW, true, inters);
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
    }

    /**
     * Keeps the last pay answer as text: "paid <orderID>" on success, the error string on failure,
     * and null until an answer arrives.
     */
    static class PayAnswer implements IApiListener<PayParamsEntity> {
        String result;

        @Override
        public void onSuccess(PayParamsEntity data) {
            result = "paid " + data.getOrderID();
        }

        @Override
        public void onError(String error) {
            result = error;
        }
    }

    private PayParamsEntity sixYuan() {
        PayParamsEntity params = new PayParamsEntity();
        params.setProductId("p6");
        params.setProductName("gems");
        params.setPrice(600);
        return params;
    }

    @Test
    public void payIsNotPaidBeforeLoginNorWhenXiaomiAnswersUnpaid() throws Exception {
        startGame();
        PayAnswer before = new PayAnswer();
        // Before any login the game server knows no user, so order creation is refused and the
        // listener gets "create order fail".
        SDKCenter.getInstance().pay(sixYuan(), before);
        waitFor(() -> before.result != null);
        assertEquals("create order fail", before.result);

        loginThroughXiaomi();
        PayAnswer after = new PayAnswer();
        // After login the order is created, but the server leaves orders unpaid unless a test
        // marks them paid. The result is therefore "order not paid".
        SDKCenter.getInstance().pay(sixYuan(), after);
        waitFor(() -> after.result != null);
        assertEquals("order not paid", after.result);
        // The price of 600 reaches the MiCommplatform purchase unchanged as its amount.
        assertEquals(600, MiCommplatform.getInstance().getLastBuyInfo().getAmount());
    }

    @Test
    public void exitConfirmedOnXiaomiReportsTheGameExit() throws Exception {
        startGame();
        // Cleared so that only events raised by exit are checked.
        MobclickAgent.events.clear();
        List<Throwable> exits = new ArrayList<>();
        // exit is expected to return true and to raise exactly one SecurityException inside
        // withoutExit. The catch counts it instead of letting it fail the test.
        withoutExit(() -> {
            try {
                assertTrue(SDKCenter.getInstance().exit());
            } catch (SecurityException e) {
                exits.add(e);
            }
        });
        assertEquals(1, exits.size());
        assertTrue(activity.isFinishing());
        assertNotNull(MobclickAgent.events.stream().filter(e -> e.id.equals("game_exit")).findFirst().orElse(null));
    }
}
