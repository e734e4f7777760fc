package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;

/**
 * 提交成功
 * Opened once a merchant has been submitted for review (YwyUploadImageActivity,
 * YwyChangeMerInfoActivity), which close themselves behind it.
 */
public class CommitSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_success);
        ButterKnife.bind(this);
        tvTitle.setText("提交成功");
    }

    @OnClick({R.id.iv_back, R.id.btn_tohomepage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_tohomepage:
                // Closes every other activity before reopening MainActivity, as the other result
                // screens do.
                App.getInstance().finishAllActivitysWithoutThis();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("location:", "homepage");
                startActivity(intent);
                finish();
                break;
        }
    }
}
