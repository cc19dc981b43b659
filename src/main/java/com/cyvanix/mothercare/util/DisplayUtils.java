/*
 * Converts dp to pixels and reads screen width and height from the context's display metrics. It
 * also blends two ARGB colours channel by channel; getNewColor picks a neighbouring entry of
 * COLORS and blends toward it.
 */
package com.cyvanix.mothercare.util;

import android.content.Context;
import android.graphics.Color;

public class DisplayUtils {
    static int NTABS = 2;
    static int[] COLORS = {Color.WHITE, Color.WHITE};

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px rather than truncating to 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getNewColor(int index, float percent) {
        int colorBase = COLORS[index];
        int nextIndex = 0;
        // The sign of percent picks the neighbour: the next entry when positive, otherwise the
        // previous one, held at 0 for the first entry. That neighbour is then weighted by percent
        // against the base colour.
        if (percent > 0) {
            nextIndex = index < NTABS ? index + 1 : index;
        } else {
            nextIndex = index > 0 ? index - 1 : 0;
        }
        int colorNext = COLORS[nextIndex];

        return blendColors(colorNext, colorBase, percent);
    }


    public static int blendColors(int color1, int color2, float ratio) {
        // ratio weights color1 and its complement weights color2, so 1 returns color1 and 0
        // returns color2. At 0.5, white over opaque black gives 127 per colour channel because the
        // cast truncates 127.5, while alpha stays 255.
        final float inverseRatio = 1f - ratio;
        float a = Color.alpha(color1) * ratio + Color.alpha(color2) * inverseRatio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
