/*
 * Shows a batch-replenishment detail list and submits the chosen items as one replenishment order.
 * onCreate reads the order ids and shop ids chosen on the previous screen, and initData converts
 * the order ids to Long and fetches the pending items. The response fills list, which the adapter
 * displays directly. The adapter calls change whenever a row's selection or quantity changes, and
 * that recomputes the actual total. Commit opens a confirm dialog; its confirm button collects the
 * clicked items and sends them with the earlier shop ids, and success opens the result screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsPlBhMxAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.ApiPickBatchResult;
import com.brarenia.gradevin.bean.CreatePickOrderBatchJson;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishItemsGroupJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量补货明细
 */
public class DlsPlbhMxActivity extends BaseActivity implements DlsPlBhMxAdapter.BhEdittextChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.re_title_content)
    LinearLayout reTitleContent;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.tv_dbh_num)
    TextView tvDbhNum;
    @BindView(R.id.tv_sjbh)
    TextView tvSjbh;
    @BindView(R.id.tv_sjbh_num)
    TextView tvSjbhNum;
    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sh_nums)
    TextView tvShNums;
    @BindView(R.id.view_line2)
    View viewLine2;


    private DlsPlBhMxAdapter adapter;
    //总待补货量
    private int wholeDBHNum;
    /**
     * Rows shown by the adapter, which holds this same instance, so items are added here and then
     * announced with notifyDataSetChanged rather than replaced.
     */
    private List<IcReplenishOrderDetailBean> list = new ArrayList<>();
    /**
     * Scratch list rebuilt on each confirm with only the clicked rows; it is cleared first so an
     * earlier confirm leaves nothing behind.
     */
    private List<IcReplenishOrderDetailBean> bhList = new ArrayList<>();
    //跳转前选中的待补货单ids
    List<String> clickedIds = new ArrayList<>();
    //跳转前选中的商户ids
    List<String> clickedShopIdsFromLast = new ArrayList<>();

    //本页面选中的商户ids
    List<String> clickedShopIds = new ArrayList<>();

    //实际补货量
    private int sjBHNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_plbh_mx);
        ButterKnife.bind(this);
        tvTitle.setText("批量补货明细");
        // The "num" extra is a shop count already in text form; the label appends the unit
        // character after it.
        tvShNums.setText(getIntent().getStringExtra("num") + "家");
        // Both id lists replace the empty defaults; the "ids" extra must be present, since
        // initData reads its size straight away.
        clickedIds = getIntent().getStringArrayListExtra("ids");
        clickedShopIdsFromLast = getIntent().getStringArrayListExtra("clickedShopIds");
      initData();
    }


    private void initData() {

        // The adapter is given list itself, and this activity is set as its listener, so row edits
        // come back through change.
        adapter = new DlsPlBhMxAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(this);
        // Each id string must parse as a long, or Long.valueOf throws NumberFormatException before
        // any request is made; an empty "ids" list sends an empty array.
        Long[] ids = new Long[clickedIds.size()];
        for (int i = 0; i < clickedIds.size(); i++) {
            ids[i] = Long.valueOf(clickedIds.get(i));
        }
        getDBHlist(ids);
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Type 1 is the only value the dialog's confirm button acts on, so passing 1 makes
                // confirm submit the order.
                showSucDialog("您确定要补货吗？", "取消", "确定", 1);
                break;
        }
    }

    /**
     * 查询我的待补货单项列表（集合）
     */
    private void getDBHlist(Long[] ids) {
        RetrofitFactory.getInstence().API()
                .agentQueryMyWaitReplenishItemsGroup(new QueryMyWaitReplenishItemsGroupJson(ids))
                .compose(setThread())
                .subscribe(new BaseObserver<List<IcReplenishOrderDetailBean>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<IcReplenishOrderDetailBean>> t) throws Exception {
                        L.e("t=====", t.toString());
                        // Every returned item starts selected, with its chosen quantity equal to
                        // its outstanding replenish amount, and that amount is added to the
                        // pending total. For example, items with balances "5" and "3" give a total
                        // of 8. The balance strings must be integers, or Integer.valueOf throws.
                        for (int i = 0; i < t.getData().size(); i++) {
                            IcReplenishOrderDetailBean bean = t.getData().get(i);
                            bean.setClicked(true);
                            bean.setChooseNum(Integer.valueOf(bean.getBalanReplNum()));
                            // wholeDBHNum is never reset, so the total matches the list because
                            // this request runs once per screen.
                            wholeDBHNum = wholeDBHNum + Integer.valueOf(bean.getBalanReplNum());
                            list.add(bean);
                        }
                        // The actual-total label is not set here; it stays unchanged until the
                        // adapter first calls change.
                        tvDbhNum.setText("" + wholeDBHNum);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(Result<List<IcReplenishOrderDetailBean>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are only logged; the list keeps whatever it held before.
                        L.e("t=====eeeeeee", e.toString());
                    }

                });
    }

    /**
     * 待补货单批量确认（补货）
     */
    private void plBh(Long[] shopIds, Long[] itemIds) {
        RetrofitFactory.getInstence().API()
                .agentCreatePickOrderBatch(new CreatePickOrderBatchJson(shopIds, itemIds))
                .compose(setThread())
                .subscribe(new BaseObserver<ApiPickBatchResult>(mContext) {
                    @Override
                    protected void onSuccees(Result<ApiPickBatchResult> t) throws Exception {
                        L.e("t=====", t.toString());
                        // Success moves to the result screen carrying the response data, and this
                        // screen stays on the back stack; putExtra needs that data to be
                        // Serializable or Parcelable.
                        Intent intent = new Intent(mContext, DlsPlbhResultActivity.class);
                        intent.putExtra("bean", t.getData());
                        startActivity(intent);
                    }

                    @Override
                    protected void onCodeError(Result<ApiPickBatchResult> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        // Server-side rejections show the server's message to the user after the
                        // base handling.
                        showToast(t.getMessage());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                });
    }


    @Override
    public void change() {
        // Recomputes from zero over all rows instead of adjusting by the edited row; for example,
        // selected rows choosing 4 and 2 plus an unselected row choosing 7 give 6.
        sjBHNum = 0;
        for (int i=0;i<list.size();i++){
            if(list.get(i).isClicked()){
                sjBHNum=sjBHNum+list.get(i).getChooseNum();

            }
        }

        tvSjbhNum.setText(""+sjBHNum);
    }

    /**
     * 自定义dialog
     *
     * @param title    内容
     * @param btnLeft  左边按钮
     * @param btnRight 右边按钮
     */
    public void showSucDialog(String title, String btnLeft, String btnRight, final int type) {
        //自定义样式Dialog
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        //获取dialog的view对象
        View call = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        // 获取控件
        TextView tvCancel = call.findViewById(R.id.tv_cancel);
        // The dialog reuses the call layout: tv_phone carries the question text, recoloured, while
        // tv_cancel and tv_call act as the left and right buttons.
        TextView tvCall = call.findViewById(R.id.tv_call);
        TextView tvPhone = call.findViewById(R.id.tv_phone);
        tvPhone.setTextColor(getResources().getColor(R.color.c333333));
        // 赋值
        tvCancel.setText(btnLeft);
        tvCall.setText(btnRight);
        tvPhone.setText(title);
        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        tvCall.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Any other type only closes the dialog.
                        if (type == 1) {
                            bhList.clear();
                            // Only rows still clicked are submitted; deselected rows are left out
                            // of the item ids.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isClicked()) {
                                    bhList.add(list.get(i));
                                    L.e("i==" + i, list.get(i).toString());
                                }
                            }
                            Long[] ids = new Long[bhList.size()];
                            for (int i = 0; i < bhList.size(); i++) {
                                // Each item id must parse as a long, or the confirm click throws
                                // before the request is sent.
                                ids[i] = Long.valueOf(bhList.get(i).getItemId());
                            }
                            // Shop ids come from the previous screen's selection, not from the
                            // rows here, so they are sent unchanged whichever rows were
                            // deselected.
                            Long[] shopIds = new Long[clickedShopIdsFromLast.size()];
                            for (int i = 0; i < clickedShopIdsFromLast.size(); i++) {
                                shopIds[i] = Long.valueOf(clickedShopIdsFromLast.get(i));
                            }

                            plBh(shopIds, ids);
                        }
                    }
                });
        // 设置view
        dialog.setContentView(call);
        // 显示弹出框
        dialog.show();
    }

}
