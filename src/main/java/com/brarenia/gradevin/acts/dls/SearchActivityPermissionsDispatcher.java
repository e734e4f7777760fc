/*
 * Guards SearchActivity's CallPhone() behind the CALL_PHONE permission. If the permission is held,
 * the call goes straight through; otherwise the permission is requested with code 9.
 * onRequestPermissionsResult then sends that code on to CallPhone() or PhonePermissionDenied().
 */
package com.brarenia.gradevin.acts.dls;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchActivityPermissionsDispatcher {

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLPHONE = 9;

  private SearchActivityPermissionsDispatcher() {
  }

  static void CallPhoneWithPermissionCheck(SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.CallPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  /**
   * The activity must forward its permission results here; any other request code is ignored.
   */
  static void onRequestPermissionsResult(SearchActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.CallPhone();
        } else {
          target.PhonePermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
