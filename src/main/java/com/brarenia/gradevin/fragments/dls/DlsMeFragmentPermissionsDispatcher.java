package com.brarenia.gradevin.fragments.dls;

import permissions.dispatcher.PermissionUtils;

/**
 * Wrapper class for dealing with the permission requests/results on a Fragment.
 */
final class DlsMeFragmentPermissionsDispatcher {

    private DlsMeFragmentPermissionsDispatcher() {
    }

    /**
     * Must stay distinct from any other request code this fragment uses, or their results would be
     * mixed up here.
     */
    private static final int REQUEST_GETCALLPHONEPERMISSION = 4;

    private static final String[] PERMISSION_GETCALLPHONEPERMISSION = new String[]{"android.permission.CALL_PHONE"};

    /**
     * Checks the permission and either runs getCallPhonePermission if the permission
     * is already granted, or
     * starts a request for permission.
     */
    static void getCallPhonePermissionWithPermissionCheck(DlsMeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETCALLPHONEPERMISSION)) {
            target.getCallPhonePermission();
        } else {
            // The outcome comes back later through the fragment's onRequestPermissionsResult,
            // which must forward to this class.
            target.requestPermissions(PERMISSION_GETCALLPHONEPERMISSION, REQUEST_GETCALLPHONEPERMISSION);
        }
    }

    /**
     * This method is supposed to be called inside
     * the respective Fragment method and will
     * respond to the result of a permission request.
     */
    static void onRequestPermissionsResult(DlsMeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Only this code is handled; other request codes pass through with no effect.
            case REQUEST_GETCALLPHONEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCallPhonePermission();
                } else {
                    target.callPhonePermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
