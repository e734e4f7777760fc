/*
 * Records why a replenishment could not be made. The user taps one of two reasons, setting status
 * to 1 or 2, and types a note while a counter tracks its length. Commit checks both inputs, then
 * sends the intent's id, the note and the status to submitReplOrderFail. On a -1 result code it
 * closes every other activity and returns to MainActivity.
 */
package com.brarenia.gradevin.acts.bhy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.SubmitReplOrderFailJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

public class BhyUploadRefusedInfoActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.edit_info)
    EditText editInfo;
    @BindView(R.id.tv_editnumsize)
    TextView tvEditnumsize;
    @BindView(R.id.tv_statu1)
    TextView tvStatu1;
    @BindView(R.id.tv_statu2)
    TextView tvStatu2;
    private String id;
    /**
     * Zero means no reason has been chosen yet; only taps on the two status views set it, to 1 or
     * 2.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_upload_refused_info);
        ButterKnife.bind(this);
        tvTitle.setText("无法补货原因");
        // The id is kept as a string and sent unparsed.
        id = getIntent().getStringExtra("id");
        editInfo.addTextChangedListener(this);

    }

    @OnClick({R.id.iv_back, R.id.tv_statu1, R.id.tv_statu2, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_statu1:
                status = 1;
                // The tapped option gets the finish shape and text_enable_false colour while the
                // other is reset, so only one ever looks selected.
                tvStatu1.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                tvStatu1.setTextColor(mContext.getResources().getColor(R.color.text_enable_false));
                tvStatu2.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                tvStatu2.setTextColor(mContext.getResources().getColor(R.color.text_enable_true));
                break;
            case R.id.tv_statu2:
                status = 2;
                tvStatu2.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                tvStatu2.setTextColor(mContext.getResources().getColor(R.color.text_enable_false));
                tvStatu1.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                tvStatu1.setTextColor(mContext.getResources().getColor(R.color.text_enable_true));
                break;
            case R.id.tv_commit:
                commitRefused();
                break;
        }

    }

    private void commitRefused() {
        // Validation runs in order, reason first and then note, so only the first missing input is
        // reported.
        if (status == 0) {
            showToast("请选择无法补货原因");
        } else if (TextUtils.isEmpty(editInfo.getText().toString().trim())) {
            showToast("请完善备注信息");
        } else {
            RetrofitFactory.getInstence().API().submitReplOrderFail(new SubmitReplOrderFailJson(id, editInfo.getText().toString(), status)).compose(setThread()).subscribe(new BaseObserver(mContext) {
                @Override
                protected void onSuccees(Result t) throws Exception {
                    L.e("t=====", t.toString());
                    if (t.getCode() == -1) {
                        showToast("提交成功");
                        // Other activities are finished before MainActivity starts, and then this
                        // one finishes, leaving MainActivity as the remaining screen.
                        App.getInstance().finishAllActivitysWithoutThis();
                        Intent intent = new Intent(BhyUploadRefusedInfoActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    L.e("t=====eeeeeee", e.toString());
                }

                @Override
                protected void onCodeError(Result t) throws Exception {
                    super.onCodeError(t);
                    L.e("t=====error", t.toString());
                    // Server-side rejections show the message the server returned.
                    showToast(t.getMessage());
                }
            });
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the full current length over 20; for example, typing "abc" shows 3/20.
        if (s != null) {
            tvEditnumsize.setText(s.length() + "/20");
        } else {
            tvEditnumsize.setText("0/20");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
