/*
 * Shows the activity_ywy_upload_bh_sign layout and does nothing more; no views are bound and no
 * requests are made.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

/**
 * 角色：业务员
 */
public class YwyUploadBhSignActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_upload_bh_sign);
    }
}
