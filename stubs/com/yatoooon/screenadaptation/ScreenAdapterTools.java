/*
 * Stand-in for the screen-adaptation library com.yatoooon.screenadaptation, which no registry here
 * serves. loadView scales the fixed sizes of a view tree (layout width and height, margins,
 * paddings, text size) by the screen width over the design width in dp, which the manifest gives
 * as the meta-data "designwidth".
 */
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenAdapterTools {
    private static ScreenAdapterTools instance;
    private final float scale;

    private ScreenAdapterTools(float scale) {
        this.scale = scale;
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            instance = new ScreenAdapterTools(metaData == null ? 1 : widthDp / metaData.getInt("designwidth", (int) widthDp));
        } catch (PackageManager.NameNotFoundException e) {
            instance = new ScreenAdapterTools(1);
        }
    }

    public static ScreenAdapterTools getInstance() {
        return instance;
    }

    public void loadView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params.width > 0) {
                params.width = scaled(params.width);
            }
            if (params.height > 0) {
                params.height = scaled(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaled(margins.leftMargin), scaled(margins.topMargin), scaled(margins.rightMargin), scaled(margins.bottomMargin));
            }
            view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()), scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * scale);
            }
            if (view instanceof ViewGroup) {
                loadView((ViewGroup) view);
            }
        }
        group.requestLayout();
    }

    private int scaled(int size) {
        return Math.round(size * scale);
    }
}
