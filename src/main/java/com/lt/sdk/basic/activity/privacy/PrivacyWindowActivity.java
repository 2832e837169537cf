/*
 * Gate activity that either shows the privacy consent prompt or forwards straight on. onCreate
 * first runs the debugger check and goes full screen. It skips the prompt when a stored flag is
 * set, when GlobalData has no privacy policy URL, or when GlobalData turns the prompt off.
 * Otherwise it configures a PrivacyDialog from GlobalData, shows its alert, sizes and fills the
 * alert's window, and wires the buttons last. showNextPage is reached directly or through the
 * agree callback. It sets the stored flag, starts the splash or main activity named in GlobalData,
 * and finishes this activity in its finally block.
 */
package com.lt.sdk.basic.activity.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.GUtils;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.basic.common.utils.StoreUtils;
import com.lt.sdk.basic.control.GlobalData;

/**
 * 闪屏页面之前,展示隐私协议
 */
public class PrivacyWindowActivity extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any UI. With a debugger attached, the process is killed here and
        // nothing below runs.
        checkDebugger();
        GUtils.setFullScreen(this);
        // Each system UI visibility change hides the virtual keys again, so they stay hidden after
        // the system shows them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            GUtils.setHideVirtualKey(getWindow());
        });
        
        // Only showNextPage writes this flag, so agreeing or any skip path makes later launches go
        // straight on. Refusing exits without setting it, so the prompt comes back on the next
        // launch.
        boolean showed = StoreUtils.getBoolean(this, "privacy_dialog_showed", false);
        if (showed) {
            showNextPage();
            return;
        }
        String privacyUrl = GlobalData.getInstance().getPrivacyPolicyUrl();
        if (TextUtils.isEmpty(privacyUrl)) {
            showNextPage();
            return;
        }
        if (!GlobalData.getInstance().isShowPrivacy()) {
            showNextPage();
            return;
        }
        
        //显示协议弹框
        //创建弹框
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        // Agreeing dismisses the alert, then calls showNextPage, which leaves this activity.
        privacyDialog.agreeListener = this::showNextPage;
        privacyDialog.privacyUrl = privacyUrl;
        privacyDialog.userAgreementUrl = GlobalData.getInstance().getUserAgreementUrl();
        // landscape picks the width ratio below, and closeButtonColor picks the layout.
        privacyDialog.landscape = GlobalData.getInstance().isLand();
        privacyDialog.closeButtonColor = GlobalData.getInstance().getCloseButtonColor();
        
        //创建对话框
        //征求玩家的同意
        privacyDialog.alertDialog.show();
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = privacyDialog.alertDialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) privacyDialog.activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The width is 60% of the screen width in landscape and 90% otherwise. On a 1080 px wide
        // portrait screen that is (int)(1080 * 0.9) = 972 px.
        float widthRatio = privacyDialog.landscape ? 0.6f : 0.9f;
        layoutParams.width = (int) (metrics.widthPixels * widthRatio);
    
        privacyDialog.alertDialog.getWindow().setAttributes(layoutParams);
    
    
        // These window edits come after show(), because AlertDialog installs its own content when
        // it is first shown and would overwrite a layout set earlier.
        Window window = privacyDialog.alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the exact lowercase string "red" selects the red layout. Null or any other value
        // falls back to blue.
        if ("red".equals(privacyDialog.closeButtonColor)) {
            window.setContentView(ResourceHelper.getIdentifier(privacyDialog.activity, "R.layout.privacy_dialog_red_layout"));
        } else {
            window.setContentView(ResourceHelper.getIdentifier(privacyDialog.activity, "R.layout.privacy_dialog_blue_layout"));
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes are then set to MATCH_PARENT in the window attributes, and this replaces the
        // ratio-based width applied above.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Button wiring comes last because setupButtons looks its views up in the content view set
        // just above.
        privacyDialog.setupButtons(window);
    
    }
    
    @Override
    public void onDestroy() {
        Log.d("PrivacyWindowActivity onDestroy");
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        Log.d("PrivacyWindowActivity onPause");
        super.onPause();
    }
    
    @Override
    public void onRestart() {
        Log.d("PrivacyWindowActivity onReStart");
        super.onRestart();
    }
    
    @Override
    public void onResume() {
        Log.d("PrivacyWindowActivity onResume");
        super.onResume();
    }
    
    @Override
    public void onStart() {
        Log.d("PrivacyWindowActivity onStart");
        super.onStart();
    }
    
    @Override
    public void onStop() {
        Log.d("PrivacyWindowActivity onStop");
        super.onStop();
    }
    
    public final void showNextPage() {
        // The flag is stored before navigation, so it stays set even if the class lookup below
        // fails.
        try {
            //标记已显示
            StoreUtils.putBoolean(this, "privacy_dialog_showed", true);
            String className;
            // Splash takes precedence. When isShowSplash is true, only the splash class name is
            // tried, with no fallback to the main activity.
            boolean showSplash = GlobalData.getInstance().isShowSplash();
            if (showSplash) {
                className = GlobalData.getInstance().getSplashActivityClassName();
            } else {
                className = GlobalData.getInstance().getMainActivityClassName();
            }
            if (!TextUtils.isEmpty(className)) {
                Log.e("next class name:" + className);
                // Class.forName throws for an unknown name. The catch only logs it, and finally
                // still finishes this activity, so no activity is left running.
                startActivity(new Intent(this, Class.forName(className)));
            } else {
                if (showSplash) {
                    Log.e("no splash activity");
                } else {
                    Log.e("no main activity");
                }
            }
            
            
        } catch (Exception e) {
            Log.e("not find class name");
        } finally {
            // finish runs on every path, including an empty class name.
            finish();
        }
    }
    
    /**
     * Called first in onCreate. With a debugger attached, it finishes, kills its own process and
     * then also calls System.exit(1).
     */
    public final void checkDebugger(){
        if (Debug.isDebuggerConnected()) {
            finish();
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
