/*
 * Shows the permission, protocol and permission-detail dialogs on a Robolectric activity and
 * checks them through the latest dialog's window. Views are found by resource name with
 * ResourceHelper. Link spans in the tip text are clicked directly, and the started
 * ProtocolContentActivity intent is checked for its url and title extras. The ok button reaches
 * the IProtocolListener, which appends to agreed.
 */
package com.lt.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.sdk.SdkTestBase;
import com.lt.sdk.base.dpp.IProtocolListener;
import com.lt.sdk.base.dpp.U8PermissionDetailDialog;
import com.lt.sdk.base.dpp.U8PermissionDialog;
import com.lt.sdk.base.dpp.U8PermissionInfo;
import com.lt.sdk.base.dpp.U8ProtocolDialog;
import com.lt.sdk.base.dpp.utils.PermissionHelper;
import com.lt.sdk.basic.activity.privacy.ProtocolContentActivity;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.model.plug.SDKParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The permission and protocol dialogs. */
public class DialogsTest extends SdkTestBase {

    /**
     * JUnit builds a new test instance per test, so each test gets its own activity and agreed
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> agreed = new ArrayList<>();
    private final IProtocolListener listener = () -> agreed.add("agreed");
    /**
     * Two entries, so the grid adapter counts 2 and cell 1 is the camera permission.
     */
    private final List<U8PermissionInfo> permissions = List.of(new U8PermissionInfo("STORAGE", "存储"), new U8PermissionInfo("CAMERA", "相机"));

    /**
     * Reads whichever dialog was shown last, so a test that shows two dialogs reads the second.
     */
    private Window window() {
        return ShadowAlertDialog.getLatestDialog().getWindow();
    }

    private View view(String name) {
        return ResourceHelper.getViewByWindow(window(), name);
    }

    /**
     * Returns the ClickableSpans in the tip text, which must be a Spanned.
     */
    private ClickableSpan[] links() {
        TextView tip = (TextView) view("R.id.u8_protocol_tip_text");
        Spanned text = (Spanned) tip.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void permissionDialogShowsGridAndLinksAndAgreeCallsBack() {
        U8PermissionDialog.showDialog(activity, true, "http://localhost/p", "http://localhost/u", "portrait", permissions, listener);
        assertEquals("个人信息保护指引", ((TextView) view("R.id.u8_permission_title")).getText().toString());
        GridView grid = (GridView) view("R.id.u8_permission_gridview");
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertTrue(cell.toString(), cell instanceof android.widget.LinearLayout);
        assertEquals("相机", ((TextView) ((android.widget.LinearLayout) cell).getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) ((android.widget.LinearLayout) cell).getChildAt(0)).getDrawable());

        // There are two links, and the first opens the user agreement URL with its title.
        ClickableSpan[] links = links();
        assertEquals(2, links.length);
        links[0].onClick(view("R.id.u8_protocol_tip_text"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/u", intent.getStringExtra("url"));
        assertEquals("用户协议", intent.getStringExtra("title"));

        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        view("R.id.u8_protocol_ok").performClick();
        assertEquals(List.of("agreed"), agreed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusingShowsTheExitTipThenFinishes() {
        U8ProtocolDialog.showDialog(activity, true, "http://localhost/p", "", "portrait", permissions, listener);
        view("R.id.u8_protocol_cancel").performClick();
        assertEquals("需要同意才能进入游戏，即将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The toast shows at once, but the activity finishes only after 2000 ms. advance runs
        // inside withoutExit from SdkTestBase.
        withoutExit(() -> advance(2000));
        assertTrue(activity.isFinishing());
        assertTrue(agreed.isEmpty());
    }

    @Test
    public void redColourPicksTheRedLayoutAndNoPermissionsHideTheGrid() throws Exception {
        // An empty permission list hides the permission content.
        U8PermissionDialog.showDialog(activity, true, "http://localhost/p", "", "portrait", new ArrayList<>(), listener);
        int blue = ((ColorDrawable) view("R.id.u8_protocol_ok").getBackground()).getColor();
        assertEquals(View.GONE, view("R.id.u8_permission_content").getVisibility());

        // SDK_PRI_CLOSE_BTN_COLOR "red" gives the ok button a different background colour.
        GlobalData.getInstance().setSdkParams(new SDKParams(new JSONObject().put("SDK_PRI_CLOSE_BTN_COLOR", "red")));
        U8PermissionDialog.showDialog(activity, true, "http://localhost/p", "", "portrait", permissions, listener);
        int red = ((ColorDrawable) view("R.id.u8_protocol_ok").getBackground()).getColor();
        assertNotEquals(blue, red);
        assertEquals(View.VISIBLE, view("R.id.u8_permission_content").getVisibility());
    }

    @Test
    public void customProtocolDialogTakesItsLinksFromTheProtocolUrl() {
        // The protocol URL is split on the comma. links[1], the privacy policy link, opens the
        // first URL.
        U8ProtocolDialog.showDialog(activity, "http://localhost/user,http://localhost/agree", "landscape", "custom", listener);
        assertEquals("个人信息保护指引", ((TextView) view("R.id.u8_permission_title")).getText().toString());
        assertTrue(view("R.id.u8_protocol_tip_text").isShown());
        ClickableSpan[] links = links();
        assertEquals(2, links.length);
        links[1].onClick(view("R.id.u8_protocol_tip_text"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/user", intent.getStringExtra("url"));
        assertEquals("隐私政策", intent.getStringExtra("title"));
        view("R.id.u8_protocol_ok").performClick();
        assertEquals(List.of("agreed"), agreed);
    }

    @Test
    public void detailDialogShowsItsTextAndOkCloses() {
        // The detail dialog shows the passed text, and its ok button closes it.
        U8PermissionDetailDialog.showDialog(activity, "存储权限用于保存进度");
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertEquals("存储权限用于保存进度", ((TextView) view("R.id.u8_permission_desc")).getText().toString());
        view("R.id.u8_permission_ok").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkSelfPermissionAnswersAsTheAppHoldsIt() {
        // The answer follows the permissions granted to the application shadow.
        assertFalse(PermissionHelper.checkSelfPermission(activity, Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionHelper.checkSelfPermission(activity, Manifest.permission.CAMERA));
    }
}
