/*
 * Routes the CALL_PHONE check for YwyMeFragment: if the permission is already granted it calls
 * CallPhonePermission at once, otherwise it asks the system. onRequestPermissionsResult later
 * calls CallPhonePermission or CallPhonePermissionDenied depending on the answer.
 */
package com.brarenia.gradevin.fragments.ywy;

import permissions.dispatcher.PermissionUtils;

final class YwyMeFragmentPermissionsDispatcher {
  /**
   * Request code that ties the permission result back to this check; results with other codes are
   * ignored below.
   */
  private static final int REQUEST_CALLPHONEPERMISSION = 10;

  private static final String[] PERMISSION_CALLPHONEPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private YwyMeFragmentPermissionsDispatcher() {
  }

  static void CallPhonePermissionWithPermissionCheck(YwyMeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONEPERMISSION)) {
      target.CallPhonePermission();
    } else {
      target.requestPermissions(PERMISSION_CALLPHONEPERMISSION, REQUEST_CALLPHONEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(YwyMeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.CallPhonePermission();
      } else {

        target.CallPhonePermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
