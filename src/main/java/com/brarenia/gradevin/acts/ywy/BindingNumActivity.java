/*
 * Collects a shelf number typed by the user and sends it to the server with the shop id, QR id and
 * QR code passed in the launching Intent. If the Intent carried no "id" extra, a bind request is
 * made; otherwise a rebind request carries that id as well. On success a dialog lets the user open
 * the shop's shelf list or simply close this screen. When the server answers with an error code,
 * one reusable dialog shows the server's message. The commit button is enabled only while the
 * input is non-empty.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.BindCabinetQrCodeJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

public class BindingNumActivity extends BaseActivity implements TextWatcher{



    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * All four request values are read once in initData from the Intent and stay fixed for the
     * life of the screen.
     */
    private long shopId;
    private Long id;
    private long qrId;
    private String qrCode;
    /**
     * Belongs to the error dialog's layout; it stays null until myDialog has run.
     */
    private TextView tvMessage;
    /**
     * The error dialog is built lazily on the first server error and reused after that, so later
     * errors only swap its text.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_num);

        // Must run right after setContentView, because the lines below use the bound views.
        ButterKnife.bind(this);

        tvTitle.setText("输入桌号");
        // The activity is its own TextWatcher, so each edit re-checks whether commit may be
        // enabled.
        etNum.addTextChangedListener(this);

        initData();
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // initData stores the "id" extra with a default of -1, so -1 means no existing
                // binding id was passed and a fresh bind is needed.
                if (id == -1) {
                    bindCabinetQrCode(shopId, qrId, qrCode, etNum.getText().toString());
                } else {
                    rebindCabinetQrCode(id, shopId, qrId, qrCode, etNum.getText().toString());
                }

                break;
            default:
                //do nothing
        }
    }

    public void initData() {
        // Each numeric extra falls back to -1 when the caller did not supply it.
        id = getIntent().getLongExtra("id", -1);
        shopId = getIntent().getLongExtra("shopId", -1);
        qrId = getIntent().getLongExtra("qrId", -1);
        qrCode = getIntent().getStringExtra("qrCode");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field rather than the callback argument; either way an empty field disables
        // the commit button.
        if (!TextUtils.isEmpty(etNum.getText().toString())) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The typed text is sent as cabinetName. The server result goes to one of three callbacks:
     * success shows the success dialog, and an error code shows the message dialog.
     */
    public void bindCabinetQrCode(Long shopId, Long qrId , String qrCode , String cabinetName ){
        L.e("======shopId:"+shopId+",qrId:"+qrId+",qrCode:"+qrCode);
        RetrofitFactory.getInstence().API()
                .bindCabinetQrCode(new BindCabinetQrCodeJson(shopId,qrId,qrCode,cabinetName))
                .compose(setThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===",t.toString());
                        successDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        // myDialog also assigns tvMessage, so it has to run before setText on the
                        // first error.
                        if (dialog == null) {
                            myDialog();
                        }

                        tvMessage.setText(t.getMessage());
                        dialog.show();
                    }
                });
    }

    public void rebindCabinetQrCode(Long id , Long shopId, Long qrId , String qrCode , String cabinetName ){
        RetrofitFactory.getInstence().API()
                .rebindCabinetQrCode(new BindCabinetQrCodeJson(id, shopId, qrId,qrCode,cabinetName))
                .compose(setThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===",t.toString());
                        successDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        if (dialog == null) {
                            myDialog();
                        }

                        tvMessage.setText(t.getMessage());
                        dialog.show();

                        // The error dialog's width is set to 70% of the screen only on this rebind
                        // path, after show(). For example, a 1080 px wide screen gives int(756.0)
                        // = 756 px, with height wrapping the content.
                        dialog.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.7),
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
    }

    //对话框
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        tvMessage = view.findViewById(R.id.tv_message);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refers to the field, which is set a few lines below, before the listener can
                // ever fire.
                dialog.dismiss();
            }
        });

        builder.setView(view);

        // The transparent background set next removes the default frame around the custom layout.
        dialog = builder.create();

        //去除白色边框
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

    public void successDialog() {
        // This local dialog shadows the field, so every success creates a new Dialog and leaves
        // the error dialog alone.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCall = view.findViewById(R.id.tv_call);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvCancel.setText("查看货架");
        tvCall.setText("本店继续铺设");
        tvCall.setTextColor(Color.BLUE);
        tvPhone.setText("货架铺设成功");


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shelf list for the same shop, then finishes this screen so Back does
                // not return to the number input.
                Intent intent = new Intent(BindingNumActivity.this ,LayingShelvesActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen only, going back to whatever screen launched it.
                finish();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        // Sized after show() to 80% of the screen width, e.g. 1080 px gives 864 px.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
