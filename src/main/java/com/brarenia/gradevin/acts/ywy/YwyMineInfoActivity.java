/*
 * Shows the signed-in salesperson's own profile, read from values stored on the device rather than
 * from the network, with the ID number masked.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.utils.SpUtils;

public class YwyMineInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_ht_no)
    TextView tvHtNo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvIdCard;
    private String num;
    private String htnum;
    private String phone;
    private String idcard;
    private String opName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_mine_info);
        ButterKnife.bind(this);
        tvTitle.setText("我的信息");
        initData();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Each value is read once from SpUtils under the keys opCode, contractCode, mobileNo, idCard
     * and opName, so the screen does not reflect changes until it is reopened.
     */
    public void initData() {
        num = SpUtils.getValue("opCode");
        htnum = SpUtils.getValue("contractCode");
        phone = SpUtils.getValue("mobileNo");
        idcard = SpUtils.getValue("idCard");
        opName = SpUtils.getValue("opName");
        tvName.setText(opName);
        tvNum.setText(num);
        tvHtNo.setText(htnum);
        tvPhone.setText(phone);
        // Keeps the first three and last two characters with five asterisks between them, and
        // shows "暂无" for an empty or missing value. A non-empty value needs at least five
        // characters.
        tvIdCard.setText(!TextUtils.isEmpty(idcard) ? idcard.replace(idcard.substring(3, idcard.length() - 2), "*****") : "暂无");
    }
}
