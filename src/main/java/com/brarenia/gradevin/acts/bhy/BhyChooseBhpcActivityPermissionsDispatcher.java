/*
 * Routes the phone permission for BhyChooseBhpcActivity. callPhoneWithPermissionCheck calls
 * callPhone at once when CALL_PHONE is held and otherwise requests it. onRequestPermissionsResult,
 * fed by the activity, then calls callPhone or takes the denied path.
 */
package com.brarenia.gradevin.acts.bhy;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BhyChooseBhpcActivityPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 1;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private BhyChooseBhpcActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(BhyChooseBhpcActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(BhyChooseBhpcActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      // The matching request code 1 ties this result to the request above; other codes are
      // ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
            target.callPhone();
        } else {
            target.callPhonePermissionDenied();
        }
      break;
      default:
      break;
    }
  }
}
