/*
 * Drives the SDK's own screens under Robolectric: the PrivacyWindowActivity launcher with its
 * consent dialog, the protocol page it links to, the age-rating badge added to the game's window,
 * and TransActivity. A @Before step names GameActivity as the main activity in GlobalData. The
 * launcher must start that activity after consent, when the dialog is switched off, or when
 * consent was given before. Views are found by resource-name strings through ResourceHelper, and
 * dialogs and toasts are read from Robolectric shadows. The latest dialog can therefore come from
 * any earlier launch in the same test.
 */
package com.lt.sdk.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.basic.activity.privacy.PrivacyWindowActivity;
import com.lt.sdk.basic.activity.privacy.ProtocolContentActivity;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.control.SDKCenter;
import com.talrabex.common.activity.TransActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Privacy consent before the game, the age-rating badge, TransActivity. */
public class ScreensTest extends SdkTestBase {

    /**
     * An empty activity for the game; its class name is what the launcher must start.
     */
    public static class GameActivity extends Activity {
    }

    @Before
    public void nameTheGameActivity() {
        GlobalData.getInstance().setMainActivityClassName(GameActivity.class.getName());
    }

    private PrivacyWindowActivity launch() {
        return Robolectric.buildActivity(PrivacyWindowActivity.class).setup().get();
    }

    /**
     * Looks a view up by resource name in the most recent dialog's window, whichever launch showed
     * it.
     */
    private View dialogView(String name) {
        return ResourceHelper.getViewByWindow(ShadowAlertDialog.getLatestDialog().getWindow(), name);
    }

    @Test
    public void agreeingOpensTheGameAndTheDialogIsShownOnce() {
        PrivacyWindowActivity launcher = launch();
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意", ResourceHelper.getString(launcher, "R.string.privacy_window_btn_agree"));
        assertEquals("拒绝", ((TextView) dialogView("R.id.privacy_dialog_refuse")).getText().toString());
        // Agreeing starts the game activity and finishes the launcher.
        dialogView("R.id.privacy_dialog_agree").performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Consent is remembered, so a second launch also starts the game and finishes.
        PrivacyWindowActivity again = launch();
        assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingShowsTheExitTipAndFinishes() {
        PrivacyWindowActivity launcher = launch();
        dialogView("R.id.privacy_dialog_refuse").performClick();
        // Refusing shows the exit toast. The launcher finishes during the 2000 ms advance, which
        // runs inside withoutExit.
        assertEquals("需要同意隐私政策才能进入游戏，即将退出", ShadowToast.getTextOfLatestToast());
        withoutExit(() -> advance(2000));
        assertTrue(launcher.isFinishing());
        // No game activity is started after a refusal.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void redColourAndPrivacyOffAreHonoured() {
        launch();
        // The agree button's background is a ColorDrawable. Setting the close-button colour to red
        // changes it on the next launch.
        int blue = ((ColorDrawable) dialogView("R.id.privacy_dialog_agree").getBackground()).getColor();
        GlobalData.getInstance().setCloseButtonColor("red");
        launch();
        int red = ((ColorDrawable) dialogView("R.id.privacy_dialog_agree").getBackground()).getColor();
        assertNotEquals(blue, red);

        // With showPrivacy off, the launcher shows no new dialog (the latest is still the earlier
        // one) and starts the game directly.
        GlobalData.getInstance().setShowPrivacy(false);
        Dialog shown = ShadowAlertDialog.getLatestDialog();
        PrivacyWindowActivity launcher = launch();
        assertSame(shown, ShadowAlertDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkOpensTheProtocolPageAndBackClosesIt() {
        PrivacyWindowActivity launcher = launch();
        TextView content = (TextView) dialogView("R.id.privacy_dialog_content_text");
        Spanned text = (Spanned) content.getText();
        // The consent text holds two clickable links. The second starts the protocol page with the
        // privacy policy URL as its "url" extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GlobalData.getInstance().getPrivacyPolicyUrl(), intent.getStringExtra("url"));

        // Built from that intent, the page shows the privacy-policy title, loads the URL into the
        // WebView and hides the no-network view. Its back button finishes it.
        ProtocolContentActivity page = Robolectric.buildActivity(ProtocolContentActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) ResourceHelper.getView(page, "R.id.privacy_protocol_webview_content_title")).getText().toString());
        WebView webView = (WebView) ResourceHelper.getView(page, "R.id.privacy_protocol_webview");
        assertEquals(GlobalData.getInstance().getPrivacyPolicyUrl(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, ResourceHelper.getView(page, "R.id.privacy_protocol_webview_content_no_net").getVisibility());
        ResourceHelper.getView(page, "R.id.privacy_protocol_webview_content_back").performClick();
        assertTrue(page.isFinishing());

        // Without a network, a page built from the same intent shows the no-network view and hides
        // the WebView.
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ProtocolContentActivity offline = Robolectric.buildActivity(ProtocolContentActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, ResourceHelper.getView(offline, "R.id.privacy_protocol_webview_content_no_net").getVisibility());
        assertEquals(View.GONE, ResourceHelper.getView(offline, "R.id.privacy_protocol_webview").getVisibility());
    }

    /**
     * The badge is not part of the activity layout but sits in a view added through the
     * WindowManager. Each added root is therefore searched for rt_age_img, and the method returns
     * null when none has it.
     */
    private ImageView badge(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            View img = view.findViewById(ResourceHelper.getIdentifier(activity, "R.id.rt_age_img"));
            if (img != null) {
                return (ImageView) img;
            }
        }
        return null;
    }

    @Test
    public void ageBadgeShowsAfterTheAdParamsAndGoesAfterServerLogin() throws Exception {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SDKCenter.getInstance().init(game);
        waitFor(() -> SDKCenter.getInstance().isGetAdParams());
        ImageView badge = badge(game);
        assertNotNull(badge);
        // A min right age of 16 picks the age_16 drawable. Clicking the badge opens a dialog whose
        // text names 16.
        assertEquals(ResourceHelper.getIdentifier(game, "R.drawable.age_16"), shadowOf(badge.getDrawable()).getCreatedFromResId());
        badge.performClick();
        TextView message = (TextView) ShadowAlertDialog.getLatestDialog().getWindow()
                .findViewById(ResourceHelper.getIdentifier(game, "R.id.rt_age_content"));
        assertEquals("本游戏适合16岁以上的用户", message.getText().toString());

        // Login completes during the 1000 ms advance and the wait. The badge is still there 7900
        // ms later and gone 100 ms after that, so it is removed about 8000 ms after the login.
        advance(1000);
        waitFor(() -> !GlobalData.getInstance().getUserId().isEmpty());
        advance(7900);
        assertNotNull(badge(game));
        advance(100);
        assertNull(badge(game));
        // a later server login finds no badge to remove
        SDKCenter.getInstance().onServerLoginResult(true);
        advance(8000);
        assertNull(badge(game));
    }

    @Test
    public void ageFourteenShowsTwelve() throws Exception {
        // A min right age of 14 shows the age_12 image.
        GlobalData.getInstance().setMinRightAge(14);
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SDKCenter.getInstance().init(game);
        waitFor(() -> SDKCenter.getInstance().isGetAdParams());
        assertEquals(ResourceHelper.getIdentifier(game, "R.drawable.age_12"), shadowOf(badge(game).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void transActivityStartsAsANewTaskAndClosesItself() {
        Context app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
        TransActivity.start(app);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<TransActivity> controller = Robolectric.buildActivity(TransActivity.class, intent).setup();
        // The activity closes itself only after a delay: it is still open right after setup and
        // finishing once 50 ms have passed.
        assertFalse(controller.get().isFinishing());
        advance(50);
        assertTrue(controller.get().isFinishing());
    }
}
