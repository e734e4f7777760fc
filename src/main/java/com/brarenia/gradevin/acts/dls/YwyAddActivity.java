/*
 * Collects a name, phone number and optional ID-card number, and submits them through
 * saveOrUpdateServiceMan as a new record. The activity is the TextWatcher for all three fields:
 * each edit shows or hides the matching clear icons and enables the add button only while name and
 * phone are both non-empty. addYwY checks the inputs in order and sends the request.
 * selectPhotoDialog then reports the outcome, and on success it sets RESULT_OK and closes the
 * screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.UpdateServiceManJson;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.Validator;

public class YwyAddActivity extends BaseActivity implements TextWatcher{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clearname)
    ImageView ivClearname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clearphone)
    ImageView ivClearphone;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.iv_clearidcard)
    ImageView ivClearidcard;

    /**
     * Holds the dialog most recently built by selectPhotoDialog so its button listener can dismiss
     * it; each call replaces the reference.
     */
    private AlertDialog spDialog;
    private TextView tvAlbum;
    private TextView tvShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_add);
        ButterKnife.bind(this);
        tvTitle.setText("添加业务员");

        // One watcher instance serves the phone, ID-card and name fields, so onTextChanged
        // recomputes every icon and the button state whichever field changed.
        etPhone.addTextChangedListener(this);
        etIdcard.addTextChangedListener(this);


        InputFilter filt=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!isChinese(source.charAt(i))) {
                        return "";
                    }

                    if (".".equals(source.charAt(i))){
                        return ".";
                    }

                }
                return null;
            }

        };

        etName.addTextChangedListener(this);

    }


    @OnClick({R.id.iv_back, R.id.btn_add, R.id.iv_clearname, R.id.iv_clearphone, R.id.iv_clearidcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clearname:
                etName.setText("");
                break;
            case R.id.iv_clearphone:
                etPhone.setText("");
                break;
            case R.id.iv_clearidcard:
                etIdcard.setText("");
                break;
            case R.id.btn_add:
                addYwY();
                break;
        }
    }

    //添加业务员
    private void addYwY() {
        // Empty name or empty phone ends the method with no toast. After that the checks run in
        // order, and the first failing one shows a toast and stops: name length, phone format from
        // Validator.isMobile, then ID-card length.
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {

            // Only a trimmed name of exactly one character is rejected; two or more characters
            // pass.
            if (etName.getText().toString().trim().length()==1){
                showToast("姓名格式有误");
                return;
            }
            if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                if (!Validator.isMobile(etPhone.getText().toString().trim())) {
                    showToast("手机号格式有误");
                    return;
                }
                // The ID card is optional. An empty value passes and is sent as "", 1 to 17
                // characters are rejected, and 18 or more pass with no other check. For example,
                // 17 characters show the toast and 18 characters are sent.
                if (etIdcard.getText().toString().trim().length()<18&&etIdcard.getText().toString().trim().length()>0){
                    showToast("身份证号码格式有误");
                    return;
                }
                RetrofitFactory.getInstence().API()
                        .saveOrUpdateServiceMan(new UpdateServiceManJson("", etName.getText().toString().trim(), etPhone.getText().toString().trim(),etIdcard.getText().toString().trim(), "1"))
                        .compose(setThread())
                        .subscribe(new BaseObserver2<Result>(mContext) {
                            @Override
                            protected void onSuccees(Result t) throws Exception {
                                L.e("t===", t.toString());
                                selectPhotoDialog(true);
                            }
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                // Only a network-level failure shows the failure dialog; a server
                                // error code goes to onCodeError, which shows the server's message
                                // as a toast instead.
                                selectPhotoDialog(false);
                            }

                            @Override
                            protected void onCodeError(Result t) throws Exception {
                                super.onCodeError(t);
                                showToast(t.getMessage());
                            }
                        });

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear icon is INVISIBLE rather than GONE when its field is empty, so the layout
        // does not shift.
        ivClearname.setVisibility(etName.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearphone.setVisibility(etPhone.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearidcard.setVisibility(etIdcard.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The ID card does not affect the button; only name and phone are required to enable it.
        if (!TextUtils.isEmpty(etPhone.getText().toString())&&!TextUtils.isEmpty(etName.getText().toString())) {
            btnAdd.setEnabled(true);
        }else{
            btnAdd.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Returns true for "." and for characters in the CJK Unified Ideographs or CJK Compatibility
     * Ideographs blocks, and false for every other character, including Latin letters and digits.
     */
    private boolean isChinese(char c) {
        if (".".equals((String.valueOf(c)))){
            return  true;
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
            return true;
        }
        return false;
    }

    /**
     * Reuses the dialog_select_photo layout: tv_album carries the result message and tv_shot
     * becomes the single confirm button.
     */
    public void selectPhotoDialog(final boolean isOK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_select_photo, null);

        tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        tvShot = (TextView) view.findViewById(R.id.tv_shot);

        if (isOK){
            tvAlbum.setText("添加成功！");
        }else{
            tvAlbum.setText("添加失败，请重试！");
        }

        tvShot.setText("好的");


        tvShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On success the result RESULT_OK, with an intent naming MainActivity, goes back
                // to whichever activity started this one for a result, and the screen closes. On
                // failure only the dialog closes, so the form stays filled in for another try.
                if (isOK){
                    spDialog.dismiss();
                    Intent intent = new Intent(YwyAddActivity.this, MainActivity.class);
                    YwyAddActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }else{
                    spDialog.dismiss();
                }

            }
        });

        builder.setView(view);
        spDialog = builder.create();
        spDialog.show();
    }
}
