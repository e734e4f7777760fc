/*
 * Registers a delivery person from a name, an ID card and a phone number. Watchers on the three
 * fields toggle their clear icons and enable the add button once the name and phone have text. The
 * name field also passes through a filter that accepts only CJK ideographs and dots, capped at 20
 * characters. addPsy validates the input and calls saveOrUpdateDiliveryOp, then selectPhotoDialog
 * reports success or failure. On success, confirming the dialog returns RESULT_OK to the caller
 * and closes the activity.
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

public class DlsAddPsyActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clearname)
    ImageView ivClearname;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.iv_clearidcard)
    ImageView ivClearidcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clearphone)
    ImageView ivClearphone;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Holds the most recent result dialog so its button listener can dismiss it; each
     * selectPhotoDialog call reassigns it.
     */
    private AlertDialog spDialog;
    private TextView tvAlbum;
    private TextView tvShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_ad_psy);
        ButterKnife.bind(this);
        tvTitle.setText("添加配送员");
        etPhone.addTextChangedListener(this);
        etIdcard.addTextChangedListener(this);
        // If any character in the inserted chunk fails isChinese, the filter returns "" and
        // rejects the whole chunk; returning null keeps the input as typed. Pasting "李a" inserts
        // nothing, while "李四" is kept.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!isChinese(source.charAt(i))) {
                        return "";
                    } else if (".".equals(source.charAt(i))) {
                        return ".";
                    }
                }
                return null;
            }
        };
        etName.addTextChangedListener(this);
        // The CJK filter runs before LengthFilter, so a rejected chunk never counts toward the 20
        // characters.
        etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @OnClick({R.id.btn_add, R.id.iv_back, R.id.iv_clearname, R.id.iv_clearidcard, R.id.iv_clearphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                addPsy();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clearname:
                etName.setText("");
                break;
            case R.id.iv_clearidcard:
                etIdcard.setText("");
                break;
            case R.id.iv_clearphone:
                etPhone.setText("");
                break;
        }
    }

    /**
     * An empty name or an empty phone makes this return with no message; the button rule normally
     * stops that case earlier. The ID card is optional: an empty one passes, lengths 1 to 17 are
     * rejected, and 18 or more go on to the request. For example, "11010519" (8 characters) shows
     * the ID card toast.
     */
    private void addPsy() {
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            if (etName.getText().toString().trim().length() == 1) {
                showToast("姓名格式有误");
            } else if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                if (!Validator.isMobile(etPhone.getText().toString().trim())) {
                    showToast("手机号格式有误");
                } else {
                    if (etIdcard.getText().toString().trim().length() < 18
                            && etIdcard.getText().toString().trim().length() > 0) {
                        showToast("身份证号码格式有误");
                    } else {
                        RetrofitFactory.getInstence()
                                .API()
                                .saveOrUpdateDiliveryOp(new UpdateServiceManJson("", etName.getText().toString().trim(),
                                        etPhone.getText().toString().trim(), etIdcard.getText().toString().trim(), "1"))
                                .compose(setThread())
                                .subscribe(new BaseObserver2<Result>(mContext) {
                                    @Override
                                    protected void onSuccees(Result t) throws Exception {
                                        L.e("t===", t.toString());
                                        // Success and request failure both end in the same dialog
                                        // with different text, while server error codes show a
                                        // toast instead of a dialog.
                                        selectPhotoDialog(true);
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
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
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear icon shows only while its own field has text; INVISIBLE keeps the icon's
        // layout space.
        ivClearname.setVisibility(etName.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearphone.setVisibility(etPhone.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearidcard.setVisibility(etIdcard.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The ID card is left out of the enable rule, in line with its optional handling in
        // addPsy.
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etName.getText().toString())) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A dot counts as Chinese, so the name filter lets it through along with CJK unified and
     * compatibility ideographs. Everything else, including Latin letters and digits, returns
     * false.
     */
    private boolean isChinese(char a) {
        if (!".".equals(String.valueOf(a))) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Reuses the photo-selection layout: tv_album becomes the message and tv_shot the confirm
     * button.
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
                // On success, the dialog closes and the activity finishes with RESULT_OK and an
                // intent naming MainActivity. On failure only the dialog closes, so the user can
                // try again.
                if (isOK) {
                    spDialog.dismiss();
                    Intent intent = new Intent(DlsAddPsyActivity.this, MainActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    spDialog.dismiss();
                }
            }
        });

        builder.setView(view);
        // spDialog is assigned before show, so the listener above, which reads the field at click
        // time, dismisses this dialog.
        spDialog = builder.create();
        spDialog.show();

    }
}
