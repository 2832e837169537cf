/*
 * Builds the consent prompt shown before the app goes on. The constructor creates a non-cancelable
 * AlertDialog. The host activity fills that alert's window and then calls setupButtons to wire the
 * agree button, the refuse button and the clickable agreement text. The class extends Dialog, but
 * every visible action goes through the inner alertDialog, and dismiss is overridden to close it.
 * Agreeing dismisses the alert and runs agreeListener; refusing dismisses it, shows a tip and
 * schedules ExitTask. The two ClickableSpan subclasses open ProtocolContentActivity for the
 * privacy policy or the user agreement URL.
 */
package com.lt.sdk.basic.activity.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.ResourceHelper;

public class PrivacyDialog extends Dialog {
    /**
     * 上下文
     */
    public Activity activity;
    
    /**
     * 弹框实例
     */
    public AlertDialog alertDialog;
    
    /* 隐私保护协议中打开的URL */
    public String privacyUrl = "";
    /* 用户协议中打开的URL */
    public String userAgreementUrl = "";
    
    /**
     * 横屏
     */
    public boolean landscape = false;
    
    /**
     * 关闭按钮的颜色,theme:red为红色，其他为蓝色,默认蓝色
     */
    public String closeButtonColor = "blue";
    
    /**
     * 同意按钮同意回调
     */
    public AgreeCallback agreeListener;
    
    /**
     * 构造函数
     *
     * @param activity 活动
     */
    public PrivacyDialog(Activity activity) {
        // super(activity) still builds the base Dialog, but the activity shows alertDialog, which
        // is the window the user actually sees.
        super(activity);
        this.activity = activity;
        alertDialog = new AlertDialog.Builder(activity).create();
        // Back presses and outside touches cannot close the prompt, so the user has to choose
        // agree or refuse.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }
    
    /**
     * 退出按钮点击响应函数
     *
     * @param view 显示的View
     */
    private void onRefuseClick(View view) {
        // The alert closes before the exit tip appears, and the process ends only after the
        // delayed ExitTask runs.
        dismiss();
        ResourceHelper.showTip(activity, "R.string.privacy_window_exit_tip");
        //延迟两秒退出
        // The 2000 ms delay keeps the exit tip on screen before ExitTask ends the process. The
        // task runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new ExitTask(this), 2000);
        
    }
    
    /**
     * 设置按钮及按钮事件
     * @param window 弹框窗口
     */
    public final void setupButtons(Window window) {
        // A failed view lookup or text build is caught and printed, so the activity keeps running,
        // but the prompt may be left partly wired.
        try {
            // Views are found by resource name inside the alert's window, so this has to run after
            // that window's setContentView.
            Button agreeBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.privacy_dialog_agree");
            agreeBtn.setOnClickListener(v -> {
                // Dismissal comes before the callback. In PrivacyWindowActivity the callback
                // stores the shown flag, starts the next activity and finishes the host.
                dismiss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                
            });
            Button refuseBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.privacy_dialog_refuse");
            refuseBtn.setOnClickListener(this::onRefuseClick);
            TextView textView = (TextView) ResourceHelper.getViewByWindow(window, "R.id.privacy_dialog_content_text");
            // LinkMovementMethod is what lets taps reach the ClickableSpan ranges set below.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A null or empty user agreement URL gives a single privacy link inside the
            // privacy_window_text_2 string. Otherwise the text is privacy_window_text_1 followed
            // by two appended links.
            if (null == userAgreementUrl || userAgreementUrl.isEmpty()) {
                Log.d("initGrid, only show protocol");
                // The link range runs from the first 《 up to and including the first 》, so the
                // string has to contain one bracketed title. For "ab《cd》", indexOf gives 2 and 5,
                // and the span covers [2, 6).
                SpannableString protocolName = new SpannableString(ResourceHelper.getString(activity, "R.string.privacy_window_text_2"));
                //设置突出部分的点击事件
                protocolName.setSpan(new PrivacySpan(activity, privacyUrl.trim()), protocolName.toString().indexOf("《"),
                        protocolName.toString().indexOf("》") + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                //设置高亮颜色
                protocolName.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), protocolName.toString().indexOf("《"),
                        protocolName.toString().indexOf("》") + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(protocolName);
            } else {
                Log.d("initGrid, show protocol and userAgreement");
                SpannableStringBuilder builder = new SpannableStringBuilder(ResourceHelper.getString(activity, "R.string.privacy_window_text_1"));
                // start and end record the builder length around each append, so each span covers
                // exactly the appended title. If text_1 is 10 chars long, 《用户协议》 (6 chars) gets
                // [10, 16).
                int start = builder.length();
                builder.append("《用户协议》");
                int end = builder.length();
                // SPAN_INCLUSIVE_EXCLUSIVE does not grow when text is appended at the span's end,
                // so the 和 appended next stays plain.
                builder.setSpan(new UserAgreementSpan(activity, userAgreementUrl.trim()), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("和");
                start = builder.length();
                builder.append("《隐私政策》");
                end = builder.length();
                // Same pattern for the privacy link. Continuing the example, the one-char 和 sits
                // at index 16, so this span is [17, 23) and 。 lands at 23.
                builder.setSpan(new PrivacySpan(activity, privacyUrl.trim()), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EADE7")), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("。");
                textView.setText(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void dismiss() {
        // alertDialog is a public field; if it is null, nothing happens. The base Dialog's own
        // dismiss is not called.
        if (alertDialog == null) {
            return;
        }
        alertDialog.dismiss();
    }
    
    /**
     * Link over the privacy title. showProtocol also stores its URL in ProtocolContentActivity's
     * static privacyUrl.
     */
    public static class PrivacySpan extends ClickableSpan {
        public Activity activity;
        public String url;
        
        public PrivacySpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }
        
        /**
         * The empty override drops ClickableSpan's default link color and underline, so the
         * ForegroundColorSpan set with it decides the color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        
        }
        
        @Override
        public void onClick(View widget) {
            Log.e("privacy click");
            ProtocolContentActivity.showProtocol(activity, url);
        }
    }
    
    /**
     * Same as PrivacySpan, but it opens the user agreement page and stores the URL in the static
     * userAgreementUrl.
     */
    public static class UserAgreementSpan extends ClickableSpan {
        public Activity activity;
        public String url;
        
        public UserAgreementSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
        }
        
        @Override
        public void onClick(View widget) {
            Log.e("user click");
            ProtocolContentActivity.showUserAgreement(activity, url);
        }
    }
}
