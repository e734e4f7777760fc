/*
 * Edits one person's record. The screen receives a SysOp through the launching Intent's "bean"
 * extra, prefills the name, phone and ID-card fields from it, and on the submit button validates
 * the input and sends an UpdateServiceManJson built from the record's id and status plus the
 * edited fields. The outcome is shown in a dialog inflated from the photo-selection layout, whose
 * two text views serve as the message and the confirm button. Confirming a success closes the
 * screen, while confirming a failure only closes the dialog.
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

/**
 * 描述：业务员信息变更
 */
public class YwyInfoChangeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Record passed in by the caller. It is read once in onCreate and used both to prefill the
     * form and to supply the id and status sent back in the update request.
     */
    private SysOp op;
    private int id;
    /**
     * Most recently created result dialog. It is kept as a field so the confirm listener, which is
     * built before the dialog exists, can dismiss it at click time.
     */
    private AlertDialog spDialog;
    private TextView tvAlbum;
    private TextView tvShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ywy_info_change);
        ButterKnife.bind(this);
        tvTitle.setText("业务员信息修改");
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("取消");
        // The header text button acts as cancel and closes the screen without sending anything.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YwyInfoChangeActivity.this.finish();
            }
        });
        // Must run before initData, which dereferences op; without a "bean" extra this is null and
        // initData throws.
        op = (SysOp) getIntent().getSerializableExtra("bean");
        initData();
    }

    private void initData() {
        etName.setText(op.getOpName() );
        etPhone.setText(op.getMobileNo());
        // String concatenation turns a null custom1 into the text "null", which the check below
        // catches so the field is left empty instead.
        String idno="" + op.getCustom1();
        if (TextUtils.isEmpty(idno)||"null".equals(idno)){
            idno="";
        }
        etIdcard.setText(idno);
    }


    /**
     * Checks run in order and stop at the first one that fails. An empty name or an empty phone
     * returns with no message. A one-character name, or a phone that Validator.isMobile rejects,
     * shows a toast. Only input that passes all four checks reaches the request, and every value
     * is trimmed each time it is read.
     */
    private void addYwY() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
        } else if (etName.getText().toString().trim().length() == 1) {
            showToast("姓名格式有误");
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
        } else if (!Validator.isMobile(etPhone.getText().toString().trim())) {
            showToast("手机号格式有误");
        } else {
            // The ID-card text is sent even when empty. The id and status come unchanged from the
            // original record, converted to strings.
            RetrofitFactory.getInstence().API()
                    .saveOrUpdateServiceMan(new UpdateServiceManJson(op.getId()+"", etName.getText().toString().trim(), etPhone.getText().toString().trim(), etIdcard.getText().toString().trim(), op.getStatus() + ""))
                    .compose(setThread())
                    .subscribe(new BaseObserver2<Result>(mContext) {

                        @Override
                        protected void onSuccees(Result t) throws Exception {
                            selectPhotoDialog(true);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            selectPhotoDialog(false);
                        }

                        @Override
                        protected void onCodeError(Result t) throws Exception {
                            // Base handling runs first, then the server's message is toasted; this
                            // path opens no dialog.
                            super.onCodeError(t);
                            showToast(t.getMessage());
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
     * Builds a new dialog on every call. The confirm listener reads spDialog only when clicked,
     * and by then it holds the dialog created at the end of this method.
     */
    public void selectPhotoDialog(final boolean isOK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        //initiate dialog view
        View view = View.inflate(mContext, R.layout.dialog_select_photo, null);
        tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        tvShot = (TextView) view.findViewById(R.id.tv_shot);
        if (isOK) {
            tvAlbum.setText("修改成功！");
        } else {
            tvAlbum.setText("添加失败，请重试！");
        }
        tvShot.setText("好的");
        tvShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOK) {
                    spDialog.dismiss();
                    finish();
                } else {
                    spDialog.dismiss();
                }
            }
        });
        //set and show dialog
        builder.setView(view);
        spDialog = builder.create();
        spDialog.show();
    }
}
