/*
 * Routes MainActivity's location and storage permission requests. Each `...WithPermissionCheck`
 * method calls the activity's handler straight away when every permission in its group is already
 * held. Otherwise it asks the system, tagging the request with a group-specific code.
 * `onRequestPermissionsResult` maps that code back to the same handler, so the activity must
 * forward its own permission result callback here for a requested action to continue.
 */
package com.brarenia.gradevin.acts;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETJPSPERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Request codes 7 and 8 must stay distinct, because the result switch tells the location and
   * storage flows apart only by this number.
   */
  private static final int REQUEST_GETJPSPERMISSIONS = 7;

  private static final String[] PERMISSION_GETSTORAGEPERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETSTORAGEPERMISSIONS = 8;

  private MainActivityPermissionsDispatcher() {
  }

  static void getJPSPermissionsWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETJPSPERMISSIONS)) {
      target.getJPSPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETJPSPERMISSIONS, REQUEST_GETJPSPERMISSIONS);
    }
  }

  static void getStoragePermissionsWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTORAGEPERMISSIONS)) {
      target.getStoragePermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETSTORAGEPERMISSIONS, REQUEST_GETSTORAGEPERMISSIONS);
    }
  }

  /**
   * A denied location request does nothing; a denied storage request calls
   * `StoragePermissionsDenied`; unknown request codes are ignored.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETJPSPERMISSIONS:
        // `verifyPermissions` checks that the returned grant results report granted before the
        // guarded action runs.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getJPSPermissions();
        }
        break;
      case REQUEST_GETSTORAGEPERMISSIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getStoragePermissions();
        } else {
          target.StoragePermissionsDenied();
        }
        break;
      default:
        break;
    }
  }
}
