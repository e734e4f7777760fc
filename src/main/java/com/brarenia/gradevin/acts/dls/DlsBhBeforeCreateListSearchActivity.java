/*
 * Shows a searchable, paged list of shops that can be picked for batch replenishment, then passes
 * the chosen shop ids to the next screen. The keyboard search action, pull-to-refresh and
 * load-more all end in getBhList, which fetches ten rows per page for the current search text;
 * nothing is fetched while the trimmed text is empty. The shared list backs the adapter, and each
 * row's isClicked flag records whether it is selected. clickedList and plBhnum mirror those flags
 * and are rebuilt by the select-all toggle and by the adapter's change() callback. Committing
 * needs at least one selection, turns the selected shops into id strings, starts
 * DlsBhCreateActivity2 and closes this screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

public class DlsBhBeforeCreateListSearchActivity extends BaseActivity implements MyItemClickListener,
        DlsBhpcListAdapter.ImgClickedBHListChangeListener, TextWatcher {

    /**
     * Built in initData over the same list instance, so changes to list show up after a
     * notifyDataSetChanged call.
     */
    private DlsBhpcListAdapter adapter;

    //刷新布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_nodata)
    View view_nodata;

    /**
     * Select-all state; the row selection callback turns it off.
     */
    private boolean isClicked;
    @BindView(R.id.img_plbh_clicked)
    ImageView imgPlbhClicked;
    @BindView(R.id.lin_plbh_clicked)
    LinearLayout linPlbhClicked;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    /**
     * Count of selected rows; commit is refused while it is zero.
     */
    private int plBhnum;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_commit_pl)
    TextView tvCommitPl;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.lin_plbh)
    LinearLayout linPlbh;

    /**
     * One-based page number; set to 1 by a refresh or a new search, raised by one on each
     * load-more that sends a request.
     */
    private int page = 1;
    /**
     * Rows loaded so far across pages; cleared only when a page-1 response arrives.
     */
    private List<IcReplenishBatchShop> list = new ArrayList<>();
    /**
     * Selected rows in list order, rebuilt from the isClicked flags by change() and by the
     * select-all toggle.
     */
    private List<IcReplenishBatchShop> clickedList = new ArrayList<>();
    /**
     * Scratch list reused on each commit; it is an ArrayList, which is why the cast in commit
     * succeeds.
     */
    private List<String> clickedShopIds = new ArrayList<>();

    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bh_before_create_list_search);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvNodata.setText("暂无数据");
        rvMerchants.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DlsBhpcListAdapter(mContext, list);

        // Replaces the layout manager set a few lines above, so this one is the one the
        // RecyclerView keeps.
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setListChangeListener(this);
        adapter.setItemClickListener(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once instead of waiting for the request, so the gesture
                // never blocks on the network.
                refreshLayout.finishRefresh();
                page = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page number only moves forward when a query exists; with empty text,
                // loadMore sends nothing, so page must not drift.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    page++;
                }
                loadMore();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search always starts from page 1, so the success handler clears the
                    // old rows and the old selection.
                    page = 1;
                    refresh();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(this);
    }

    private void refresh() {
        // The text is trimmed for this check only; getBhList sends the untrimmed text.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            getBhList();
        }
    }

    private void loadMore() {
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            getBhList();
        }
    }


    @OnClick({R.id.lin_plbh_clicked, R.id.tv_cancle, R.id.tv_commit_pl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_plbh_clicked:
                // Cleared first so each branch rebuilds the selection from scratch and never adds
                // rows twice.
                clickedList.clear();
                if (isClicked) {
                    imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClicked()) {
                            list.get(i).setIsClicked(false);
                        }
                    }
                    plBhnum = 0;
                    isClicked = false;
                } else {
                    imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getIsClicked()) {
                            list.get(i).setIsClicked(true);
                        }
                    }
                    clickedList.addAll(list);
                    // Taken from the adapter rather than counted from the flags; commit relies on
                    // this being non-zero.
                    plBhnum = adapter.getItemCount();
                    isClicked = true;
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_commit_pl:
                // Guards against an empty commit, for example when no rows are loaded or every row
                // has been unselected.
                if (plBhnum == 0) {
                    showToast("请选择商家");
                    return;
                }
                clickedShopIds.clear();
                for (int i = 0; i < clickedList.size(); i++) {
                    // The shop id is turned into its string form with string concatenation, giving
                    // one entry per selected row.
                    clickedShopIds.add(clickedList.get(i).getShop().getId() + "");
                }

                commit(0, clickedShopIds);
                break;
        }
    }

    /**
     * Row clicks are ignored here; selection changes reach this screen through change() instead.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    private void getBhList() {
        // Requests page number page with a page size of 10 for the current search text; the thread
        // handling comes from setThread in the base class.
        RetrofitFactory.getInstence().API()
                .queryNeedReplShopGroupPage(new QueryNeedReplShopGroupPageJson(page, 10, etSearch.getText().toString()))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryNeedReplShopGroupPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryNeedReplShopGroupPageBean> response) throws Exception {
                        // A first page replaces everything: rows, selection, count and the
                        // select-all icon. For example, a search after selecting three rows leaves
                        // plBhnum at 0.
                        if (page == 1) {
                            list.clear();
                            clickedList.clear();
                            plBhnum = 0;
                            isClicked = false;
                            imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                        }
                        for (int i = 0; i < response.getData().getData().size(); i++) {
                            IcReplenishBatchShop bean = response.getData().getData().get(i);
                            // New rows always start unselected, even when select-all was on, so
                            // the select-all state only covers rows present when it was tapped.
                            bean.setIsClicked(false);
                            list.add(bean);
                        }
                        adapter.notifyDataSetChanged();

                        L.e("size===", "" + list.size());
                        // The empty view and the bottom action bar follow the total row count, not
                        // the size of the page just received.
                        if (list.size() == 0) {
                            view_nodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                            reBottom.setVisibility(View.GONE);
                        } else {
                            view_nodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                            reBottom.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", response.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Undoes the page++ from load-more so that retrying asks for the same
                        // page; a failed first page stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryNeedReplShopGroupPageBean> response) throws Exception {
                        super.onCodeError(response);
                        L.e("t=====error", response.toString());
                    }
                });
    }

    @OnClick()
    public void onViewClicked() {
    }

    /**
     * The state value and the id list travel under the extras keys "state" and "ids", which the
     * next screen reads.
     */
    private void commit(int state, List<String> ids) {
        Intent intent = new Intent(mContext, DlsBhCreateActivity2.class);
        intent.putExtra("state", state);
        intent.putStringArrayListExtra("ids", (ArrayList<String>) ids);
        startActivity(intent);
        // Closing this screen means pressing back from the next screen skips the search list.
        finish();
    }

    @Override
    public void change() {
        // Recounts from the row flags instead of adjusting by one, so the count stays correct for
        // any change the adapter reports. Select-all is turned off even if every row ends up
        // selected.
        plBhnum = 0;
        clickedList.clear();
        isClicked = false;
        imgPlbhClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClicked()) {
                clickedList.add(list.get(i));
                plBhnum++;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the search box hides the list and bottom bar without emptying list; the next
        // successful fetch shows them again.
        if (TextUtils.isEmpty(s)) {
            view_nodata.setVisibility(View.VISIBLE);
            rvMerchants.setVisibility(View.GONE);
            reBottom.setVisibility(View.GONE);
        }
    }
}
