/*
 * Lists shops that need restocking, 10 per request, with pull-to-refresh and load-more, and lets
 * the user select shops before starting a restock batch. Each bean's isClicked flag, the
 * clickedList of selected beans and the count plBhnum track the selection. The adapter reports row
 * changes through change(), while the select-all bar sets every flag at once. Committing opens the
 * batch creation screen in state 1 with no ids when select-all is on, and in state 0 with the
 * selected shop ids otherwise.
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
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.DlsBhpcListAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShop;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplShopGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplShopGroupPageJson;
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

/*
商品补货
 */
public class DlsBhBeforeCreateListActivity extends BaseActivity implements MyItemClickListener, DlsBhpcListAdapter.ImgClickedBHListChangeListener {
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
     * Whether select-all is on; at commit this picks state 1 (all) or state 0 (listed ids).
     */
    private boolean isClicked;
    /**
     * Number of selected shops; zero blocks commit with a toast.
     */
    private int plBhnum;
    private int page = 1;
    private List<IcReplenishBatchShop> list = new ArrayList<>();
    private List<IcReplenishBatchShop> clickedList = new ArrayList<>();
    /**
     * Rebuilt from clickedList on every commit.
     */
    private List<String> clickedShopIds = new ArrayList<>();
    private DlsBhpcListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhpc_list);
        ButterKnife.bind(this);
        tvTitle.setText("商品补货");
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("补货批次");
        tvNodata.setText("暂无待补货商户");
        initData();
    }

    private void initData() {
        adapter = new DlsBhpcListAdapter(mContext, list);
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
                // Refresh clears the selection state before reloading, because the page-1 response
                // replaces every row with unselected beans.
                refreshlayout.finishRefresh();
                plBhnum = 0;
                isClicked = false;
                clickedList.clear();
                imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                page = 1;
                getBhList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number goes up before the request. If that request fails, it is
                // stepped back so the next load-more asks for the same page again.
                refreshlayout.finishLoadMore();
                page++;
                getBhList();
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search field opens a separate search screen instead of filtering
                // this list.
                Intent intent = new Intent(mContext, DlsBhBeforeCreateListSearchActivity.class);
                startActivity(intent);
            }
        });
        getBhList();
    }

    @OnClick({R.id.iv_back, R.id.lin_plbh_clicked, R.id.tv_btn, R.id.tv_commit_pl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_plbh_clicked:
                // Emptied first, so deselecting leaves it empty and select-all refills it without
                // duplicates.
                clickedList.clear();
                if (isClicked) {
                    //如果是点击状态，点击之后变为不是点击状态
                    imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClicked()) {
                            list.get(i).setIsClicked(false);
                        }
                    }
                    plBhnum = 0;
                    isClicked = false;
                } else {
                    //如果不是点击状态，点击之后变为点击状态
                    imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getIsClicked()) {
                            list.get(i).setIsClicked(true);
                        }
                    }
                    clickedList.addAll(list);
                    // The count comes from the adapter's item count, not from clickedList.size().
                    plBhnum = adapter.getItemCount();
                    isClicked = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_commit_pl:
                if (plBhnum == 0) {
                    showToast("请选择商家");
                } else {
                    // Shop ids are collected as strings in both branches, but they are passed on
                    // only when select-all is off.
                    clickedShopIds.clear();
                    for (int i = 0; i < clickedList.size(); i++) {
                        clickedShopIds.add("" + clickedList.get(i).getShop().getId());
                    }
                    // With select-all on, state 1 is sent with a null id list, so "all" is carried
                    // by the state alone. For example, 25 shops loaded over three pages give state
                    // 1 and no ids.
                    if (isClicked) {
                        commit(1, null);
                    } else {
                        commit(0, clickedShopIds);
                    }
                }
                break;
            case R.id.tv_btn:
                if (!tvBtn.getText().equals("取消")) {
                    // The batch list screen opens only while the button label is not the cancel
                    // text.
                    startActivity(new Intent(mContext, DlsBhpcListActivity.class));
                }
                break;
        }
    }

    @OnClick
    public void onViewClicked() {
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    private void getBhList() {
        // The page is captured at send time and compared with the live page when the response
        // arrives.
        final int requestPage = page;
        RetrofitFactory.getInstence().API()
                .queryNeedReplShopGroupPage(new QueryNeedReplShopGroupPageJson(page, 10, ""))
                .compose(setThread()).subscribe(new BaseObserver<QueryNeedReplShopGroupPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryNeedReplShopGroupPageBean> t) throws Exception {
                // Drops a response that is no longer current: if page 3 is in flight and a refresh
                // sets page to 1, the page-3 response is ignored (3 > 1) instead of being appended
                // to the fresh list.
                if (requestPage > page) {
                    return;
                }
                if (requestPage == 1) {
                    list.clear();
                }
                // Every returned shop is added without filtering, with its selection flag cleared.
                for (int i = 0; i < t.getData().getData().size(); i++) {

                    IcReplenishBatchShop bean = t.getData().getData().get(i);
                    bean.setIsClicked(false);
                    list.add(bean);

                }
                adapter.notifyDataSetChanged();
                L.e("size===", list.size() + "");
                // No rows hides the list and the bottom bar and shows the empty view.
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
                // The step back happens only if this request is still the latest and beyond page
                // 1. For example, page 3 failing while page is still 3 sets page to 2; if a
                // refresh set page to 1 meanwhile, page is left alone.
                if (requestPage == page && page > 1) {
                    page--;
                }
            }

            @Override
            protected void onCodeError(Result<QueryNeedReplShopGroupPageBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });
    }

    /**
     * item becomes the "state" extra; list may be null in state 1, and this parameter hides the
     * field of the same name.
     */
    private void commit(int item, List<String> list) {
        Intent intent = new Intent(mContext, DlsBhCreateActivity2.class);
        intent.putExtra("state", item);
        intent.putStringArrayListExtra("ids", (ArrayList<String>) list);
        startActivity(intent);
    }

    /*
    有选择商家改变的时候
     */
    @Override
    public void change() {
        // Recounts plBhnum and rebuilds clickedList from the per-row flags; select-all is turned
        // off because the selection is now per row.
        plBhnum = 0;
        clickedList.clear();
        imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        isClicked = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClicked()) {
                clickedList.add(list.get(i));
                plBhnum++;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen clears the selection and reloads from page 1, so every row
        // comes back unselected.
        plBhnum = 0;
        isClicked = false;
        clickedList.clear();
        imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        page = 1;
        getBhList();
    }
}
