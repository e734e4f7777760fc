/*
 * Shows the pending lines of one replenishment order and submits the chosen lines and quantities
 * as a pick order. onCreate reads the order id from the intent, wires the adapter over list, and
 * fetches the order. Only details with status "1" are listed, each preselected with its
 * outstanding balance as the quantity. The adapter calls change() on edits to recompute the actual
 * total and sjBhlist and to toggle the commit button. Commit rejects selected zero quantities,
 * asks for confirmation, then builds items and posts them. A reply with code -1 opens
 * DlsBhResultActivity, and error messages containing "$" are parsed into dialogs.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBhMxAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CreatePickOrderJson;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.ItemNumInfo;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 补货订单的明细
 */
public class DlsBhMxActivity extends BaseActivity implements MyItemClickListener, DlsBhMxAdapter.BhEdittextChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.tv_ywy_name)
    TextView tvYwyName;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_commit)
    Button tvCommit;

    private DlsBhMxAdapter adapter;
    /**
     * Rows shown by the adapter; the adapter gets this same list instance, so clearing and
     * refilling it followed by notifyDataSetChanged updates the screen.
     */
    private List<IcReplenishOrderDetailBean> list=new ArrayList<>();

    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.tv_dbh_num)
    TextView tvDbhNum;
    @BindView(R.id.tv_sjbh)
    TextView tvSjbh;
    @BindView(R.id.tv_sjbh_num)
    TextView tvSjbhNum;
    /**
     * Selected rows, rebuilt by change() and by the confirm dialog; passed to the result screen on
     * success.
     */
    private List<IcReplenishOrderDetailBean> sjBhlist=new ArrayList<>();
    /**
     * Item id and quantity pairs sent to agentCreatePickOrder, rebuilt from the selected rows when
     * the user confirms.
     */
    private List<ItemNumInfo> items = new ArrayList<>();
    private boolean isOkToAdd=true;
    private String id;
    private int sjBHNum=0;
    /**
     * Summed over every status "1" detail in onSuccees; balances of 3 and 5 give 8.
     */
    private int wholeDBHNum;//待补货总数
    /**
     * Kept as a field so the dialog button's listener can dismiss it; each selectPhotoDialog call
     * replaces it.
     */
    private AlertDialog spDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bh_mx);
        ButterKnife.bind(this);

        tvTitle.setText("补货明细");

        // The id must parse as a long later, so a missing or non-numeric extra makes Long.valueOf
        // throw when the request is built.
        id=getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        adapter=new DlsBhMxAdapter(mContext,list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        // Registers this activity as the adapter's edit listener, so quantity or selection changes
        // reach change().
        adapter.setListener(this);

        // Fetched only after the adapter is set, so onSuccees can fill list and notify it.
        getBhInfoById();
    }


    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit://提交补货
                items.clear();
                sjBhlist.clear();

                // Reset on every commit so an earlier rejection does not block this attempt.
                isOkToAdd=true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isClicked()) {
                        // Only selected rows are checked; the first selected row with quantity 0
                        // shows the toast and stops the scan, so no dialog opens.
                        if (Long.valueOf(list.get(i).getChooseNum())==0){
                            isOkToAdd=false;
                            showToast("商品补货数量不能为0");
                            break;
                        }
                    }
                }

                if (isOkToAdd){
                    // Type 1 tells the confirm button to build items and submit.
                    showSucDialog("您确定要补货吗？", "取消", "确定",1);
                }
                break;
        }
    }

    private void getBhInfoById() {
        RetrofitFactory.getInstence().API()
                .agentQueryReplenishOrderInfo(new QueryReplenishOrderInfoJson(Long.valueOf(id)))
                .compose(setThread())
                .subscribe(new BaseObserver<IcReplenishOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcReplenishOrderInfo> t) throws Exception {
                        // Cleared before refilling so the rows from a repeated response are not
                        // added twice.
                        list.clear();
                        tvShName.setText(t.getData().getReplenishOrder().getShopName());
                        tvYwyName.setText(t.getData().getReplenishOrder().getAgentOpName());

                        IcReplenishOrderDetailBean bean=new IcReplenishOrderDetailBean();
                        for (int i = 0; i < t.getData().getDetails().size(); i++) {
                            // Only rows with status "1" are kept; rows with other statuses are
                            // left out of list and out of the total.
                            if (t.getData().getDetails().get(i).getDataStatus().equals("1")){//是否是待补货状态
                                bean=t.getData().getDetails().get(i);
                                wholeDBHNum=wholeDBHNum+Integer.valueOf(bean.getBalanReplNum());

                                // Preselected with quantity equal to the outstanding balance, so
                                // submitting without edits requests the full remaining amount per
                                // row.
                                bean.setClicked(true);
                                bean.setFocused(true);
                                bean.setChooseNum(Integer.valueOf(bean.getBalanReplNum()));
                                list.add(bean);
                            }
                        }
                        tvDbhNum.setText(wholeDBHNum+"");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result<IcReplenishOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }


    private void commitBhList(){
        RetrofitFactory.getInstence().API()
                .agentCreatePickOrder(new CreatePickOrderJson(Long.valueOf(id),items))
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t=====", t.toString());

                        // Only code -1 moves on to the result screen; any other code that reaches
                        // onSuccees is only logged.
                        if (t.getCode()==-1){
                            Intent intent = new Intent(mContext, DlsBhResultActivity.class);
                            intent.putExtra("list", (Serializable) sjBhlist);
                            intent.putExtra("name",tvShName.getText().toString());

                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        String errorMsg = t.getMessage();
                        //确认提交补货
                        if (errorMsg.contains("$")) {
                            String[] array = errorMsg.split(",");
                            // Reason 1 uses dialog type 1, whose button closes this screen.
                            if (array[1].equals("1")) {//商户状态状态不是营业中：1
                                selectPhotoDialog("商户状态异常，提交失败", null, 1, null);
                            } else if (array[1].equals("2")) {//商品状态为不可售卖：2
                                StringBuffer two = new StringBuffer();
                                // Collects the names of the rows whose item id matches a listed
                                // id, one per line, for the dialog's second text.
                                for (int i = 2; i < array.length; i++) {
                                    for (IcReplenishOrderDetailBean bean : list) {
                                        if (array[i].equals(bean.getItemId())) {
                                            two.append(bean.getItemName() + "\n");
                                        }
                                    }
                                }
                                // The parsed array is passed on so the dialog can deselect exactly
                                // those items.
                                selectPhotoDialog("以下商品状态异常，提交失败", two.toString(), 2, array);
                            }
                        } else if (t.getCode() == 401) {
                            // A 401 code without "$" also uses type 1 and so closes the screen.
                            selectPhotoDialog("您没有权限操作，提交失败", null, 1, null);
                        } else {
                            showToast(t.getMessage());
                        }
                    }
                });
    }

    //点击条目
    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    //更新实际补货数量
    @Override
    public void change() {
        // Recomputed from scratch over all rows each time; two selected rows with quantities 4 and
        // 6 give 10 and a two-element sjBhlist.
        sjBHNum=0;
        sjBhlist.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isClicked()) {
                sjBHNum=sjBHNum+list.get(i).getChooseNum();
                sjBhlist.add(list.get(i));
            }
        }
        tvSjbhNum.setText(sjBHNum+"");

        // Commit is disabled while no row is selected and enabled again as soon as one is.
        if (sjBhlist.size()==0){
            tvCommit.setEnabled(false);
        }else{
            tvCommit.setEnabled(true);
        }
    }

    /**
     * Shows one or two lines of text with a single button. Type 1 closes the activity; type 2
     * deselects the items whose ids are at index 2 onward of array, so array is read only for type
     * 2.
     */
    public void selectPhotoDialog(String one,String two,int type,String[] array) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View rootView = View.inflate(mContext, R.layout.layout_dlsaddsp_dialog, null);
        TextView tvOne = (TextView) rootView.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) rootView.findViewById(R.id.tv_two);
        TextView tvThree = (TextView) rootView.findViewById(R.id.tv_three);
        tvOne.setText(one);
        tvTwo.setText(two);

        // TextUtils.isEmpty is also true for null, so callers passing null get a single-line
        // dialog.
        if (TextUtils.isEmpty(two)){
            tvTwo.setVisibility(View.GONE);
        }

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==1) {
                    spDialog.dismiss();
                    finish();
                }else if (type==2){
                    spDialog.dismiss();

                    // Starts at index 2 to skip the two leading fields of the split message.
                    for (int i = 2; i < array.length; i++) {
                        for (IcReplenishOrderDetailBean bean : list) {
                            if (bean.getItemId().equals(array[i])){
                                bean.setFocused(false);
                                bean.setClicked(false);
                            }
                        }
                    }
                    // change() runs before the adapter refresh, so the actual total and the commit
                    // button already reflect the deselected rows.
                    change();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        builder.setView(rootView);
        spDialog = builder.create();
        spDialog.show();
    }

    //确定取消弹窗
    public void showSucDialog(String content, String first, String second,int type) {
        // Confirm dialog: cancel only dismisses. For type 1, confirm rebuilds items and sjBhlist
        // from the currently selected rows and then submits.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_call = (TextView) inflate.findViewById(R.id.tv_call);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        tv_phone.setTextColor(getResources().getColor(R.color.c333333));
        tv_cancel.setText(first);
        tv_call.setText(second);
        tv_phone.setText(content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type==1){//补货确定
                    items.clear();
                    sjBhlist.clear();

                    // Rebuilt here, not taken from the commit click, so they match the selection
                    // at the moment the user confirms.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isClicked()) {
                            // The item id string is parsed to a long, and the int quantity is
                            // widened to a long for the request.
                            items.add(new ItemNumInfo(Long.valueOf(list.get(i).getItemId()),Long.valueOf(list.get(i).getChooseNum())));
                            sjBhlist.add(list.get(i));
                        }
                    }

                    commitBhList();
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }
}
