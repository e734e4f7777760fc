/*
 * Shows the agent's bank account, or an empty state, depending on the "status" string extra. For
 * "hasbank" the BankAccount extra picks the public or personal layout, and the account number is
 * masked. The header button opens a bottom popup that dims the window. Confirming unbind forwards
 * the account to JCBankCardConnectedActivity and closes this screen, and onDismiss restores the
 * dimmed window. The add-bank link opens DlsAddBankCardActivity instead.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.bank.BankAccount;
import com.brarenia.gradevin.utils.L;

/**
 * 描述： 我的添加的银行状态
 *
 */
public class MineBankCardActivity2 extends BaseActivity implements PopupWindow.OnDismissListener {


    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.re_nobank)
    RelativeLayout reNobank;
    @BindView(R.id.img_nobank)
    ImageView imgNobank;
    @BindView(R.id.tv_nobank)
    TextView tvNobank;
    @BindView(R.id.lin_hasbank)
    LinearLayout linHasbank;
    @BindView(R.id.tv_addbank)
    TextView tvAddbank;   //添加银行卡
    private String status;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;   //银行名
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;      //银行卡号
    @BindView(R.id.tv_bank_personname)
    TextView tvBankPersonname;    //户  主
    @BindView(R.id.lin_hasbank_public)
    LinearLayout linHasbankPublic;
    @BindView(R.id.tv_bank_address_public)
    TextView tvBankAddressPublic;
    @BindView(R.id.tv_open_name_public)
    TextView tvOpenNamePublic;
    @BindView(R.id.tv_open_zhname_public)
    TextView tvOpenZhnamePublic;
    @BindView(R.id.tv_bank_no_public)
    TextView tvBankNoPublic;
    @BindView(R.id.tv_bank_ptype)
    TextView tvBankPtype;
    private PopupWindow mPopWindow;
    private BankAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bank_card2);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        tvTitle.setText("银行账户");
        // The status extra is required, because equals is called on it directly. Values other than
        // "nobank" and "hasbank" leave both sections at their layout visibility.
        status=getIntent().getStringExtra("status");
        if(status.equals("nobank")){
            reNobank.setVisibility(View.VISIBLE);
        }else if(status.equals("hasbank")){
            linHasbank.setVisibility(View.VISIBLE);
            account = (BankAccount) getIntent().getSerializableExtra("account");
            L.e("account.getAccountType()", account.getAccountType()+"");
            // For a public account both the general section set visible above and the public
            // section are shown. Account types other than 1 and 2 fill nothing.
            if(account.getAccountType()==1){   //1：对公账户  2：个人
                linHasbankPublic.setVisibility(View.VISIBLE);
                tvBankAddressPublic.setText(account.getProvince()+"-"+ account.getCity());
                tvOpenNamePublic.setText(account.getAccountName());
                tvOpenZhnamePublic.setText(account.getAccountAddr());
                String bankNo = account.getAccountCode();
                // Shows the first 4 and last 4 characters around four stars, so a 16-digit number
                // appears as 12 characters. The code needs at least 4 characters, or substring
                // throws.
                tvBankNoPublic.setText(bankNo.substring(0, 4) + "****" + bankNo.substring(bankNo.length() - 4, bankNo.length()));

            }else if(account.getAccountType()==2){
                linHasbank.setVisibility(View.VISIBLE);
                tvBankPersonname.setText(account.getAccountName());
                String bankNo = account.getAccountCode();
                tvBankNo.setText(bankNo.substring(0, 4) + "****" + bankNo.substring(bankNo.length() - 4, bankNo.length()));
                tvBankType.setText(account.getAccountBank());
            }
        }
    }

    private void showPupop() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_jcconnected_layout, null);
        TextView tvJiechu = contentView.findViewById(R.id.tv_jiechu); //解除绑定
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);   //取消

        // Any popup still showing is dismissed and dropped first, so only one is on screen at a
        // time.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        // The popup spans the full width, is only as tall as its content, and is later anchored at
        // the bottom.
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tvJiechu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first fires onDismiss, which restores the window alpha before
                // leaving. The account shown here is forwarded, and finish keeps this screen out
                // of the back stack.
                mPopWindow.dismiss();
                Intent intent=new Intent(mContext,JCBankCardConnectedActivity.class);
                intent.putExtra("account",account);
                startActivity(intent);
                finish();
            }
        });
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        mPopWindow.setOnDismissListener(this);
        // 弹出popupWindow时，背景变半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to half; onDismiss sets it back to 1, so every path that closes the
        // popup must go through dismiss.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which also triggers onDismiss.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // The popup is anchored to the root layout so it sits at the bottom of the whole screen.
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole_content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // popupWindow关闭时，恢复背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.iv_back, R.id.tv_addbank, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_addbank:
                   // This screen finishes after launching the add-card screen, so returning does
                   // not show the old empty state.
                   Intent intent=new Intent(this,DlsAddBankCardActivity.class);
                   startActivity(intent);
                   finish();
                break;
            case R.id.tv_btn:        //解除绑定弹窗
                showPupop();
                break;
        }
    }


}
