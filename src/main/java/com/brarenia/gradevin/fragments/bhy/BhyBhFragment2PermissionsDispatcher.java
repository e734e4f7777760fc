/*
 * Routes a dial request from BhyBhFragment2 through Android runtime permissions.
 * CallPhoneWithPermissionCheck calls CallPhone directly when CALL_PHONE is already held, and
 * otherwise requests it under code 0. onRequestPermissionsResult then calls CallPhone or
 * CallPhonePermissionDenied, depending on the grant results.
 */
package com.brarenia.gradevin.fragments.bhy;

import permissions.dispatcher.PermissionUtils;

final class BhyBhFragment2PermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 0;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private BhyBhFragment2PermissionsDispatcher() {
  }

  static void CallPhoneWithPermissionCheck(BhyBhFragment2 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
      target.CallPhone();
    } else {
      target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(BhyBhFragment2 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.CallPhone();
      } else {
        target.CallPhonePermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
