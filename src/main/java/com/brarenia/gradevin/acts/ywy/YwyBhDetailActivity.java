/*
 * Displays the activity_ywy_bh_detail layout and nothing else; it reads no Intent data and
 * registers no listeners.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

public class YwyBhDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_bh_detail);
    }
}
