/*
 * Shows a paged, pull-to-refresh list of merchants' pending restock orders, keeping only entries
 * whose totalBalanReplNum is above zero, and lets the user pick rows to restock. Three things hold
 * the selection and must agree: each bean's clicked flag, the clickedList copy of the selected
 * beans, and the count plBhnum, which also sets the commit button label. The adapter reports
 * row-level changes through change(), and the select-all bar sets every flag at once. Committing
 * one row opens the single-order detail screen, while committing several passes order ids and shop
 * ids to the batch screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBhAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.AgentMyItemPageJson;
import com.brarenia.gradevin.bean.IcReplenishOrderCountBean;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter calls back into this activity for both row taps (onItemClick) and selection changes
 * (change).
 */
public class DlsBHListActivity extends BaseActivity implements MyItemClickListener, DlsBhAdapter.ImgClickedBHListChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_commit_pl)
    TextView tvCommitPl;
    @BindView(R.id.lin_plbh_clicked)
    LinearLayout linPlbhClicked;
    @BindView(R.id.img_plbh_clicked)
    ImageView imgPlbhClicked;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View viewNodata;
    @BindView(R.id.lin_plbh)
    LinearLayout linPlbh;
    /**
     * One-based page for the next request: refresh and onResume reset it to 1, and load-more
     * increases it.
     */
    private int page = 1;
    private DlsBhAdapter adapter;
    /**
     * Whether the select-all toggle is on; change() turns it off after any row-level change, even
     * when every row ends up ticked.
     */
    private boolean isClicked;
    private List<IcReplenishOrderCountBean> list = new ArrayList<>();
    private List<IcReplenishOrderCountBean> clickedList = new ArrayList<>();
    /**
     * Number of selected rows: 0 makes commit show a toast, 1 opens the single-order screen, and
     * more opens the batch screen.
     */
    private int plBhnum;
    /**
     * Cleared and refilled on each batch commit, so they hold only the ids of the latest commit,
     * in clickedList order.
     */
    private List<String> clickedIds = new ArrayList<>();
    private List<String> clickedShopIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhlist);
        ButterKnife.bind(this);
        tvTitle.setText("商品补货");
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("补货记录");
        tvNodata.setText("暂无待补货商户");
        initData();
    }

    private void initData() {
        // The adapter is built over list, and rows are updated by changing list and then calling
        // notifyDataSetChanged.
        adapter = new DlsBhAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setListChangeListener(this);
        adapter.notifyDataSetChanged();
        // 下拉刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // 上拉加载
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes at once instead of waiting for the response; the page-1
                // response is what clears the old rows.
                refreshlayout.finishRefresh();
                page = 1;
                getBhList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is advanced before the request, so getBhList asks for the next page and its
                // rows are appended after the existing ones.
                refreshlayout.finishLoadMore();
                page++;
                getBhList();
            }
        });
        // Tapping the search field opens a separate search screen with a "from" extra of "5"; this
        // list is not filtered here.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "5");
                startActivity(intent);
            }
        });
        // onResume also requests page 1 right after onCreate, and because every page-1 response
        // clears list first, rows do not double.
        getBhList();
    }

    @OnClick({R.id.iv_back, R.id.lin_plbh_clicked, R.id.tv_btn, R.id.tv_commit_pl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_plbh_clicked:
                // Emptied before either branch, so deselecting leaves it empty and select-all
                // refills it from scratch without duplicates.
                clickedList.clear();
                if (isClicked) {
                    //如果是点击状态，点击之后变为不是点击状态
                    imgPlbhClicked.setImageResource(R.mipmap.ic_choose_no);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isClicked()) {
                            list.get(i).setClicked(false);
                        }
                    }
                    plBhnum = 0;
                    tvCommitPl.setText("补货");
                    isClicked = false;
                } else {
                    //如果不是点击状态，点击之后变为点击状态
                    imgPlbhClicked.setImageResource(R.mipmap.ic_choose_yes);
                    // The count comes from adapter.getItemCount(); with 4 rows the label becomes
                    // 补货（4）, and with none it stays plain 补货.
                    if (adapter.getItemCount() == 0) {
                        tvCommitPl.setText("补货");
                    } else {
                        tvCommitPl.setText("补货（" + adapter.getItemCount() + "）");
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isClicked()) {
                            list.get(i).setClicked(true);
                        }
                    }
                    // Every loaded row, including rows already ticked one by one, goes into
                    // clickedList; this is safe because the list was cleared above.
                    clickedList.addAll(list);
                    plBhnum = adapter.getItemCount();
                    isClicked = true;
                }
                // A single full redraw after the flags change makes the row checkboxes match the
                // new state.
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_commit_pl:
                // The branch uses plBhnum rather than clickedList.size(); both are set together in
                // select-all, change() and onResume.
                if (plBhnum == 0) {
                    showToast("请选择商家");
                } else if (plBhnum == 1) {
                    Intent intent = new Intent(mContext, DlsBhMxActivity.class);
                    // With exactly one selection, the detail screen gets that item's replenish
                    // order id.
                    intent.putExtra("id", clickedList.get(0).getReplenishOrder().getId());
                    startActivity(intent);
                } else {
                    clickedIds.clear();
                    clickedShopIds.clear();
                    // Ids and shop ids are added in pairs, so index i in both extras refers to the
                    // same order.
                    for (int i = 0; i < clickedList.size(); i++) {
                        clickedIds.add(clickedList.get(i).getReplenishOrder().getId());
                        clickedShopIds.add(clickedList.get(i).getReplenishOrder().getShopId());
                    }
                    Intent intent = new Intent(mContext, DlsPlbhMxActivity.class);
                    intent.putExtra("num", "" + clickedList.size());
                    intent.putStringArrayListExtra("ids", (ArrayList<String>) clickedIds);
                    intent.putStringArrayListExtra("clickedShopIds", (ArrayList<String>) clickedShopIds);
                    startActivity(intent);
                }
                break;
            case R.id.tv_btn:
                // The record screen opens only while the button label is not the cancel text.
                if (!tvBtn.getText().equals("取消")) {
                    startActivity(new Intent(mContext, DlsBHJLActivity2.class));
                }
                break;
        }
    }

    public void onViewClicked() {
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent = new Intent(mContext, DlsBhMxActivity.class);
        intent.putExtra("id", list.get(position).getReplenishOrder().getId());
        startActivity(intent);
    }

    private void getBhList() {
        // The page is captured at send time so the response knows whether it answers a page-1
        // request, even if page changed meanwhile.
        final int requestPage = page;
        RetrofitFactory.getInstence().API()
                .agentQueryMyWaitReplenishOrderCountPage(new AgentMyItemPageJson(page, 10, ""))
                .compose(setThread()).subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                if (requestPage == 1) {
                    list.clear();
                }
                // Only entries with totalBalanReplNum above zero are kept; for example, a page of
                // 10 with 3 zero entries adds 7 rows, and a page can add none. Kept beans start
                // unselected.
                for (int i = 0; i < t.getData().getData().size(); i++) {
                    if (t.getData().getData().get(i).getTotalBalanReplNum() > 0) {
                        IcReplenishOrderCountBean bean = t.getData().getData().get(i);
                        bean.setClicked(false);
                        list.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
                L.e("size===", list.size() + "");
                // An empty list hides the rows and the bottom bar, including select-all and
                // commit, and shows the empty view instead.
                if (list.size() == 0) {
                    viewNodata.setVisibility(View.VISIBLE);
                    rvMerchants.setVisibility(View.GONE);
                    reBottom.setVisibility(View.GONE);
                } else {
                    viewNodata.setVisibility(View.GONE);
                    rvMerchants.setVisibility(View.VISIBLE);
                    reBottom.setVisibility(View.VISIBLE);
                }
                L.e("result==", t.toString());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee", e.toString());
            }

            @Override
            protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });
    }

    @Override
    public void change() {
        plBhnum = 0;
        isClicked = false;
        clickedList.clear();
        imgPlbhClicked.setImageResource(R.mipmap.ic_choose_no);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isClicked()) {
                clickedList.add(list.get(i));
                plBhnum++;
            }
        }
        if (plBhnum == 0) {
            tvCommitPl.setText("补货");
        } else {
            tvCommitPl.setText("补货（" + plBhnum + "）");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the detail or batch screens clears the selection, resets the label and
        // icon, and reloads page 1 with every flag false.
        plBhnum = 0;
        isClicked = false;
        clickedList.clear();
        tvCommitPl.setText("补货");
        imgPlbhClicked.setImageResource(R.mipmap.ic_choose_no);
        page = 1;
        getBhList();
    }
}
