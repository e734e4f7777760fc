/*
 * Shows an operator profile read from SpUtils, with the ID card number partly masked; no network
 * call is made.
 */
package com.brarenia.gradevin.acts.bhy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.utils.SpUtils;

public class BhyMineInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_ht_no)
    TextView tvHtNo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvIdCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    private String num;
    private String htnum;
    private String phone;
    private String idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_mine_info);
        ButterKnife.bind(this);
        tvTitle.setText("我的信息");
        initData();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public void initData() {
        // Keys are read from SpUtils each time the screen is created; nothing here writes them
        // back.
        num = SpUtils.getValue("opCode");
        htnum = SpUtils.getValue("contractCode");
        phone = SpUtils.getValue("mobileNo");
        idcard = SpUtils.getValue("idCard");
        tvNum.setText(num);
        tvHtNo.setText(htnum);
        tvPhone.setText(phone);
        // An empty or two-space value shows a single space. Otherwise the first three and last
        // three characters frame four asterisks, e.g. ABCDEFGHIJ becomes ABC****HIJ, whatever the
        // real length.
        if (TextUtils.isEmpty(idcard) || idcard.equals("  ")) {
            tvIdCard.setText(" ");
        } else {
            //只显示前三位和后三位
            tvIdCard.setText(idcard.substring(0, 3)+"****"+
                    idcard.substring(idcard.length() - 3, idcard.length()));
        }
        tvName.setText(SpUtils.getValue("opName"));
    }
}
