/*
 * Routes the CALL_PHONE check for YwyMeSecondFragment: when the permission is already granted it
 * calls CallPhonePermission, otherwise it requests the permission. onRequestPermissionsResult
 * later calls CallPhonePermission or CallPhonePermissionDenied depending on the outcome.
 */
package com.brarenia.gradevin.fragments.ywy;

import permissions.dispatcher.PermissionUtils;

final class YwyMeSecondFragmentPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with any other code fall to
   * default and do nothing.
   */
  private static final int REQUEST_CALLPHONEPERMISSION = 11;

  private static final String[] PERMISSION_CALLPHONEPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private YwyMeSecondFragmentPermissionsDispatcher() {
  }

  static void CallPhonePermissionWithPermissionCheck(YwyMeSecondFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONEPERMISSION)) {
      target.CallPhonePermission();
    } else {
      target.requestPermissions( PERMISSION_CALLPHONEPERMISSION, REQUEST_CALLPHONEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(YwyMeSecondFragment target, int requestCode,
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
