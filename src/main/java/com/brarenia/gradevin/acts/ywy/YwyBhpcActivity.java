/*
 * Displays the static layout activity_ywy_bh and has no further behaviour.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

public class YwyBhpcActivity extends BaseActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_bh);
    }




}
