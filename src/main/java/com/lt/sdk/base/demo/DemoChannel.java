/*
 * Simulates a sales channel that answers init, login, pay and exit. Init and login report back to
 * SDKPlatform or channelListener after a Handler delay, while pay reports success at once. Login
 * has three branches, and each branch that succeeds passes a JSON string with a fixed channel name
 * and the device ID. Only channels 0 and 1000 on a device whose stored firstLogin flag is still
 * true go through DefaultSDKPlatform's login first. The Activity from init is kept for toasts,
 * login and exit, so init must run first.
 */
package com.lt.sdk.base.demo;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.basic.common.utils.GUtils;
import com.lt.sdk.basic.common.utils.StoreUtils;
import com.lt.sdk.base.demo.listeners.ISDKLoginListener;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.plugin.channel.IBChannel;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoChannel extends IBChannel {

    private Activity activity;

    /**
     * 支持方法
     */
    private final String[] supportedMethods = {
            "login",
            "exit",
            "pay"
    };

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // new Handler() binds to the calling thread's Looper, so init must be called on a thread
        // that has one; result code 10 arrives about one second later.
        new Handler().postDelayed(() -> {
            SDKPlatform.getInstance().onInitResult(10, "demo channel init success");
        }, 1000);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Exact, case-sensitive match against the three names; any other name, including null,
        // returns false.
        return Arrays.asList(supportedMethods).contains(methodName);
    }

    @Override
    public void pay(PayParams payParams) {
        // Reports success straight to channelListener before the toast, without reading the
        // contents of payParams.
        channelListener.onPayResult(payParams, "pay success");
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 渠道为 0 或 1000 时,每台设备只在首次登录时走 DefaultSDKPlatform 登录
     */
    @Override
    public void login() {
        if (ServerManager.getInstance().getCurrChannel() == 0 ||
                ServerManager.getInstance().getCurrChannel() == 1000) {
            // The flag defaults to true when it has never been stored, so a fresh install takes
            // the DefaultSDKPlatform path.
            boolean isFirstLogin = StoreUtils.getBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstLogin", true);
            if (isFirstLogin) {
                // 成功后,不是第一次登录
                DefaultSDKPlatform.getInstance().login(activity, new ISDKLoginListener() {
                    @Override
                    public void onSuccess(String channel, String id) {
                        // Cleared only on success. onFailed leaves it true, so the next login
                        // retries this path.
                        StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstLogin", false);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("channel", "demoChannel");
                            // The device ID comes from the main activity held by SDKPlatform, not
                            // from the activity field.
                            jsonObject.put("deviceID", GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                        // The login result reaches channelListener three seconds after the success
                        // toast.
                        new Handler().postDelayed(() -> {
                            channelListener.onLoginResult(jsonObject.toString(), "demo channel login success");
                        }, 3000);
                    }

                    @Override
                    public void onFailed() {
                        // Failure passes an empty string in place of the JSON payload.
                        channelListener.onLoginResult("", "demo channel login failed");
                    }
                });
            } else {
                // 不是第一次登陆的情况,设备码直接返回
                JSONObject jsonObject = new JSONObject();
                // Same payload as the success path, but with no DefaultSDKPlatform call and no
                // toast.
                try {
                    jsonObject.put("channel", "demoChannel");
                    jsonObject.put("deviceID", GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(() -> {
                    channelListener.onLoginResult(jsonObject.toString(), "demo channel login success");
                }, 3000);
            }
        } else {
            // 其他渠道,设备码直接返回
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("channel", "demoChannel");
                jsonObject.put("deviceID", GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(() -> {
                channelListener.onLoginResult(jsonObject.toString(), "demo channel login success");
            }, 3000);
        }

    }

    @Override
    public void exit() {
        DefaultSDKPlatform.getInstance().exitSDK(activity);
    }
}
