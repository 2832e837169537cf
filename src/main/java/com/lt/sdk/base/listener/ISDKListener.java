/*
 * Callbacks from the SDK to the game for init, pay, login, account switch, logout and redeem, plus
 * a generic code-and-message result.
 */
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.verify.UToken;

public interface ISDKListener {

    void onInitResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLoginResult(int code, UserInfo userInfo);

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onRedeemResult(String msg);

    void onResult(int code, String msg);
}
