/*
 * Shows a consent dialog before the game goes on. A static showDialog builds an instance, puts the
 * caller's URLs, orientation, permission list and listener into fields, then doShow sizes and
 * fills an inner AlertDialog window and initWebView binds its views. The agree button closes that
 * window and calls onAgreed on the listener. The cancel button closes it, shows a tip, then
 * finishes the activity and ends the process. Only the inner AlertDialog is ever shown, so dismiss
 * is overridden to close it, and the agreement and privacy links in the tip text open
 * ProtocolContentActivity.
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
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

import java.util.ArrayList;
import java.util.List;

public class U8ProtocolDialog extends Dialog {

    private String protocolUrl;
    private List<U8PermissionInfo> permissions;
    private String orientation;

    private IProtocolListener listener;
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    /**
     * The window that is actually displayed; it is built in the constructor, so every dismiss call
     * on this object has a window to close.
     */
    private AlertDialog ad;
    private Activity context;
    /**
     * Starts empty and is overwritten in initWebView whenever protocolUrl splits into at least one
     * element.
     */
    private String userAgreementUrl = "";
    private boolean showProtocol;
    /**
     * Set only when protocolUrl holds two or more comma-separated entries; while null, the privacy
     * link falls back to the whole protocolUrl.
     */
    private String userUrl;
    private String customProtocolDesc;

    /**
     * The theme goes to the superclass. The inner AlertDialog can be closed neither by the back
     * key nor by a touch outside it, so only the two buttons close it.
     */
    public U8ProtocolDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow() {
        // AlertDialog installs its own content when first shown, so show() must come before
        // setContentView or the custom layout would be replaced.
        ad.show();
        WindowManager.LayoutParams params = ad.getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is 90% of the screen width, or 60% when orientation equals "landscape" in any
        // letter case. For example, a screen 1080 pixels wide gives 972 pixels, or 648 in
        // landscape. A null or other value keeps 0.9.
        float scale = 0.9f;
        if ("landscape".equalsIgnoreCase(orientation)) {
            scale = 0.6f;
        }
        params.width = (int) (dm.widthPixels * scale);
        ad.getWindow().setAttributes(params);
        int layoutId = ResourceHelper.getIdentifier(context, "R.layout.u8_protocol2_dialog_layout");

        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(layoutId);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The scaled width above stays and the height becomes MATCH_PARENT.
        windowParams.width = params.width;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        initWebView(window);
    }

    private void initWebView(Window window) {
        Button okBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_ok");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequestPermission();
            }
        });
        // On cancel the window closes, the exit tip shows, and the process ends.
        Button cancelBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_cancel");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ResourceHelper.showTip(context, "R.string.u8_permission_exit_tip");
                // The exit runs two seconds later, after the tip has been shown.
                exitGame();//退出游戏
            }
        });
        // protocolUrl must be non-null since it is split on commas. With two or more entries the
        // first goes to userUrl, the privacy-policy link, and the second becomes the user-agreement
        // URL; with one, that entry is taken as the user-agreement URL. Either case replaces any
        // userAgreementUrl passed to showDialog. For example, "a,b" gives privacy "a" and
        // agreement "b".
        String[] urls = protocolUrl.split(",");
        if (urls.length >= 2) {
            userUrl = urls[0];
            this.userAgreementUrl = urls[1];
        } else if (urls.length == 1) {
            this.userAgreementUrl = urls[0];
        }
        TextView title = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_title");
        LinearLayout tipLayout = (LinearLayout) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_tip_layout");
        // The confirm title is used when showProtocol is set or the layout has no tip block.
        // Otherwise the plain permission title is used and the tip block is hidden.
        if (showProtocol || tipLayout == null) {
            title.setText(ResourceHelper.getString(context, "R.string.u8_permission_confirm_title"));
            Log.d("initWebView, show Protocol");
        } else {
            title.setText(ResourceHelper.getString(context, "R.string.u8_permission_title"));
            tipLayout.setVisibility(View.GONE);
            Log.d("initWebView, not show showProtocol, exchange title");
        }

        TextView txtPermissionDesc = (TextView) ResourceHelper.getViewByWindow(window, "R.id.txt_permission_desc");
        RelativeLayout permissionsLayout = (RelativeLayout) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_content");
        // A null or empty list hides both the description and the grid, and it skips generateData,
        // which would fail on null.
        if (permissions == null || permissions.size() <= 0) {
            txtPermissionDesc.setVisibility(View.GONE);
            permissionsLayout.setVisibility(View.GONE);
            Log.d("initWebView, permission is null,not show permission list");
        } else {
            Log.d("initWebView, show permission");
            txtPermissionDesc.setVisibility(View.VISIBLE);
            permissionsLayout.setVisibility(View.VISIBLE);
            permissionLst = new ArrayList<>();

            // The list is filled after the adapter is built and before setAdapter.
            PermissionGridAdapter adapter = new PermissionGridAdapter(getContext(), permissionLst);
            generateData();
            GridView gridView = (GridView) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_gridview");
            // doScreenAdaptation reads permissionLst.size(), so it has to run after generateData.
            doScreenAdaptation(gridView);
            gridView.setAdapter(adapter);
        }

        TextView tipText = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_tip_text");

        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        // With no agreement URL the tip is one string. The span covers the first 《 through the
        // first 》, so that string must contain both marks; otherwise indexOf returns -1 and the
        // span range is invalid.
        if (userAgreementUrl == null || userAgreementUrl.isEmpty()) {
            Log.d("initWebView, only show protocol");
            SpannableString span = new SpannableString(ResourceHelper.getString(context, "R.string.u8_permission_confirm_txt4"));
            span.setSpan(new ProtocolClickableSpan(context, protocolUrl.trim()), span.toString().indexOf("《"), span.toString().indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//这里设置链接和链接点击事件
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")),
                    span.toString().indexOf("《"), span.toString().indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tipText.setText(span);
        } else {
            Log.d("initWebView, show protocol and userAgreement");
            // Builds the text as txt3 + 《用户协议》 + 和 + 《隐私政策》 + 。, with a link and a colour span
            // over each bracketed title. INCLUSIVE_EXCLUSIVE keeps the text appended after each
            // title out of its span.
            SpannableStringBuilder builder = new SpannableStringBuilder(ResourceHelper.getString(context, "R.string.u8_permission_confirm_txt3"));
            int start = builder.length();
            builder.append("《用户协议》");
            int end = builder.length();
            builder.setSpan(new UserClickableSpan(context, userAgreementUrl.trim()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("和");
            start = builder.length();
            builder.append("《隐私政策》");
            end = builder.length();
            // With "a,b" the privacy link opens "a" and the agreement opens "b". With a single
            // entry "c", userUrl is null, so both links open "c", though through different
            // ProtocolContentActivity methods.
            builder.setSpan(new ProtocolClickableSpan(context, (userUrl != null ? userUrl : protocolUrl).trim()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("。");
            tipText.setText(builder);
        }
    }

    /**
     * The empty updateDrawState leaves the paint unchanged, so the link gets no default link
     * colour or underline; the separate ForegroundColorSpan supplies its colour.
     */
    private static class UserClickableSpan extends ClickableSpan {
        private Activity activity;
        private String url;

        public UserClickableSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ProtocolContentActivity.showUserAgreement(activity, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Same as UserClickableSpan but opens the page through showProtocol.
     */
    private static class ProtocolClickableSpan extends ClickableSpan {
        private Activity activity;
        private String url;

        public ProtocolClickableSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ProtocolContentActivity.showProtocol(activity, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private void exitGame() {
        // The post goes to the main looper. After 2000 ms it finishes the activity, then
        // System.exit(0) ends the whole process. Any exception is printed and swallowed.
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
        }, 2000);//延时2s关闭窗口

    }

    private void doRequestPermission() {
        // The window closes before the listener runs. The listener can be null when the second
        // overload is used.
        dismiss();
        if (listener != null) {
            listener.onAgreed();
        }
    }

    private void generateData() {
        // Adds one grid item per permission, in list order.
        for (U8PermissionInfo item : permissions) {
            // Icon names are built from the lowercased group, e.g. group "CAMERA" gives
            // "R.drawable.u8_camera"; getGroup() must not return null.
            PermissionGridAdapter.PermissionItemData model = new PermissionGridAdapter.PermissionItemData("R.drawable.u8_" + item.getGroup().toLowerCase(), item.getCname());
            permissionLst.add(model);
        }
    }

    /**
     * Puts every item in a single horizontal row: the grid is cols × 84 dp wide, each column is 80
     * dp, and the spacing is 3 pixels. For example, three items at density 2.0 give a grid 504
     * pixels wide with 160-pixel columns.
     */
    private void doScreenAdaptation(GridView gridView) {
        int itemWidth = 84;
        int cols = permissionLst.size();//列
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (cols * itemWidth * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth((int) (80 * density)); // 设置列表项宽
        gridView.setHorizontalSpacing(3); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH); // 设置列表项伸展模式
        gridView.setNumColumns(cols); // 设置列数量=列表集合数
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
     * 自定义信息
     *
     * @param activity
     * @param protocolUrl
     * @param orientation
     * @param customProtocolDesc
     * @param listener
     */
    public static void showDialog(Activity activity, String protocolUrl, String orientation, final String customProtocolDesc, IProtocolListener listener){
    	// This overload sets showProtocol and leaves permissions null, so only the confirm title
    	// and the links appear.
    	Log.d("show permission dialog. the protocol url is :"+protocolUrl+";customProtocolDesc is:"+customProtocolDesc);
    	U8ProtocolDialog dialog = new U8ProtocolDialog(activity, ResourceHelper.getIdentifier(activity, "R.style.u8_permission_dialog"));
        dialog.listener = listener;
        dialog.protocolUrl = protocolUrl;
        dialog.orientation = orientation;
        dialog.customProtocolDesc = customProtocolDesc;
        dialog.showProtocol = true;
        
        // Without a listener, nothing is shown at all.
        if (listener==null) {
        	return ;
        }
        dialog.doShow();
    }
    /**
     * @param activity
     * @param showProtocol
     * @param protocolUrl
     * @param userAgreementUrl
     * @param orientation
     * @param permissions
     * @param listener
     */
    public static void showDialog(Activity activity, boolean showProtocol, String protocolUrl, String userAgreementUrl, String orientation, List<U8PermissionInfo> permissions, IProtocolListener listener) {
        // Unlike the first overload, this one shows the window even with a null listener.
        // Permissions may be null or empty to hide the grid.
        U8ProtocolDialog dialog = new U8ProtocolDialog(activity, ResourceHelper.getIdentifier(activity, "R.style.u8_permission_dialog"));
        dialog.listener = listener;
        dialog.permissions = permissions;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userAgreementUrl;
        dialog.orientation = orientation;
        dialog.showProtocol = showProtocol;
        dialog.doShow();
    }
}
