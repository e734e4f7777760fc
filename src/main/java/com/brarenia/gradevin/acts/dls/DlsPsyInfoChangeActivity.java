/*
 * Edits a delivery person's name, phone and ID number, starting from the SysOp passed as "bean".
 * Saving validates the name and phone, then sends the edited values with op's unchanged id and
 * status through saveOrUpdateDiliveryOp. The outcome is reported in a dialog, and only a success
 * lets that dialog close the screen. A server error code shows the server's message instead of the
 * dialog.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.UpdateServiceManJson;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.Validator;

public class DlsPsyInfoChangeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Both views are reassigned each time selectPhotoDialog runs. spDialog is created before show,
     * so it is set by the time its button can be clicked.
     */
    private TextView tvAlbum;
    private TextView tvShot;
    private AlertDialog spDialog;
    private SysOp op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_psy_info_change);
        ButterKnife.bind(this);
        tvTitle.setText("修改配送员");
        tvBtn.setVisibility(View.VISIBLE);

        // The title-bar button is repurposed as cancel and closes the screen without saving.
        tvBtn.setText("取消");
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        op = (SysOp) getIntent().getSerializableExtra("bean");

        initData();
    }

    private void initData() {
        etName.setText(op.getOpName());
        etPhone.setText(op.getMobileNo());
        // Appending "" turns a null custom1 into the text "null", which the next check then clears
        // to empty.
        String idNo = op.getCustom1() + "";
        if (TextUtils.isEmpty(idNo) || "null".equals(idNo)) {
            idNo = "";
        }
        etIdcard.setText(idNo);
    }

    private void addYwY() {
        // The checks run in order and only the first failure is reported; a name of exactly one
        // character after trimming, such as " A ", is rejected.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (etName.getText().toString().trim().length() == 1) {
            showToast("姓名格式有误");
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast("请输入手机号");
        } else if (!Validator.isMobile(etPhone.getText().toString().trim())) {
            showToast("手机号格式有误");
        } else {

            // Sends the person's current status, so saving keeps a disabled person disabled.
            RetrofitFactory.getInstence().API()
                    .saveOrUpdateDiliveryOp(new UpdateServiceManJson(op.getId() + "", etName.getText().toString().trim(), etPhone.getText().toString().trim(), etIdcard.getText().toString().trim(), op.getStatus() + ""))
                    .compose(this.<Result>setThread())
                    .subscribe(new BaseObserver2<Result>(mContext) {

                        @Override
                        protected void onSuccees(Result returnBean) throws Exception {
                            // Success opens the result dialog in OK mode, whose button then closes
                            // this screen.
                            selectPhotoDialog(true);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // A failure keeps the user on the form with the entered values, so
                            // they can retry after dismissing.
                            selectPhotoDialog(false);
                        }

                        @Override
                        protected void onCodeError(Result returnBean) throws Exception {
                            super.onCodeError(returnBean);
                            // Shows the server's message rather than the result dialog.
                            showToast(returnBean.getMessage());
                        }
                    });
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                addYwY();
                break;
        }
    }

    /**
     * Reuses the dialog_select_photo layout, with tv_album carrying the result text and tv_shot
     * acting as the single confirm button.
     */
    public void selectPhotoDialog(final boolean isOK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_select_photo, null);
        tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        tvShot = (TextView) view.findViewById(R.id.tv_shot);
        if (isOK) {
            tvAlbum.setText("添加成功！");
        } else {
            tvAlbum.setText("添加失败，请重试！");
        }
        tvShot.setText("好的");
        tvShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss the dialog, and only success also finishes this screen.
                if (isOK) {
                    spDialog.dismiss();
                    finish();
                } else {
                    spDialog.dismiss();
                }
            }
        });
        builder.setView(view);
        spDialog = builder.create();
        spDialog.show();
    }
}
