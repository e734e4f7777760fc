/*
 * Routes the CALL_PHONE runtime permission for BhyMeFragment.
 * callPhonePermissionWithPermissionCheck either calls the fragment's callPhonePermission at once
 * or asks the system, and onRequestPermissionsResult sends the answer for its request code to the
 * granted or the denied method.
 */
package com.brarenia.gradevin.fragments.bhy;

import permissions.dispatcher.PermissionUtils;

final class BhyMeFragmentPermissionsDispatcher {
  /**
   * Matches the system's reply to this request; replies with any other code are ignored.
   */
  private static final int REQUEST_CALLPHONEPERMISSION = 2;

  private static final String[] PERMISSION_CALLPHONEPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  private BhyMeFragmentPermissionsDispatcher() {
  }

  static void callPhonePermissionWithPermissionCheck(BhyMeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONEPERMISSION)) {
      target.callPhonePermission();
    } else {
      target.requestPermissions(PERMISSION_CALLPHONEPERMISSION, REQUEST_CALLPHONEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(BhyMeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhonePermission();
        } else {
          target.callPhonePermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
