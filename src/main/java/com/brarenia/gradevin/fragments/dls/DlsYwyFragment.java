/*
 * A paged, searchable list screen that loads entries from queryAgentOpPage five at a time and
 * shows them through DYwyAdapter. initView binds the views, builds the adapter via initData and
 * fires the first request. Pull-to-refresh, the cancel link, onResume and being shown again all
 * reset the shared page field to 1, which makes httpGetList replace the list. Load-more raises
 * page, so the result is appended instead. The text in the search box is read as a filter each
 * time a request is sent.
 */
package com.brarenia.gradevin.fragments.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.dls.YwyAddActivity;
import com.brarenia.gradevin.acts.dls.YwyInfoActivity;
import com.brarenia.gradevin.adapter.DYwyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.AgentOpPageBean;
import com.brarenia.gradevin.bean.QueryAgentOpPageBean;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DlsYwyFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener, TextWatcher {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView imgRight;
    private RecyclerView rvList;
    private LinearLayout llNodata;
    private TextView tvTip;
    private Button btnAddYwy;
    private SmartRefreshLayout refreshLayout;
    private DYwyAdapter adapter;
    private EditText edSearch;
    private TextView tvCancle;
    /**
     * One-based page number shared by every loader; the failure callbacks in httpGetList may lower
     * it again.
     */
    private int page = 1;


    /**
     * The same list instance is handed to DYwyAdapter in initData, so it is only ever changed in
     * place followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<QueryAgentOpPageBean> beans = new ArrayList<>();


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywy;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        imgRight = (ImageView) rootView.findViewById(R.id.img_right);
        // The right-hand image is made visible here and acts as a second add button, sharing its
        // case in onClick.
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(this);
        rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        llNodata = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        btnAddYwy = (Button) rootView.findViewById(R.id.btn_addywy);
        btnAddYwy.setOnClickListener(this);
        edSearch = (EditText) rootView.findViewById(R.id.et_search);
        // The fragment watches the box only to toggle the cancel link; typing sends no request,
        // and the text is picked up the next time httpGetList runs.
        edSearch.addTextChangedListener(this);
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
            }
        });
        tvCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before the reload so httpGetList reads an empty filter;
                // clearing it also hides the cancel link through onTextChanged.
                tvCancle.setVisibility(View.GONE);
                edSearch.setText("");
                page = 1;
                httpGetList(page);
            }
        });
        // Must come after ivBack, tvTitle and rvList are bound and before any request, since the
        // success callback uses the adapter built here.
        initData();
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //结束下拉刷新函数
                refreshLayout.finishRefresh();
                // With page at 1 the success callback clears the list before adding, so a refresh
                // replaces the list rather than appending to it.
                page = 1;
                httpGetList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed straight away, before the request completes, and page is
                // moved back if that request fails.
                refreshLayout.finishLoadMore();
                page++;
                httpGetList(page);
            }
        });
        httpGetList(page);
    }

    private void initData() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("业务员列表");
        adapter = new DYwyAdapter(mContext, beans);
        adapter.setItemClickListener(this);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to one branch, which checks connectivity before opening
            // YwyAddActivity.
            case R.id.btn_addywy://添加业务员
            case R.id.img_right://添加业务员

                if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                startActivity(new Intent(getActivity(), YwyAddActivity.class));

                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int stauts) {
        Intent intent = new Intent(getActivity(), YwyInfoActivity.class);
        // Position indexes beans directly, which holds while the adapter shows beans in list
        // order; only the entry's getOp() value is passed on, under "bean".
        intent.putExtra("bean", beans.get(position).getOp());
        startActivity(intent);
    }

    /**
     * The success branch later restores only the list and the empty view, so tvTip stays hidden
     * once this has run.
     */
    public void noData() {
        llNodata.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the field on purpose: the callbacks compare the page this request
     * asked for with the field's current value.
     */
    private void httpGetList(final int page) {
        // Read and trimmed at send time, so "  ab " is sent as "ab".
        final String fuzzy = edSearch.getText().toString().trim();
        RetrofitFactory.getInstence().API()
                .queryAgentOpPage(new QueryAgentOpPageJson(page, 5, fuzzy, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<AgentOpPageBean>(mContext) {

                    @Override
                    protected void onSuccees(Result<AgentOpPageBean> t) throws Exception {

                        // Page 1 replaces the list and later pages append to it; for example, 5
                        // items from page 1 and then 3 from page 2 leave 8 entries.
                        if (page == 1) {
                            beans.clear();
                            beans.addAll(t.getData().getData());
                        } else {
                            beans.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", beans.size() + "");
                        // The check runs on the merged list, so an empty later page keeps the rows
                        // already shown and only an empty total switches to the no-data view.
                        if (beans.size() == 0) {
                            noData();
                        } else {
                            llNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Rolls back only if this was a later page and nothing has moved page
                        // since: load-more to 3 then failure gives 2, but if a refresh set page to
                        // 1 meanwhile the field is left alone.
                        if (page > 1 && DlsYwyFragment.this.page == page) {
                            DlsYwyFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<AgentOpPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        // A server error code is handled by the same rollback rule as a transport
                        // failure.
                        if (page > 1 && DlsYwyFragment.this.page == page) {
                            DlsYwyFragment.this.page = page - 1;
                        }
                    }
                });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The untrimmed text is tested, so a lone space still shows the cancel link.
        if (TextUtils.isEmpty(edSearch.getText().toString())) {
            tvCancle.setVisibility(View.GONE);
        } else {
            tvCancle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so the list is fetched again when returning from an
        // activity opened here.
        page = 1;
        httpGetList(page);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not call onResume, so being shown again reloads the first
        // page here instead.
        if (!hidden) {
            page = 1;
            httpGetList(page);
        }
    }
}
