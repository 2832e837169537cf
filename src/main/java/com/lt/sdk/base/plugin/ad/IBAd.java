/*
 * Gives every IAd and lifecycle method an empty body, and every flag getter and isSupportMethod a
 * false return, so a concrete ad plugin overrides only what it supports. It is abstract although
 * it declares no abstract method, so it is never instantiated directly.
 */
package com.lt.sdk.base.plugin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the ad plugins: what a plugin doesn't do is a no-op, and it has no ad ready.
 */
public abstract class IBAd implements IAd {

    @Override
    public void init(Activity activity) {}

    @Override
    public boolean isSupportMethod(String methodName) {
        // False for any method name unless a subclass overrides it.
        return false;
    }

    @Override
    public void showBanner(int position) {}

    @Override
    public void hideBanner() {}

    @Override
    public boolean getIntersFlag() {
        return false;
    }

    @Override
    public void showInters() {}

    @Override
    public boolean getVideoFlag() {
        return false;
    }

    @Override
    public void showVideo() {}

    @Override
    public boolean getNativeBigFlag() {
        return false;
    }

    @Override
    public void showNativeBig() {}

    @Override
    public void hideNativeBig() {}

    @Override
    public boolean getFloatIconFlag() {
        return false;
    }

    /**
     * Both ratios are ignored here; a subclass decides how to use them.
     */
    @Override
    public void showFloatIcon(double ratioX, double ratioY) {}

    @Override
    public void hideFloatIcon() {}

    /**
     * Empty lifecycle hooks let an ad plugin skip the activity callbacks it doesn't need.
     */
    @Override
    public void onAppCreate(Context context) {}

    @Override
    public void onStart() {}

    @Override
    public void onRestart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
