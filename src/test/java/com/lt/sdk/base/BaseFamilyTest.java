/*
 * Runs the demo channel through SDKPlatform and PluginManager: init, login with its login-screen
 * dialog, pay, exit, and the server APIs for archives, gifts, orders and Huawei purchase
 * verification against the test server. GameListener keeps every callback as a prefixed string, so
 * a test can wait on has(prefix) and then compare exact lists. Answer captures one IApiListener
 * reply. Dialogs are clicked through ShadowAlertDialog, and advance plus waitFor let the scheduled
 * and background steps finish. The codes checked are init 10, login 70 or 80, pay 110 or 120, and
 * result 150 events carrying step names such as pay_try or pay_pull.
 */
package com.lt.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.impl.ArchiveApi;
import com.lt.sdk.base.api.impl.GiftApi;
import com.lt.sdk.base.api.impl.OrderApi;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.plugin.PluginManager;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.basic.control.GlobalData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Start, login, pay, exit and server calls through the demo channel. */
public class BaseFamilyTest extends SdkTestBase {

    /**
     * Records init, login, pay and generic results in arrival order. BaseAdsTest reuses it.
     */
    static class GameListener implements ISDKListener {
        final List<String> results = new ArrayList<>();
        /**
         * Holds the UserInfo from the latest login callback, for comparison with the server token.
         */
        UserInfo user;

        @Override
        public void onInitResult(int code, String msg) {
            results.add("init:" + code);
        }

        @Override
        public void onPayResult(int code, String msg) {
            results.add("pay:" + code + ":" + msg);
        }

        @Override
        public void onLoginResult(int code, UserInfo userInfo) {
            user = userInfo;
            results.add("login:" + code);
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
            results.add("result:" + code + ":" + msg);
        }

        /**
         * Linear scan. "login:" matches a login result of any code, so success and failure both
         * end a wait.
         */
        boolean has(String prefix) {
            for (String r : results) {
                if (r.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    private final GameListener game = new GameListener();
    private Activity activity;

    /**
     * Does not wait: the init answer is delayed and checked by the tests.
     */
    private void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKPlatform.getInstance().init(activity, game);
    }

    private void clickLatestDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
    }

    /**
     * The login screen appears only on a first login, so it is clicked only if showing. The 3000
     * ms advance covers the login steps, and the wait accepts any login result.
     */
    private void login() throws Exception {
        PluginManager.getInstance().login();
        if (ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()) {
            clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        }
        advance(3000);
        waitFor(() -> game.has("login:"));
    }

    @Test
    public void startInitsThePluginsAndAnswersInit() {
        startGame();
        // Init does not answer synchronously; it answers 10 once 1000 ms have passed.
        assertFalse(game.has("init:"));
        advance(1000);
        assertEquals(List.of("init:10"), game.results);
        assertTrue(PluginManager.getInstance().isSupportLogin());
    }

    @Test
    public void firstLoginShowsTheLoginScreenThenLaterLoginsSkipIt() throws Exception {
        startGame();
        // cancelling the login screen answers 80, and the next login shows it again
        PluginManager.getInstance().login();
        // Cancelling the screen answers 80. The next login shows a screen again, and accepting it
        // answers 70.
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        advance(0);
        assertEquals(List.of("login:80"), game.results);
        game.results.clear();
        PluginManager.getInstance().login();
        AlertDialog screen = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(screen.isShowing());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        advance(3000);
        waitFor(() -> game.has("login:"));
        assertEquals("login:70", game.results.get(game.results.size() - 1));
        UToken token = ServerManager.getInstance().getUToken();
        // The user handed to the game carries the server token's user id and token.
        assertEquals(token.getSdkUserID(), game.user.getUid());
        assertEquals(token.getToken(), game.user.getToken());

        game.results.clear();
        PluginManager.getInstance().login();
        // No new dialog appears, so a later login skips the screen and still answers 70.
        assertSame(screen, ShadowAlertDialog.getLatestDialog());
        advance(3000);
        waitFor(() -> game.has("login:"));
        assertEquals(List.of("login:70"), game.results);
    }

    @Test
    public void loginWithTheServerDownAnswers80() throws Exception {
        startGame();
        // With the server stopped, login answers 80 and no token is kept.
        server.stop();
        login();
        assertTrue(game.results.contains("login:80"));
        assertNull(ServerManager.getInstance().getUToken());
    }

    /**
     * A price of 6 with product fields filled, enough for order creation.
     */
    private PayParams sixYuan() {
        PayParams params = new PayParams();
        params.setPrice(6);
        params.setProductId("p6");
        params.setProductName("gems");
        params.setProductDesc("60 gems");
        return params;
    }

    @Test
    public void payOnTheDemoChannelIsPaidAsOrder888888() throws Exception {
        startGame();
        login();
        game.results.clear();
        PluginManager.getInstance().pay(sixYuan());
        waitFor(() -> game.has("pay:"));
        // The first event is result 150 naming pay_try, and the last is pay 110. Cutting the
        // "pay:110:" prefix leaves JSON whose orderId is 888888 on the demo channel.
        assertTrue(game.results.get(0).startsWith("result:150:") && game.results.get(0).contains("pay_try"));
        JSONObject paid = new JSONObject(game.results.get(game.results.size() - 1).substring("pay:110:".length()));
        assertTrue(game.results.get(game.results.size() - 1).startsWith("pay:110:"));
        assertEquals("888888", paid.getString("orderId"));
        // a channel id that is not a number is no demo channel
        GlobalData.getInstance().setChannelId("abc");
        // getCurrChannel parses the channel id as a number, so "abc" throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> ServerManager.getInstance().getCurrChannel());
    }

    @Test
    public void payBeforeLoginLogsInAndPaysOnceThoughTheGameLogsInAgain() throws Exception {
        startGame();
        PluginManager.getInstance().pay(sixYuan());
        // The latest dialog is the login screen raised by pay. Accepting it logs in and then pays.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        advance(3000);
        waitFor(() -> game.has("pay:"));
        assertTrue(game.results.toString(), game.results.contains("login:70"));
        game.results.clear();
        // A second game login answers only login:70 and adds no further pay result.
        login();
        advance(3000);
        assertEquals(List.of("login:70"), game.results);
    }

    @Test
    public void payOnAServerChannelQueriesTheOrderThreeTimesAndStaysUnpaid() throws Exception {
        // Channel 20 takes the server order path, which pulls the order status several times.
        GlobalData.getInstance().setChannelId("20");
        startGame();
        login();
        game.results.clear();
        PluginManager.getInstance().pay(sixYuan());
        // Each round waits for a pay_pull event, advances past the 2000 ms retry, sleeps so the
        // server thread can answer, then runs what it posted. At most three rounds run before the
        // unpaid answer 120 with pay_failed.
        for (int i = 0; i < 3 && !game.has("pay:"); i++) {
            waitFor(() -> game.has("result:150:") && game.results.toString().contains("pay_pull"));
            advance(2000);
            Thread.sleep(200);
            advance(0);
        }
        waitFor(() -> game.has("pay:"));
        assertTrue(game.results.toString(), game.has("pay:120:"));
        assertTrue(game.results.toString().contains("pay_failed"));
    }

    @Test
    public void anOrderMarkedPaidIsPaidAndHandedOutWithTheLostOrders() throws Exception {
        GlobalData.getInstance().setChannelId("20");
        startGame();
        login();
        // an earlier order of this user was paid but never handed out
        List<String> lost = new ArrayList<>();
        // Creates an order directly and marks it paid on the server without handing it out, so it
        // counts as lost.
        OrderApi.createOrder(sixYuan(), ServerManager.getInstance().getUToken().getUserID(), "d", new IApiListener<com.lt.sdk.base.verify.UOrder>() {
            @Override
            public void onSuccess(com.lt.sdk.base.verify.UOrder data) {
                lost.add(data.getOrder());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
        waitFor(() -> !lost.isEmpty());
        server.markPaid(lost.get(0));
        // a paying user's login looks for the orders not handed out yet
        game.results.clear();
        login();
        // Advances in 10 ms steps for one real second so the post-login lost-order lookup can
        // reply and run.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            advance(10);
        }
        game.results.clear();
        PluginManager.getInstance().pay(sixYuan());
        waitFor(() -> game.results.toString().contains("pay_pull"));
        // The pattern spans the whole list string and keeps only the digits after pay_order_id. If
        // nothing matches, the string is left unchanged.
        String orderId = game.results.toString().replaceAll(".*pay_order_id\":\"(\\d+)\".*", "$1");
        server.markPaid(orderId);
        advance(2000);
        // The pay answer carries this order id, and the lost order's id also reaches the game in a
        // result.
        waitFor(() -> game.has("pay:110:{\"payResult\":0,\"productId\":\"p6\",\"orderId\":\"" + orderId));
        waitFor(() -> game.results.toString().contains(lost.get(0)));
        assertTrue(game.results.toString().contains("pay_success"));

        // consumed orders leave the server's list of orders not handed out
        PluginManager.getInstance().consumeOrder(orderId);
        PluginManager.getInstance().consumeOrder(lost.get(0));
        // The same Answer is reused: done is reset before each query. Polling stops when the list
        // is empty or after 10 seconds.
        Answer<org.json.JSONArray> remaining = new Answer<>();
        long until = System.currentTimeMillis() + 10000;
        do {
            remaining.done = false;
            OrderApi.queryOrderLost("" + ServerManager.getInstance().getUToken().getUserID(), remaining);
            waitFor(() -> remaining.done);
        } while (remaining.data.length() > 0 && System.currentTimeMillis() < until);
        assertEquals(0, remaining.data.length());
    }

    @Test
    public void exitGoesToTheDemoChannelsExitDialog() {
        startGame();
        List<String> exits = new ArrayList<>();
        PluginManager.getInstance().exit(() -> exits.add("game exit"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog: the activity keeps running and the game's
        // exit callback is not called.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(exits.isEmpty());
    }

    /**
     * Either callback sets done. Errors are kept as "code:message", so tests compare them as one
     * string.
     */
    static class Answer<T> implements IApiListener<T> {
        T data;
        String error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            error = errCode + ":" + errMsg;
            done = true;
        }
    }

    @Test
    public void archiveUploadedIsFetchedAndGiftIsExchangedOnce() throws Exception {
        Answer<JSONObject> before = new Answer<>();
        // Before init and login, getArchive fails at once with code 4, with no wait needed.
        ArchiveApi.getArchive(before);
        assertEquals("4:sdk is not login", before.error);

        startGame();
        login();
        Answer<JSONObject> upload = new Answer<>();
        // Upload stores the archive text with version 3, and fetch returns both unchanged.
        ArchiveApi.setArchive("{\"level\":7}", 3, upload);
        waitFor(() -> upload.done);
        assertNull(upload.error);
        Answer<JSONObject> fetch = new Answer<>();
        ArchiveApi.getArchive(fetch);
        waitFor(() -> fetch.done);
        assertEquals("{\"level\":7}", fetch.data.getString("archive"));
        assertEquals(3, fetch.data.getLong("version"));

        server.addGift("LT2026", new JSONObject().put("items", "gems*100"));
        Answer<JSONObject> gift = new Answer<>();
        GiftApi.exchangeGift("LT2026", gift);
        waitFor(() -> gift.done);
        assertEquals("gems*100", gift.data.getString("items"));
        Answer<JSONObject> again = new Answer<>();
        // A gift code can be exchanged once. The second exchange fails with code 4.
        GiftApi.exchangeGift("LT2026", again);
        waitFor(() -> again.done);
        assertTrue(again.error.startsWith("4:"));
    }

    @Test
    public void huaweiPayVerifyIsSignedWithTheAppKey() throws Exception {
        Answer<JSONObject> unverified = new Answer<>();
        OrderApi.huaweiPayVerify("data1", "sign1", unverified);
        waitFor(() -> unverified.done);
        // Before verification the server answers 6, and after it the call succeeds. A changed app
        // key makes the server reject the signature with 5.
        assertEquals("6:purchase not verified", unverified.error);
        server.markPurchaseVerified("data1");
        Answer<JSONObject> verify = new Answer<>();
        OrderApi.huaweiPayVerify("data1", "sign1", verify);
        waitFor(() -> verify.done);
        assertNull(verify.error);
        GlobalData.getInstance().setAppKey("wrong");
        Answer<JSONObject> wrong = new Answer<>();
        OrderApi.huaweiPayVerify("data1", "sign1", wrong);
        waitFor(() -> wrong.done);
        assertEquals("5:sign error", wrong.error);
    }
}
