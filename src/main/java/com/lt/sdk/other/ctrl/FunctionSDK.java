/*
 * Shows an age-rating badge as a small overlay on the activity window and later takes it away, but
 * only while GlobalData reports that the badge should be shown. doInit stores the activity and
 * registers two SDKCenter callbacks: a successful ad-params request shows the badge, and a server
 * login removes it after a delay. The flag, the inflated view and the WindowManager are shared
 * between the show and hide paths, so doInit must run before either callback fires. Tapping the
 * badge opens RightTipContentDialog with the same minimum age.
 */
package com.lt.sdk.other.ctrl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.control.SDKCenter;
import com.lt.sdk.other.ctrl.rightage.RightAgeUtil;
import com.lt.sdk.other.ctrl.rightage.RightTipContentDialog;

public class FunctionSDK {

    private static FunctionSDK instance;
    private Activity context;
    /**
     * Stops a repeated ad-params success from adding a second badge; hideRightAge clears it again.
     */
    private boolean isShowRtAge = false;
    private LinearLayout rtAgeView;
    private WindowManager wm;

    public static FunctionSDK getInstance() {
        if (instance == null) {
            instance = new FunctionSDK();
        }
        return instance;
    }

    public void doInit(Activity context) {
        this.context = context;
        // Both callbacks read isShowRightAge when they fire, not when they are registered, so a
        // later change to that setting still takes effect.
        SDKCenter.getInstance().addReqAdParamsSuccessCallback( () -> {
            if(GlobalData.getInstance().isShowRightAge()) {
                showRightAge();
            }
        });
        SDKCenter.getInstance().addServerLoginSuccessCallback( () -> {
            if(GlobalData.getInstance().isShowRightAge()) {
                hideRightAge();
            }
        });
    }

    private void showRightAge() {
        if (isShowRtAge) {
            return;
        }
        isShowRtAge = true;
        int minRightAge = GlobalData.getInstance().getMinRightAge();
        // The layout and view ids are looked up by name through ResourceHelper at runtime instead
        // of through the R fields.
        rtAgeView = (LinearLayout) View.inflate(context, ResourceHelper.getIdentifier(context, "R.layout.rt_age_layout"), null);
        ImageView imageView = rtAgeView.findViewById(ResourceHelper.getIdentifier(context, "R.id.rt_age_img"));
        // RightAgeUtil maps any unsupported age to 12, so an odd server value still yields a
        // drawable.
        imageView.setImageResource(RightAgeUtil.getAgeDrawableResId(context, minRightAge));
        imageView.setOnClickListener(view -> RightTipContentDialog.showRightTipContent(context, minRightAge));
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // An attached-dialog window uses the decor view's token, so the decor view must already be
        // attached to a window when this runs.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.token = context.getWindow().getDecorView().getWindowToken();
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Together these flags keep key focus with the activity and let touches outside the badge
        // reach the game underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Places the badge in the bottom corner on the end side, which is the right side in
        // left-to-right layouts.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        wm.addView(rtAgeView, params);
    }

    private void hideRightAge() {
        // Removal waits 8000 ms and then runs on the main thread, so the badge stays about 8
        // seconds after login. The null check covers a login that comes before any badge was
        // shown, or after it was already removed.
        new Handler().postDelayed(() -> SDKCenter.getInstance().runOnMainThread(() -> {
            isShowRtAge = false;
            Log.d("hide right age tip");
            if (wm != null && rtAgeView != null) {
                wm.removeViewImmediate(rtAgeView);
                rtAgeView = null;
            }
        }), 8000);
    }

}
