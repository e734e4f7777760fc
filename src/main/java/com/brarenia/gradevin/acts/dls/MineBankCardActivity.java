/*
 * Shows a bank card screen whose four fields (type, holder, number, bank name) are all set to the
 * "暂无" placeholder, and the back button closes it.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

/**
 * 描述： 我的添加的银行状态
 *
 */
public class MineBankCardActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bank_card);
        ButterKnife.bind(this);
        tvTitle.setText("我的银行卡");
        initData();
    }
    /**
     * Fills no card data, so every field shows the placeholder.
     */
    private void initData(){
        tvBankType.setText("暂无");
        tvUsername.setText("暂无");
        tvBankNo.setText("暂无");
        tvBankName.setText("暂无");
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
