/*
 * Shows the permission and privacy consent popup that has to be accepted before the app continues.
 * The static showDialog fills the fields, picks the layout color from the server SDK parameters
 * and calls doShow. doShow sizes an internal non-cancelable AlertDialog and hands its window to
 * initGrid, which binds the buttons, the title, the permission grid and the clickable agreement
 * text. Agreeing dismisses the popup and calls the listener's onAgreed; refusing shows a tip, then
 * finishes the activity and exits the process two seconds later. The fields must be set before
 * doShow, since initGrid reads them.
 */
package com.lt.sdk.base.dpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.base.dpp.utils.PermissionGridAdapter;
import com.lt.sdk.basic.activity.privacy.ProtocolContentActivity;
import com.lt.sdk.basic.model.plug.SDKParams;
import com.lt.sdk.base.server.ServerManager;

import java.util.ArrayList;
import java.util.List;

public class U8PermissionDialog extends Dialog {
    private AlertDialog ad;
    private Activity context;
    private IProtocolListener listener;
    private List<U8PermissionInfo> permissions;
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    private PermissionGridAdapter permissionGridAdapter;
    /**
     * When non-empty, the tip text links both the user agreement and the privacy policy; otherwise
     * only the privacy policy link is shown.
     */
    private String userAgreementUrl = "";
    private String protocolUrl;
    private String orientation;
    private boolean showProtocol;
    /**
     * Only the value "red" selects the red layout; any other value uses the default layout.
     */
    private String closeBtnColor = "blue";

    public U8PermissionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    /**
     * Opens the detail popup with title as its body text; null or empty input opens nothing.
     */
    private void showPermissionDetail(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        U8PermissionDetailDialog.showDialog(this.context, title);
    }

    private void doShow() {
        // Shown before setContentView so the custom layout replaces the AlertDialog's default
        // body.
        ad.show();
        WindowManager.LayoutParams attributes = ad.getWindow().getAttributes();
        // 设置dialog宽度
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 获取屏幕宽度
        int width = displayMetrics.widthPixels;
        // 设置窗口宽度
        float dialogSize = "landscape".equalsIgnoreCase(orientation) ? 0.6f : 0.9f;
        int lpWidth = (int) (width * dialogSize);
        attributes.width = lpWidth;
        ad.getWindow().setAttributes(attributes);
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if ("red".equals(closeBtnColor)) {
            window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_permission_dialog_red_layout"));
        } else {
            window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_permission_dialog_layout"));
        }
        // The width is applied again after the content view is set, together with a full-height
        // window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = lpWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initGrid(window);
    }

    private void initGrid(Window window) {
        // Views are found by resource name, and everything below runs inside one try. A failure
        // prints the stack trace and leaves the remaining views unset while the popup stays shown.
        try {
            Button okBtn = (Button) ResourceHelper.getViewByWindow(window,
                    "R.id.u8_protocol_ok");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRequestPermission();
                }
            });
            Button cancelBtn = (Button) ResourceHelper.getViewByWindow(window,
                    "R.id.u8_protocol_cancel");
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusal sends no callback to the listener; the app is closed instead.
                    dismiss();
                    ResourceHelper.showTip(context, "R.string.u8_permission_exit_tip");
                    exitGame();
                }
            });
            TextView title = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_title");
            LinearLayout tipLayout = (LinearLayout) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_tip_layout");
            // The plain permission title is used and the agreement tip is hidden only when
            // showProtocol is false and the chosen layout has the tip layout. Otherwise the
            // confirm title is used.
            if (!showProtocol && tipLayout != null) {
                title.setText(ResourceHelper.getString(context, "R.string.u8_permission_title"));
                tipLayout.setVisibility(View.GONE);
                Log.d("initGrid, not show protocol, exchange title");
            } else {
                title.setText(ResourceHelper.getString(context, "R.string.u8_permission_confirm_title"));
                Log.d("initGrid, show protocol");
            }
            TextView permissionDesc = (TextView) ResourceHelper.getViewByWindow(window, "R.id.txt_permission_desc");
            RelativeLayout permissionContent = (RelativeLayout) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_content");
            if (permissions != null && permissions.size() > 0) {
                Log.d("initGrid, show permission");
                permissionDesc.setVisibility(View.VISIBLE);
                permissionContent.setVisibility(View.VISIBLE);
                // A fresh list is handed to the adapter and filled by generateData afterwards. The
                // adapter and doScreenAdaptation therefore work on the same entries.
                permissionLst = new ArrayList<>();
                PermissionGridAdapter adapter = new PermissionGridAdapter(getContext(), permissionLst);
                generateData();
                GridView permissionGridView = (GridView) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_gridview");
                doScreenAdaptation(permissionGridView);
                permissionGridView.setAdapter(adapter);
            } else {
                permissionDesc.setVisibility(View.GONE);
                permissionContent.setVisibility(View.GONE);
                Log.d("initGrid, permission is null,not show permission list");
            }

            TextView tipText = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_tip_text");
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            if(userAgreementUrl != null && !userAgreementUrl.isEmpty()) {
                Log.d("initGrid, show protocol and userAgreement");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ResourceHelper.getString(context,
                        "R.string.u8_permission_confirm_txt3"));
                // SPAN_INCLUSIVE_EXCLUSIVE keeps later appends, such as the connector and the
                // final punctuation, outside each span. Only the bracketed titles become clickable
                // and colored.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("《用户协议》");
                int end = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new UserClickableSpan(context, userAgreementUrl.trim()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append("和");
                int indexStart = spannableStringBuilder.length();
                spannableStringBuilder.append("《隐私政策》");
                int indexEnd = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new ProtocolClickableSpan(context, protocolUrl.trim()), indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), indexStart, indexEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append("。");
                tipText.setText(spannableStringBuilder);
            } else {
                Log.d("initGrid, only show protocol");
                SpannableString span = new SpannableString(ResourceHelper.getString(context,
                        "R.string.u8_permission_confirm_txt4"));
                // The span runs from the first 《 through the first 》 of the resource string, with
                // both brackets included.
                span.setSpan(new ProtocolClickableSpan(context, protocolUrl.trim()), span.toString().indexOf("《"),
                        span.toString().indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), span.toString().indexOf("《"),
                        span.toString().indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipText.setText(span);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Link span for the user agreement; clicking it opens the agreement screen for the stored URL.
     */
    private static class UserClickableSpan extends ClickableSpan {

        private Activity activity;
        private String url;

        public UserClickableSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            ProtocolContentActivity.showUserAgreement(activity, url);
        }

        /**
         * Not calling super leaves out the default link color and underline, so the
         * ForegroundColorSpan set alongside decides how the link looks.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 需要做成下划线的话就在这里进行设置
        }
    }

    /**
     * Works like UserClickableSpan but opens the privacy policy screen.
     */
    private static class ProtocolClickableSpan extends ClickableSpan {

        private Activity activity;
        private String url;

        public ProtocolClickableSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            ProtocolContentActivity.showProtocol(activity, url);
        }

        /**
         * As in UserClickableSpan, the default link styling is skipped.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 需要做成下划线的话就在这里进行设置
        }
    }

    private void exitGame() {
        // Runs on the main looper two seconds after refusal, so the exit tip stays visible first.
        // It then finishes the activity and exits the process with status 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    private void doRequestPermission() {
        // The popup is closed before onAgreed runs; with a null listener it is only closed.
        dismiss();
        if (listener != null) {
            listener.onAgreed();
        }
    }

    private void generateData() {
        // Each permission becomes a grid item whose icon resource name is built from its
        // lowercased group, so group "STORAGE" gives "R.drawable.u8_storage". Its label comes from
        // getCname.
        for (U8PermissionInfo item : permissions) {
            PermissionGridAdapter.PermissionItemData permissionItemData = new PermissionGridAdapter.PermissionItemData(
                    "R.drawable.u8_" + item.getGroup().toLowerCase(), item.getCname());
            permissionLst.add(permissionItemData);
        }
    }

    /**
     * Sizes the grid as a single row with one column per item: columns are 80 dp wide and the grid
     * is 84 dp per item wide. For 3 items at density 2.0, the grid is 504 pixels wide with
     * 160-pixel columns.
     */
    private void doScreenAdaptation(GridView gridView) {
        int size = permissionLst.size();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidth = 80;
        int allWidth = (int) (size * 84 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (itemWidth * density));
        // The spacing is 3 raw pixels and is not scaled by density.
        gridView.setHorizontalSpacing(3);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
    }

    @Override
    public void dismiss() {
        if (ad == null) {
            return;
        }

        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point: builds the dialog with the permission theme, copies all inputs onto it, then
     * shows it.
     */
    public static void showDialog(Activity context, boolean showProtocol, String protocolUrl, String userAgreementUrl, String orientation,
                                  List<U8PermissionInfo> permissions, IProtocolListener listener) {
        final U8PermissionDialog dialog = new U8PermissionDialog(context,
                ResourceHelper.getIdentifier(context, "R.style.u8_permission_dialog"));
        dialog.listener = listener;
        dialog.permissions = permissions;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userAgreementUrl;
        dialog.orientation = orientation;
        dialog.showProtocol = showProtocol;
        // Reads the close-button color from the server SDK parameters and falls back to "blue"
        // when the key is missing.
        SDKParams sdkParams = ServerManager.getInstance().getSDKParams();
        dialog.closeBtnColor = sdkParams.contains("SDK_PRI_CLOSE_BTN_COLOR") ? sdkParams.getString("SDK_PRI_CLOSE_BTN_COLOR") : "blue";
        dialog.doShow();
    }

}
