package com.brarenia.gradevin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brarenia.gradevin.BuildConfig;

/**
 * 版本更新判断
 */
public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * True when the deployed version is newer than this app's version (BuildConfig.VERSION_NAME).
     * Versions are dotted numbers compared part by part, a missing part counting as 0: 2.6.10 is
     * newer than 2.6.2, and 2.6 equals 2.6.0. Text that is not such a version gives false.
     */
    public boolean isUpdata(String deployVersion) {
        if (TextUtils.isEmpty(deployVersion) || !deployVersion.trim().matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] deployed = deployVersion.trim().split("\\.");
        String[] current = BuildConfig.VERSION_NAME.split("\\.");
        try {
            for (int i = 0; i < Math.max(deployed.length, current.length); i++) {
                int d = i < deployed.length ? Integer.parseInt(deployed[i].trim()) : 0;
                int c = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
                if (d != c) {
                    return d > c;
                }
            }
        } catch (NumberFormatException e) {
            L.e("UpdateManager", "版本号格式有误：" + deployVersion);
            return false;
        }
        return false;
    }
}
