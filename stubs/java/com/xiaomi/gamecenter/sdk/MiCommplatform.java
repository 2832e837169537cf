/*
 * Calls each listener at once with a fixed result instead of running the Xiaomi game center's
 * login, payment and exit dialogs.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * STAND-IN for the Xiaomi game SDK's platform (sign-in and billing service, not available here).
 * Login answers 0 with an account made from the activity's package and the device; pay answers
 * unpaid (cancelled); exit answers the confirm code.
 */
public class MiCommplatform {

    private static final int LOGIN_SUCCESS = 0;
    private static final int PAY_CANCEL = -18004;
    private static final int EXIT_CONFIRM = 10001;

    public interface OnLoginProcessListener {
        void finishLoginProcess(int code, MiAccountInfo accountInfo);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int code);
    }

    public interface OnExitListener {
        void onExit(int code);
    }

    private static MiCommplatform instance;
    private boolean userAgreed = false;
    private MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid = Integer.toHexString((activity.getPackageName() + android.os.Build.SERIAL).hashCode());
        listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo(uid, "session-" + uid + "-" + System.nanoTime()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        // Payment always reports cancelled here, so no purchase ever completes.
        listener.finishPayProcess(PAY_CANCEL);
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        listener.onExit(EXIT_CONFIRM);
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }
}
