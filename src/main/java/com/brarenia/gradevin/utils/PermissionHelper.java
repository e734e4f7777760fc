/*
 * Checks which of the given permissions are missing and, on Android M and above, asks for them. It
 * may first show a rationale, and requests through a headless RequestFragment found or added by
 * tag. The fragment gets the system's answer and calls the listener once, splitting the outcome
 * into granted or denied.
 */
package com.brarenia.gradevin.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请。Delivers its own result, so the activity needs no onRequestPermissionsResult: when every
 * permission is held, doAfterGrand runs at once; otherwise the request goes through a headless
 * fragment that receives the system's answer. If the user refused before, the rationale is shown
 * first and "取消" ends in doAfterDenied.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 101;

    private final FragmentActivity mActivity;

    public PermissionHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The rationale is shown only if the system says so for at least one missing permission.
     */
    public void requestPermissions(String rationale, final PermissionListener listener, final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below M, permissions are granted at install time, so every requested name goes to
        // doAfterGrand, not just the missing ones.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.doAfterGrand(permissions);
            return;
        }
        boolean showRationale = false;
        for (String permission : missing) {
            // OR-ing means a single permission needing an explanation is enough to show the
            // dialog.
            showRationale |= mActivity.shouldShowRequestPermissionRationale(permission);
        }
        if (showRationale) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(listener, missing);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the missing permissions are reported as denied; ones already
                            // held are left out.
                            listener.doAfterDenied(missing.toArray(new String[0]));
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            request(listener, missing);
        }
    }

    /**
     * Finding the fragment by tag reuses one fragment across requests rather than adding another
     * each time.
     */
    private void request(PermissionListener listener, List<String> missing) {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Committing now attaches the fragment synchronously, which
            // Fragment.requestPermissions needs before it can run.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Overwrites any earlier pending listener, so with overlapping requests only the latest
        // listener hears back.
        fragment.listener = listener;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    /**
     * Receives the system's answer for the helper.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Not kept across activity recreation; a result arriving with it null is ignored.
         */
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching grant result is treated as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            PermissionListener l = listener;
            // Cleared before the callback so each request is answered at most once.
            listener = null;
            // An empty result, as when the request is interrupted, goes to doAfterDenied with no
            // names.
            if (permissions.length > 0 && denied.isEmpty()) {
                l.doAfterGrand(permissions);
            } else {
                l.doAfterDenied(denied.toArray(new String[0]));
            }
        }
    }
}
