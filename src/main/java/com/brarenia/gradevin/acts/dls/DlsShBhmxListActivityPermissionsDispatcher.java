/*
 * Gates the activity's phone-call action behind the CALL_PHONE runtime permission.
 * CallPhoneWithPermissionCheck runs CallPhone at once when the permission is already held, and
 * otherwise asks the system using request code 6. The activity must forward its permission result
 * here so that CallPhone or CallPhoneDenied runs.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DlsShBhmxListActivityPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 6;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    private DlsShBhmxListActivityPermissionsDispatcher() {
    }

    static void CallPhoneWithPermissionCheck(DlsShBhmxListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.CallPhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(DlsShBhmxListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // A denial from the user leads to CallPhoneDenied, not a second request.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.CallPhone();
                } else {
                    target.CallPhoneDenied();
                }
                break;
            // Results for any other request code are ignored, so those requests need their own
            // handling.
            default:
                break;
        }
    }
}
