/*
 * Shows a shop's details and its tables as a two-column selectable grid, then sends the selected
 * table ids to the server to bind them to a waiter. The intent supplies the shop, the shop id, the
 * waiter id and a status flag; the two ids drive both the initial table query and the binding
 * request. Each click on a table re-checks the adapter's selection to enable or disable submit.
 * Submit flattens the selection into a comma-separated id string, shows a confirmation dialog and,
 * once confirmed, posts the binding and returns to the waiter management screen.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyChangeTableAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryWaiterShopCabinetsBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.UpdateWaiterbindingStatusJson;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

public class YwyWaiterChangeTableActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_merNum)
    TextView tvMerNum;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private YwyChangeTableAdapter adapter;
    /**
     * Shared with the adapter by reference, so the query callback fills this same list and then
     * only has to notify the adapter.
     */
    private List<QueryWaiterShopCabinetsBean> list;
    private long shopId;
    private int waiterId;
    /**
     * Filled by tables() right before the dialog is shown and read by bindingWaiterShopCabinets(),
     * so it always reflects the selection at the time of the last submit click.
     */
    private String cabinetIds;
    private Dialog dialog;
    /**
     * Default wording for changing an existing binding; initView replaces it in bind mode, and the
     * dialog copies it only once, when it is first built.
     */
    private String dialogMessage = "您确定要变更桌号绑定关系吗？";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_waiter_change_table);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        tvTitle.setText("商户关系绑定");
        // A missing extra counts as 1 (change mode); only an explicit 0 switches the button and
        // dialog text to first-time binding.
        int status = getIntent().getIntExtra("status", 1);
        // -1 marks a missing id; the query below runs only when both ids are present, so a screen
        // opened without them shows an empty grid.
        shopId = getIntent().getLongExtra("shopId",-1);
        waiterId = getIntent().getIntExtra("waiterId",-1);
        ScShop scShop = (ScShop) getIntent().getSerializableExtra("scShop");
        setData(scShop);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Turns off nested scrolling so the grid scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new YwyChangeTableAdapter(this, list);
        recyclerView.setAdapter(adapter);
        if(0 == status){
            btnSubmit.setText("确认绑定");
            dialogMessage = "您确定要进行关系绑定吗？";
        }
        adapter.setItemClickListener(this);
        if(shopId != -1 && waiterId != -1) {
            queryWaiterShopCabinets();
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Rebuilds cabinetIds from the current selection before the check below, so the
                // dialog never confirms stale ids.
                tables();
                // An empty selection yields an empty string, so no dialog appears and nothing is
                // sent.
                if(!TextUtils.isEmpty(cabinetIds)){
                    // The dialog is built lazily on the first submit and reused afterwards.
                    if(dialog == null){
                        myDialog();
                    }
                    dialog.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position,int statuts) {
        // Submit stays enabled only while the adapter holds at least one selected table, whatever
        // item or status was clicked.
        if(adapter.getChangeId().size() == 0){
            btnSubmit.setEnabled(false);
        }else {
            btnSubmit.setEnabled(true);
        }

    }
    //商户柜桌查询
    private void queryWaiterShopCabinets() {
        RetrofitFactory.getInstence().API().queryWaiterShopCabinets(new UpdateWaiterbindingStatusJson(shopId,waiterId))
                .compose(setThread())
                .subscribe(new BaseObserver3<List<QueryWaiterShopCabinetsBean>>(this) {
                    @Override
                    protected void onSuccees(Result<List<QueryWaiterShopCabinetsBean>> t) throws Exception {
                        L.e("t===", t.toString());
                       // A null payload adds nothing, but the adapter is still notified and the
                       // button state still checked.
                       if(t.getData() != null){
                           list.addAll(t.getData());
                       }
                        adapter.notifyDataSetChanged();
                        // Disables submit when nothing is preselected after loading; it is never
                        // re-enabled here, only by a later item click.
                        if(adapter.getChangeId().size() == 0){
                            btnSubmit.setEnabled(false);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    //商户关系变更绑定
    private void bindingWaiterShopCabinets() {
        RetrofitFactory.getInstence().API().bindingWaiterShopCabinets(new UpdateWaiterbindingStatusJson(shopId,waiterId,cabinetIds))
                .compose(setThread())
                .subscribe(new BaseObserver3<Integer>(this) {
                    @Override
                    protected void onSuccees(Result<Integer> t) throws Exception {
                        L.e("t===", t.toString());
                        if(t.getData() != null){
                            // Any non-negative count counts as success; a negative value only
                            // shows a failure toast, and a null payload does nothing.
                            if(t.getData() >= 0) {
                                showToast("桌号绑定关系变更成功");
                                Intent intent = new Intent(YwyWaiterChangeTableActivity.this,YwyWaiterMagActivity.class);
                                // CLEAR_TOP reuses an existing management screen in the back stack
                                // and finishes the screens above it, so the user lands back there
                                // instead of stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }else {
                                showToast("失败");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }
    private void tables(){
        SparseLongArray array = adapter.getChangeId();
        // Joins the adapter's selected values in their array order, appending a comma after each
        // and dropping the last one; for the values 12 and 15 the builder holds "12,15," and ends
        // as "12,15".
        if (array.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < array.size(); i++) {
                stringBuilder.append(array.valueAt(i) + ",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            cabinetIds = stringBuilder.toString();
            System.out.println("============cabinetIds:"+cabinetIds);
            stringBuilder.replace(0, stringBuilder.toString().length() - 1, "");
        }else {//移除所有桌号
            cabinetIds = "";
        }
    }
    private void setData(ScShop scShop){
        if(scShop != null) {
            tvMerNum.setText(scShop.getShopCode());
            tvMerName.setText(scShop.getShopShortName());
            // Detail address and house number are joined with no separator; a null shop leaves
            // every text view as the layout set it.
            tvAddress.setText(scShop.getDetailAddr()+scShop.getHouseno());
            tvName.setText(scShop.getContactName());
            tvPhone.setText(scShop.getContactMobile());
        }
    }
    //确认变更绑定对话框
    public void myDialog() {
        // Clearing the window background to transparent lets only the inflated layout's own
        // background show.
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText(dialogMessage);
        // The view with id tv_cancel is labelled as confirm and sends the binding, while tv_call
        // is labelled cancel and only closes the dialog.
        tvCancel.setText("确定");
        tvCall.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the cabinetIds computed at this click, and the dialog is
                // dismissed straight away without waiting for the response.
                bindingWaiterShopCabinets();
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
    }
}
