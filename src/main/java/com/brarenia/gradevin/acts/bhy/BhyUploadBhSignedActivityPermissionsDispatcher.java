/*
 * Runs the runtime check for camera and both storage permissions on behalf of
 * BhyUploadBhSignedActivity. getPermissionWithPermissionCheck calls getPermission at once when all
 * are held, and otherwise requests them under code 3. Results for that code must be passed to
 * onRequestPermissionsResult, which calls getPermission or getPermissionDenied.
 */
package com.brarenia.gradevin.acts.bhy;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BhyUploadBhSignedActivityPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSION = 3;

  private static final String[] PERMISSION_GETPERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private BhyUploadBhSignedActivityPermissionsDispatcher() {
  }

  static void getPermissionWithPermissionCheck(BhyUploadBhSignedActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
      target.getPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
    }
  }

  static void onRequestPermissionsResult(BhyUploadBhSignedActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSION:
        // Any code other than 3 is ignored, so requests the activity makes itself never reach
        // these callbacks.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPermission();
        } else {
          target.getPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
