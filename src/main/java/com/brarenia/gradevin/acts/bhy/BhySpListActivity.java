/*
 * Shows the lines of one replenishment order and hands the chosen quantities to the next screen.
 * onCreate reads the order "id" extra, sets up a DlsBhMxAdapter over the shared list and calls
 * getBhInfoById. On success that method refills the list with rows whose data status is "1",
 * preselects each row and fills both totals. When the adapter edits a row it calls back into
 * change(), which recounts the actual total and turns commit on or off. Commit first checks that
 * no selected row has a zero count, then sends the selected item ids and counts to
 * BhyUploadBhSignedActivity.
 */
package com.brarenia.gradevin.acts.bhy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBhMxAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.ItemNumInfo;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BhySpListActivity extends BaseActivity implements MyItemClickListener, DlsBhMxAdapter.BhEdittextChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_ywy_name)
    TextView tvYwyName;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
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
    Button tvCommit;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_bzr_name)
    TextView tvBzrName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_bz_content)
    TextView tvBzContent;
    @BindView(R.id.lin_conetent)
    LinearLayout linConetent;
    @BindView(R.id.tv_cant_bh)
    Button tvCantBh;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.re_remark)
    RelativeLayout reRemark;
    /**
     * Order id as passed in the intent; getBhInfoById turns it into a Long for the query, so a
     * missing or non-numeric id fails there.
     */
    private String id;
    private DlsBhMxAdapter adapter;
    /**
     * The adapter is built on this same list instance, so rows appear by clearing and refilling
     * this list and then notifying the adapter.
     */
    private List<IcReplenishOrderDetailBean> list = new ArrayList<>();
    /**
     * Rebuilt from the selected rows on every change() and commit.
     */
    private List<IcReplenishOrderDetailBean> sjBhlist = new ArrayList<>();
    /**
     * Payload of item id and chosen count pairs that is passed to the signing screen.
     */
    private List<ItemNumInfo> items=new ArrayList<>();

    private int wholeDBHNum;//待补货数量

    private boolean isOkToAdd = true;//商品增加是否符合条件，默认为可以增加

    private int sjBHNum = 0;//实际补货数量

    /**
     * Kept as a field so the dialog's click handler can dismiss the dialog it belongs to.
     */
    private AlertDialog spDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_sp_list);
        // The bound views are null until this call, so the title can only be set after it.
        ButterKnife.bind(this);
        tvTitle.setText("补货明细");
        // Must be read before initData, because initData starts the fetch that parses it.
        id = getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        adapter = new DlsBhMxAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        // Registers change() as the callback the adapter uses after a row's selection or count is
        // edited.
        adapter.setListener(this);
        getBhInfoById();
    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_cant_bh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                items.clear();
                sjBhlist.clear();
                isOkToAdd = true;
                // First pass only validates: it stops at the first selected row whose count is 0
                // and shows a toast, so nothing is sent.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isClicked()) {
                        if (Long.valueOf(list.get(i).getChooseNum()) == 0) {
                            isOkToAdd = false;
                            showToast("商品补货数量不能为0");
                            break;
                        }
                    }
                }
                if (isOkToAdd) {
                    items.clear();
                    sjBhlist.clear();
                    // Second pass builds the payload from selected rows only. For example, rows A
                    // (selected, 3), B (not selected, 5) and C (selected, 2) give items [(A, 3),
                    // (C, 2)].
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isClicked()) {

                            items.add(new ItemNumInfo(Long.valueOf(list.get(i).getItemId()),Long.valueOf(list.get(i).getChooseNum())));

                            sjBhlist.add(list.get(i));
                        }
                    }
                    Intent intent1 = new Intent(BhySpListActivity.this, BhyUploadBhSignedActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",id);
                    // The cast holds because ArrayList is Serializable.
                    bundle.putSerializable("infos",(Serializable)items);
                    intent1.putExtra("bundle",bundle);
                    startActivity(intent1);
                    // This screen is closed, so going back from the signing screen skips it.
                    finish();
                }

                break;
            case R.id.tv_cant_bh:
                // The refusal path passes only the order id and leaves this screen open.
                Intent intent1 = new Intent(BhySpListActivity.this, BhyUploadRefusedInfoActivity.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
        }
    }

    private void getBhInfoById() {
        RetrofitFactory.getInstence().API()
                .queryReplenishOrderInfo(new QueryReplenishOrderInfoJson(Long.valueOf(id)))
                .compose(setThread())
                .subscribe(new BaseObserver<IcReplenishOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcReplenishOrderInfo> t) throws Exception {
                        // Clearing first keeps a repeated fetch from adding rows twice.
                        list.clear();
                        tvShName.setText(t.getData().getReplenishOrder().getShopName());
                        tvYwyName.setText(t.getData().getReplenishOrder().getAgentOpName());
                        IcReplenishOrderDetailBean detailBean = new IcReplenishOrderDetailBean();
                        for (int i = 0; i < t.getData().getDetails().size(); i++) {
                            if (t.getData().getDetails().get(i).getDataStatus().equals("1")) {
                                detailBean = t.getData().getDetails().get(i);
                                // Both totals start from the same balances. For example, balances
                                // "4" and "6" give 10 for each, and each row starts selected with
                                // its count equal to its balance.
                                wholeDBHNum = wholeDBHNum + Integer.valueOf(detailBean.getBalanReplNum());
                                sjBHNum = sjBHNum + Integer.valueOf(detailBean.getBalanReplNum());
                                detailBean.setClicked(true);
                                detailBean.setFocused(true);
                                detailBean.setChooseNum(Integer.valueOf(detailBean.getBalanReplNum()));
                                list.add(detailBean);
                            }
                        }

                        tvDbhNum.setText(wholeDBHNum + "");
                        tvSjbhNum.setText(sjBHNum + "");
                        // The remark block, with its author and time, is shown only when the
                        // remark text is non-empty.
                        if (!TextUtils.isEmpty(t.getData().getReplenishOrder().getRemark())) {
                            reRemark.setVisibility(View.VISIBLE);
                            tvBzrName.setText("备注人：" + t.getData().getReplenishOrder().getDeliveryName());
                            tvBzContent.setText(t.getData().getReplenishOrder().getRemark());
                            // Rewrites a 14-digit yyyyMMddHHmmss time into "yyyy-MM-dd HH:mm".
                            tvTime.setText(DateUtils.formatToFormat(t.getData().getReplenishOrder().getModifyTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
                        } else {
                            reRemark.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are logged and commit is disabled; the list and totals keep
                        // their previous contents.
                        L.e("t=====eeeeeee", e.toString());
                        // On a network or parse failure, commit is turned off and the list and
                        // totals are left as they were.
                        tvCommit.setEnabled(false);
                    }

                    @Override
                    protected void onCodeError(Result<IcReplenishOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        // A server-side error code is handled like a failure: it is logged and
                        // commit is turned off.
                        tvCommit.setEnabled(false);
                    }
                });
    }


    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    /**
     * Recounts the actual total from the selected rows. For example, selected counts 3 and 2 show
     * 5, and with no row selected it shows 0 and commit is turned off.
     */
    @Override
    public void change() {
        sjBHNum = 0;
        sjBhlist.clear();
        for (int m = 0; m < list.size(); m++) {
            if (list.get(m).isClicked()) {
                sjBHNum = sjBHNum + list.get(m).getChooseNum();
                sjBhlist.add(list.get(m));

            }
        }
        tvSjbhNum.setText(sjBHNum + "");
        if (sjBhlist.size() == 0) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }


    /**
     * Builds a dialog that shows sure in tv_one and cancel in tv_two, hiding tv_two when cancel is
     * empty. Only tv_three gets a listener: type 1 closes the dialog and the screen, type 2
     * deselects items, and any other type does nothing.
     */
    public void selectPhotoDialog(String sure, String cancel, int type, String[] array) {
        AlertDialog.Builder builder = new AlertDialog.Builder (mContext);
        View view = View.inflate(mContext, R.layout.layout_dlsaddsp_dialog, null);
        //初始化视图
        TextView tv_one = view.findViewById(R.id.tv_one);
        TextView tv_two = view.findViewById(R.id.tv_two);

        TextView tv_three = view.findViewById(R.id.tv_three);
        tv_one.setText(sure);

        tv_two.setText(cancel);
        if (TextUtils.isEmpty(cancel)) {
            tv_two.setVisibility(View.GONE);
        }
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    spDialog.dismiss();
                    BhySpListActivity.this.finish();
                } else if (type == 2) {
                    spDialog.dismiss();
                    // Only entries from index 2 onward are compared with item ids. Every matching
                    // row is unfocused and deselected.
                    for (int i = 2; i < array.length; i++) {
                        for (IcReplenishOrderDetailBean detailBean : list) {
                            if (detailBean.getItemId().equals(array[i])) {
                                detailBean.setFocused(false);
                                detailBean.setClicked(false);
                            }
                        }
                    }
                    // change() recounts the total and commit state before the list is redrawn.
                    change();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.setView(view);
        // spDialog is assigned before show, so it is already set when the click handler reads it.
        spDialog = builder.create();
        spDialog.show();

    }
}
