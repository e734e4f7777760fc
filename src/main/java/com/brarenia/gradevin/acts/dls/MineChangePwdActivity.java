/*
 * Lets the user change their login password. All three password fields share one TextWatcher,
 * which shows or hides each clear icon and enables the submit button only when every field has
 * text. Tapping submit runs judge(), and only when every check passes does changePwd() send the
 * trimmed old and new passwords to the server. When the server returns a positive number, a
 * success dialog is built once and reused, and its button closes both the dialog and the activity.
 * Server error codes are shown as a toast carrying the server's message.
 */
package com.brarenia.gradevin.acts.dls;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.brarenia.gradevin.bean.UpdatePasswdJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

/**
 * The activity is the single TextWatcher for all three password fields, so its callbacks cannot
 * tell which field changed and must re-check every one.
 */
public class MineChangePwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_pwd_old)
    EditText editPwdOld;
    @BindView(R.id.iv_clearPwdold)
    ImageView ivClearPwdold;
    @BindView(R.id.edit_pwd_new)
    EditText editPwdNew;
    @BindView(R.id.iv_clearPwdnew)
    ImageView ivClearPwdnew;
    @BindView(R.id.edit_pwd_new_repeat)
    EditText editPwdNewRepeat;
    @BindView(R.id.iv_clearPwdnewre)
    ImageView ivClearPwdre;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Success dialog, created by myDialog() on the first successful change and reused after that;
     * null until then.
     */
    private AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_change_pwd);
        // Binding must come after setContentView because the bound views live in that layout; the
        // listener registrations below need the bound fields to be non-null.
        ButterKnife.bind(this);
        tvTitle.setText("修改登录密码");
        // Registering the same watcher on each field means an edit in any one of them re-evaluates
        // every clear icon and the button state.
        editPwdOld.addTextChangedListener(this);
        editPwdNew.addTextChangedListener(this);
        editPwdNewRepeat.addTextChangedListener(this);
    }


    /**
     * One handler covers the back arrow, the three clear icons and the submit button, and picks
     * the action from the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.iv_clearPwdold, R.id.iv_clearPwdnew, R.id.iv_clearPwdnewre, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clearPwdold:
                // Setting empty text fires the watcher, which then hides this icon and disables
                // the button because one field is now empty.
                editPwdOld.setText("");
                break;
            case R.id.iv_clearPwdnew:
                editPwdNew.setText("");
                break;
            case R.id.iv_clearPwdnewre:
                editPwdNewRepeat.setText("");
                break;
            case R.id.btn_login:
                judge();
                break;
        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, showing that check's toast.
     * Every check uses trimmed text, so "  abc123 " counts as six characters. For example, old
     * "abc123", new "xyz789" and repeat "xyz789" pass all five checks and call changePwd(); a
     * repeat of "xyz788" fails at the match check.
     */
    public void judge() {
        if (editPwdOld.getText().toString().trim().length() < 6) {
            showToast("原密码格式有误");
        } else if (editPwdNew.getText().toString().trim().length() < 6) {
            showToast("新密码格式有误");
        } else if (editPwdNewRepeat.getText().toString().trim().length() < 6) {
            showToast("重复密码格式有误");
        } else if (!editPwdNew.getText().toString().trim().equals(editPwdNewRepeat.getText().toString().trim())) {
            showToast("两次密码输入不一致");
        } else if (editPwdOld.getText().toString().trim().equals(editPwdNew.getText().toString().trim())) {
            showToast("新密码不能和原密码相同");
        } else {
            changePwd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Works from the current contents of all three fields, not from the callback arguments,
     * because the shared watcher does not know which field fired. Emptiness is tested on untrimmed
     * text, so a field holding only spaces enables the button and is then rejected by judge().
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        ivClearPwdold.setVisibility(TextUtils.isEmpty(editPwdOld.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        ivClearPwdnew.setVisibility(TextUtils.isEmpty(editPwdNew.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        ivClearPwdre.setVisibility(TextUtils.isEmpty(editPwdNewRepeat.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        if (TextUtils.isEmpty(editPwdNew.getText().toString()) || TextUtils.isEmpty(editPwdNewRepeat.getText().toString()) || TextUtils.isEmpty(editPwdOld.getText().toString())) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Builds the request from the trimmed old and new passwords and applies the base class's
     * setThread() through compose before subscribing; the outcome arrives in the BaseObserver
     * callbacks below.
     */
    public void changePwd() {
        RetrofitFactory.getInstence()
                .API()
                .updatePwd(
                        new UpdatePasswdJson(
                                editPwdOld.getText().toString().trim(), editPwdNew.getText().toString().trim())
                )
                .compose(setThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccees(Result<Object> t) throws Exception {
                        L.e("t===", t.toString() + "," + t.getData());
                        // The payload is cast to Double and counts as success only when it is
                        // greater than zero; a zero or negative value gives the user no feedback.
                        if ((double) (Double) t.getData() > 0) {
                            // The dialog is built only on the first success, so every later
                            // success shows the same instance.
                            if (dialog == null) {
                                myDialog();
                            }
                            dialog.show();
                            // Once the dialog is shown, its width is set to 70% of the screen, for
                            // example 756 px on a 1080 px wide display, and its height wraps the
                            // content.
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<Object> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Inflates a layout with one message and one button and stores the result in the dialog field,
     * so it must run before dialog.show(). The button dismisses the dialog and then finishes the
     * activity.
     */
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MineChangePwdActivity.this);
        View dialogview = LayoutInflater.from(MineChangePwdActivity.this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = dialogview.findViewById(R.id.tv_btn);
        TextView tvMessage = dialogview.findViewById(R.id.tv_message);
        tvMessage.setText("修改成功");
        tvBtn.setText("好的");
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setView(dialogview);
        dialog = builder.create();
        // A background of color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
