// Stand-in for com.uuzuche.lib_zxing.DisplayUtil of lib_zxing 2.x (not served). The screen fields stay 0
// until activity.ZXingLibrary.initDisplayOpinion(Context) fills them, as in the library.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {

    public static int screenWidthPx;
    public static int screenhightPx;

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
