/*
 * Shows the agent's items whose agent record has status "1" and lets the user set a safe-stock
 * grade for one item or for all listed items at once. seeSpGetList fills the list from the server,
 * and getStockGrade caches the grade choices in datas. Tapping an item's code or the commit button
 * opens a wheel picker over those grades. The picked grade goes through onPickResult, which
 * collects item ids according to the click mode, into addSp, and a successful submit reloads the
 * list. The title-bar button opens the change-history screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsAqkcAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.BatchUpdateAgentItemStockJson;
import com.brarenia.gradevin.bean.IcAgentItemInfo;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.SingleWheelPicker;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

// 安全库存的界面：
// 获取当前商品的安全库存；
// 批量修改安全库存的等级；
// 点击跳到修改后的信息；

public class DlsAqkcActivity extends BaseActivity implements DlsAqkcAdapter.MyItemCodeClickListener, WheelPicker.OnPickerListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Rows on screen, cleared and refilled in place by seeSpGetList; both choosePosition and the
     * whole-batch submit index into it.
     */
    private List<IcAgentItemInfo> list = new ArrayList<>();
    private DlsAqkcAdapter dlsUpdateSpSecondAdapter;
    private SmartRefreshLayout refreshLayout;
    private ScShop shop;
    /**
     * Stock grades offered by the picker; stays null until getStockGrade() succeeds, and until
     * then both picker entry points only request the grades again.
     */
    private Integer[] datas;
    /**
     * Index of the row whose code was tapped; onPickResult reads it only while click is "single".
     */
    private int choosePosition;
    /**
     * Reused id buffer: onPickResult clears it before each submit, so ids never carry over from an
     * earlier pick.
     */
    List<Long> itemSells = new ArrayList<>();

    /**
     * Either "single" or "whole", set by whichever control opened the picker and reset to "single"
     * after each pick, so a later per-item tap never inherits whole-batch mode.
     */
    private String click = "single";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_aqkc);
        ButterKnife.bind(this);
        shop = (ScShop) getIntent().getSerializableExtra("shop");
        tvTitle.setText("商品安全库存");
        tvNodata.setText("暂无商品");
        tvBtn.setText("修改记录");
        tvBtn.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dlsUpdateSpSecondAdapter = new DlsAqkcAdapter(mContext, list);
        dlsUpdateSpSecondAdapter.setItemCodeClickListener(this);
        recyclerView.setAdapter(dlsUpdateSpSecondAdapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        // Both refresh and load-more just re-run seeSpGetList, which fetches the whole list
        // without paging; both gestures are switched off below, so loading comes from initData,
        // onResume and a successful submit.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                seeSpGetList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                seeSpGetList();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The list and the grade choices are requested independently of each other.
        seeSpGetList();
        getStockGrade();
    }


    @OnClick({R.id.iv_back, R.id.tv_btn, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // 点击跳到修改后的信息；
                Intent intent = new Intent(this, DlsAqkcUpdateInfosActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_commit:
                // Marks the coming pick as applying to every row currently in list.
                click = "whole";
                // 为全部商品选择安全库存等级
                if (datas != null) {
                    // Shows the picker over the cached grades; the choice comes back through
                    // onPickResult via the listener set here.
                    SingleWheelPicker.instance().setGravity(Gravity.BOTTOM).showAllItem(true).setPickerListener(this).setIntentArray(datas).build().show(getSupportFragmentManager(), "single");
                } else {
                    getStockGrade();
                }
                break;
        }
    }

    @Override
    public void onItemCodeClick(int position) {
        click = "single";
        // Remembered so onPickResult knows which row's item id to submit.
        choosePosition = position;
        if (datas != null) {
            SingleWheelPicker.instance().setGravity(Gravity.BOTTOM).showAllItem(true).setPickerListener(this).setIntentArray(datas).build().show(getSupportFragmentManager(), "single");
        } else {
            getStockGrade();
        }
    }

    @Override
    public void onPickResult(String tag, String... result) {
        // Example: with three rows and click "whole", all three item ids go in one request; with
        // click "single" and choosePosition 1, only the second row's id is sent.
        itemSells.clear();
        if (click.equals("single")) {
            itemSells.add(Long.valueOf(list.get(choosePosition).getItem().getId()));
        } else {
            for (int i = 0; i < list.size(); i++) {
                itemSells.add(Long.valueOf(list.get(i).getItem().getId()));
            }
        }
        // result[0] is the picked grade as text and is parsed back to an int before submitting.
        addSp(itemSells, Integer.parseInt(result[0]));
        click = "single";
    }

    //获取商品安全列表（商品）
    private void seeSpGetList() {
        RetrofitFactory.getInstence().API().queryAgentItemInfoPage().compose(setThread()).subscribe(new BaseObserver<List<IcAgentItemInfo>>(mContext) {
            @Override
            protected void onSuccees(Result<List<IcAgentItemInfo>> t) throws Exception {
                list.clear();
                for (int i = 0; i < t.getData().size(); i++) {
                    // Keeps only entries that have an agent record with status "1" and resets each
                    // kept item's selection flag to false before display.
                    if (t.getData().get(i).getAgentItem() != null && t.getData().get(i).getAgentItem().getStatus().equals("1")) {
                        IcAgentItemInfo item = t.getData().get(i);
                        item.getItem().setCllicked(false);
                        list.add(item);
                    }
                }
                dlsUpdateSpSecondAdapter.notifyDataSetChanged();
                L.e("size===", "" + list.size());
                // The commit button is hidden when nothing is listed, so a whole-batch submit is
                // offered only when there are rows to send.
                if (list.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tvCommit.setVisibility(View.GONE);
                } else {
                    view_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    tvCommit.setVisibility(View.VISIBLE);
                    tvCommit.setEnabled(true);
                }
                L.e("result==", t.toString());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Failures are only logged; the rows already shown stay as they were.
                L.e("t=====eeeeeee", e.toString());
            }

            @Override
            protected void onCodeError(Result<List<IcAgentItemInfo>> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
                showToast(t.getMessage());
            }
        });
    }

    private void addSp(List<Long> itemIds, Integer itemNum) {

        RetrofitFactory.getInstence().API().batchUpdateAgentItemStock(new BatchUpdateAgentItemStockJson(itemIds, itemNum)).compose(setThread()).subscribe(new BaseObserver(mContext) {
            @Override
            protected void onSuccees(Result t) throws Exception {
                L.e("result==", t.toString());
                // This call treats a code of -1 as success; only then is the list reloaded to show
                // the new grades, and any other code shows a failure toast.
                if (t.getCode() == -1) {
                    showToast("提交成功");
                    seeSpGetList();
                } else {
                    showToast("提交失败");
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
                showToast(t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen; on first start this follows the load already
        // started in initData.
        seeSpGetList();
    }

    private void getStockGrade() {
        RetrofitFactory.getInstence().API().queryStockGrade().compose(setThread()).subscribe(new BaseObserver<Integer[]>(this) {
            @Override
            protected void onSuccees(Result<Integer[]> t) throws Exception {
                L.e("t===", t.toString());
                // A null payload leaves any grades already cached in place.
                if (t.getData() != null) {
                    datas = t.getData();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // On failure datas keeps its earlier value, which is null if no request has
                // succeeded yet.
                L.e("t===eeeeeee", e.toString());
            }

            @Override
            protected void onCodeError(Result t) throws Exception {
                super.onCodeError(t);
                L.e("t===errorcode", t.toString());
            }
        });
    }
}
