/*
 * Shows a privacy policy or user agreement page in a WebView. The static show methods start this
 * activity with an Intent carrying the URL and a localized title. The two-argument overloads also
 * store the URL in a static field, so the one-argument overloads can reopen the last page later.
 * onCreate reads both extras, sets the orientation from GlobalData, swaps in a no-network view
 * when offline, configures the WebView and loads the URL. It then wires the title bar, whose back
 * control steps back through WebView history before closing.
 */
package com.lt.sdk.basic.activity.privacy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.basic.common.utils.ResourceHelper;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.basic.control.GlobalData;

/**
 * 协议展示界面
 */
public class ProtocolContentActivity extends Activity {
    
    /**
     * Assigned in onCreate. The back handler reads it, so setupTitleBar has to run after it is
     * set.
     */
    public WebView webView;
    /* 打开的URL */
    public String url;
    public String title;
    
    /**
     * The URL is stored before the start attempt, so it is kept even if startActivity fails, which
     * is only logged.
     */
    public static void showProtocol(Activity activity, String url) {
        privacyUrl = url;
        try {
            Intent intent = new Intent(activity, ProtocolContentActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", ResourceHelper.getString(activity, "R.string.privacy_dialog_title_yxzc"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("e:" + e.getMessage());
        }
    }
    
    /**
     * Static, so it is shared by all callers for the life of the process. It stays empty until
     * showUserAgreement(Activity, String) runs.
     */
    public static String userAgreementUrl = "";
    
    public static void showUserAgreement(Activity activity, String url) {
        userAgreementUrl = url;
        try {
            Intent intent = new Intent(activity, ProtocolContentActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", ResourceHelper.getString(activity, "R.string.privacy_dialog_title_yhxy"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("e:" + e.getMessage());
        }
    }
    
    /**
     * Set only by showProtocol(Activity, String); until then the one-argument overload sends an
     * empty URL.
     */
    public static String privacyUrl = "";
    
    /**
     * 显示协议页面
     */
    public static void showProtocol(Activity activity) {
        // Reopens whatever privacy URL was stored last, with the same title as the two-argument
        // overload.
        try {
            Intent intent = new Intent(activity, ProtocolContentActivity.class);
            intent.putExtra("url", privacyUrl);
            intent.putExtra("title", ResourceHelper.getString(activity, "R.string.privacy_dialog_title_yxzc"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("e:" + e.getMessage());
        }
    }
    
    public static void showUserAgreement(Activity activity) {
        try {
            Intent intent = new Intent(activity, ProtocolContentActivity.class);
            intent.putExtra("url", userAgreementUrl);
            intent.putExtra("title", ResourceHelper.getString(activity, "R.string.privacy_dialog_title_yhxy"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("e:" + e.getMessage());
        }
    }
    
    public final void setupTitleBar() {
        // Views are looked up by name in the content view, so this must follow setContentView in
        // onCreate.
        TextView titleView = (TextView) ResourceHelper.getView(this, "R.id.privacy_protocol_webview_content_title");
        titleView.setText(title);
        LinearLayout backLayout = (LinearLayout) ResourceHelper.getView(this, "R.id.privacy_protocol_webview_content_back");
        backLayout.setOnClickListener(v -> {
            // Back walks the WebView history first and closes the activity only when no history is
            // left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape follows the sensor in either landscape direction. Otherwise the system chooses
        // the orientation.
        if (GlobalData.getInstance().isLand()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.privacy_protocol_webview_content_layout"));
        View noNetView = ResourceHelper.getView(this, "R.id.privacy_protocol_webview_content_no_net");
        webView = (WebView) ResourceHelper.getView(this, "R.id.privacy_protocol_webview");
        //获取传递的值
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // When offline, the no-network view replaces the WebView, but the settings and loadUrl
        // below still run.
        if (!SDKTools.isNetworkAvailable(this)) {
            noNetView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        Log.d("protocol title:" + title + ";url:" + url);
        WebSettings webSettings = webView.getSettings();
        
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE fetches the page from the network on each open instead of reading the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport, overview mode zooms out so the page width fits the
        // screen on load.
        webSettings.setLoadWithOverviewMode(true);
        
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser, which is what gives canGoBack a history to walk.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        // Called after webView is assigned because its back handler uses it.
        setupTitleBar();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
