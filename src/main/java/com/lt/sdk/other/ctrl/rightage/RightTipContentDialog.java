/*
 * Builds a dialog in the rt_age_dialog style with a transparent background that shows the
 * age-rating message. Every call to showRightTipContent creates and shows a new dialog, so no
 * instance is reused.
 */
package com.lt.sdk.other.ctrl.rightage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lt.sdk.basic.common.utils.ResourceHelper;

import java.util.Objects;

/**
 * 年龄分级
 */

public class RightTipContentDialog {
    private final Activity context;
    private final Dialog dialog;
    private final int minAge;

    public RightTipContentDialog(Activity context, int minAge) {
        this.context = context;
        this.minAge = minAge;
        dialog = new Dialog(context, ResourceHelper.getIdentifier(context, "R.style.rt_age_dialog"));
        // requireNonNull throws here if the dialog has no window, so the null check in doShow
        // matters only after construction.
        Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void doShow() {
        // The content view is set after show(), and the transparent background is applied again at
        // that point.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.rt_age_content_layout"));
            TextView textView = window.findViewById(ResourceHelper.getIdentifier(context, "R.id.rt_age_content"));
            // If the layout has no rt_age_content view, the dialog is shown with the layout's own
            // text.
            if (textView != null) {
                // The normalized age is the format argument, so 14 is displayed as 12.
                textView.setText(RightAgeUtil.getAgeMessage(context, minAge));
            }
        }
    }

    /**
     * 显示提示内容
     * @param context  activity
     * @param minAge 最小年龄
     */
    public static void showRightTipContent(Activity context, int minAge) {
        new RightTipContentDialog(context, minAge).doShow();
    }
}
