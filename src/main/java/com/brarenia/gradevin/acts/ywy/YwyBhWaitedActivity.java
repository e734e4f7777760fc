/*
 * Displays the static layout activity_ywy_wait_bh and contains no logic of its own.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

public class YwyBhWaitedActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_wait_bh);
    }




}
