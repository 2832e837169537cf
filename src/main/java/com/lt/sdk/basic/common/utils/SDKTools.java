/*
 * Asset reading, a network check and a blocking progress dialog.
 */
package com.lt.sdk.basic.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lt.sdk.basic.common.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SDKTools {

    /** The text of an asset file, or null when it can't be read. */
    public static String getAssetConfigs(Context context, String assetName) {
        // Try-with-resources closes the stream on every path; any failure, a missing asset
        // included, is logged and gives null.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("read asset failed:" + assetName + ";" + e.getMessage());
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ProgressDialog showProgressTip(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // Not cancelable, so the back key can't close it; the caller must pass the returned dialog
        // to hideProgressTip.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void hideProgressTip(ProgressDialog dialog) {
        // Null and already dismissed dialogs are ignored, so calling this twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
