// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary of lib_zxing 2.x (not served): the library's
// set-up call (from Application.onCreate) that fills DisplayUtil's screen size; the scan screens place
// their tips from it.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

import com.uuzuche.lib_zxing.DisplayUtil;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
    }
}
