/*
 * Two static helpers that change the hosting window's status bar: one fills it with a darkened
 * colour, the other switches its icon colour while leaving other system UI flags as they are.
 */
package com.example.Tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Colours the status bar; alpha (0-255) darkens the colour by that much.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // keep is the share of each channel left: alpha 51 gives keep 0.8, so red 255 becomes 204
        // and blue 64 becomes 51; alpha 0 leaves the colour as is and 255 gives black.
        float keep = 1 - alpha / 255f;
        // setStatusBarColor only takes effect with this window flag set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.rgb makes the result fully opaque, whatever alpha the input colour had.
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /**
     * Dark status bar text (icons) when dark is true, light otherwise.
     */
    public static void setStatusTextColor(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LIGHT_STATUS_BAR asks for dark icons; OR adds it and AND-NOT clears it while keeping
        // every other flag already set on the decor view.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
