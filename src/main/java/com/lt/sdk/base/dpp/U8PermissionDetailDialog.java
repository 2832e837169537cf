/*
 * Shows a small permission-explanation popup. The static showDialog builds the instance, stores
 * the text and calls doShow. doShow shows an internal AlertDialog with a custom layout and puts
 * the text into it. The Dialog superclass itself is never shown; the OK button and dismiss both
 * close only the internal AlertDialog.
 */
package com.lt.sdk.base.dpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lt.sdk.basic.common.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class U8PermissionDetailDialog extends Dialog {
    private String desc;
    private Activity context;
    private AlertDialog ad;
    private Map<String, String> defaultDesc = new HashMap<>();

    public U8PermissionDetailDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // All visible content lives in this non-cancelable AlertDialog, so back presses and
        // outside touches cannot close it; only the OK button does.
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }


    private void doShow() {
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The custom layout is set after show() so it replaces the AlertDialog's default body.
        window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_permission_detail_layout"));

        Button okBtn = (Button) ResourceHelper.getViewByWindow(window,
                "R.id.u8_permission_ok");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                U8PermissionDetailDialog.this.dismiss();
            }
        });

        TextView permissionDesc = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_permission_desc");
        permissionDesc.setText(desc);
    }

    public static void showDialog(Activity context, String desc) {
        final U8PermissionDetailDialog dialog = new U8PermissionDetailDialog(context,
                ResourceHelper.getIdentifier(context, "R.style.u8_permission_dialog"));
        dialog.context = context;
        dialog.desc = desc;
        dialog.doShow();
    }

    @Override
    public void dismiss() {
        if (ad != null) {
            try {
                ad.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
