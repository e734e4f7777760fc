/*
 * Shows two modal prompts on a given activity. One is a custom-layout confirmation that places a
 * phone call only when its call button is pressed. The other is a plain message box closed by its
 * single button.
 */
package com.brarenia.gradevin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.R;

/**
 * 公共对话框
 */
public class DialogUtil {

    /**
     * 拨打电话：asks first, then calls the number. Callers reach it once CALL_PHONE is granted.
     */
    public static void callDialog(final FragmentActivity activity, final String phone) {
        // A bare Dialog with a minimum-width, no-action-bar theme hosts the inflated dialog_call
        // layout in place of an AlertDialog's own views.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        // The number is shown exactly as passed, spaces included.
        tvPhone.setText("是否拨打客服电话\n" + phone);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_CALL dials at once with no dialer screen, so this button is the only
                // confirmation. Spaces are dropped only from the URI: "400 123 4567" becomes
                // tel:4001234567.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace(" ", "")));
                activity.startActivity(intent);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 提示框：shows the text with one button that closes it.
     */
    public static void showBanksPopup(Activity activity, String text) {
        // The builder shows the dialog immediately; nothing is returned for the caller to dismiss.
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
