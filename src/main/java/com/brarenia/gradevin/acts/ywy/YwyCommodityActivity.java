/*
 * Lists the goods assigned to one shop and sets a sell quantity, either for one item or for every
 * listed item at once. initData loads the shop header and items when a shopId extra is present,
 * and it also loads the allowed quantity values into datas. Tapping an item's code, or the commit
 * button, records type and shows a single-column wheel picker of datas if they have arrived; if
 * not, it requests them again and the user must tap once more. onPickResult sends the picked
 * number with either the tapped item's id or rltIds, and on success it reloads the list, which
 * rebuilds rltIds.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SpUpdateInfosActivity;
import com.brarenia.gradevin.adapter.YwyCommodityListAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopAssignedItemListBean;
import com.brarenia.gradevin.bean.QueryShopAssignedItemListJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.UpdateShopItemSellNumJson;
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

/**
 * 业务员商品列表.
 */
public class YwyCommodityActivity extends BaseActivity implements YwyCommodityListAdapter.MyItemCodeClickListener, WheelPicker.OnPickerListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_ywyName)
    TextView tvYwyName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * A boxed Long that holds -1 when the Intent has no "shopId" extra.
     */
    private Long shopId;
    private List<QueryShopAssignedItemListBean.QueryShopAssignedItemList> list;
    private YwyCommodityListAdapter adapter;
    /**
     * Null until getStockGrade succeeds; while it is null, the picker cannot be shown.
     */
    private Integer[] datas;
    /**
     * Set by the click handlers just before the picker opens, and read in onPickResult to choose
     * between the single-item path and the all-items path.
     */
    private int type;//0设置全部-1设置单个
    /**
     * Holds the ids of every item in list, in the same order, rebuilt on each successful getData;
     * before the first load it is null, so a batch pick sends nothing.
     */
    private Long[] rltIds;
    /**
     * The id of the item whose code was tapped last, used only when type is -1.
     */
    private Long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_commodity);
        ButterKnife.bind(this);
        tvTitle.setText("商品列表");
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("修改记录");
        initData();
    }

    private void initData() {
        // getLongExtra returns a primitive long that is boxed here, and the comparison below
        // unboxes it again.
        shopId = getIntent().getLongExtra("shopId", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        adapter = new YwyCommodityListAdapter(this, list);
        adapter.setItemCodeClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //设置Footer为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

        // 顶部刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();

            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();

            }
        });
        // Without a shop id no item request is made, but the quantity values are still fetched on
        // the next line.
        if (shopId != -1) {
            getData();
        }
        getStockGrade();

    }

    @OnClick({R.id.iv_back, R.id.tv_btn, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                Intent intent = new Intent(this, SpUpdateInfosActivity.class);
                // The id is passed as a String built by concatenation, so a missing id arrives as
                // "-1".
                intent.putExtra("shopId", shopId + "");
                startActivity(intent);
                break;
            case R.id.tv_commit:
                type = 0;
                if (datas != null) {
                    SingleWheelPicker.instance().setGravity(Gravity.BOTTOM).
                            showAllItem(true).
                            setPickerListener(this).
                            setIntentArray(datas)
                            .build().
                            show(getSupportFragmentManager(), "single");
                } else {
                    // Only fetches the values; the picker does not open when they arrive, so the
                    // user has to tap commit again.
                    getStockGrade();
                }
                break;
        }
    }

    @Override
    public void onItemCodeClick(int position) {
        type = -1;
        // The bean stores the id as text, so it is parsed here, and a non-numeric id throws
        // NumberFormatException.
        itemId = Long.parseLong(list.get(position).getShopItem().getId());
        if (datas != null) {
            SingleWheelPicker.instance().setGravity(Gravity.BOTTOM).
                    showAllItem(true).
                    setPickerListener(this).
                    setIntentArray(datas)
                    .build().
                    show(getSupportFragmentManager(), "single");
        } else {
            // Same fallback as the commit button: it fetches the values and the user taps again.
            getStockGrade();
        }
    }

    @Override
    public void onPickResult(String tag, String... result) {
        if (type == -1) {
            // result[0] is the picked value as text, and it parses back to an int because the
            // wheel was fed the Integer array datas.
            updateSellNum(new Long[]{itemId}, Integer.parseInt(result[0]));
        } else if (rltIds != null) {
            updateSellNum(rltIds, Integer.parseInt(result[0]));
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        RetrofitFactory.getInstence().API().queryShopAssignedItemList(
                new QueryShopAssignedItemListJson(shopId)
        ).compose(setThread())
                .subscribe(new BaseObserver<QueryShopAssignedItemListBean>(this) {

                    @Override
                    protected void onSuccees(Result<QueryShopAssignedItemListBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            ScShop shop = t.getData().getShop();
                            // shopType counts from 1 and the array from 0, so the index is
                            // shopType-1, kept from going below 0; for example, shopType 3 reads
                            // shopTypes[2], and shopType 0 reads shopTypes[0].
                            tvType.setText(Contants.shopTypes[shop.getShopType().intValue()-1<0?0:(shop.getShopType().intValue()-1)]);
                            tvMerName.setText(shop.getShopName());
                            tvYwyName.setText(shop.getAgentOpName());
                            // Clearing before addAll replaces the list instead of adding to it,
                            // which keeps the rows and rltIds matched one to one.
                            list.clear();
                            list.addAll(t.getData().getItems());
                            adapter.notifyDataSetChanged();
                            if (rltIds!=null) {
                                rltIds=null;
                            }
                            // The array has one slot per item and is filled in list order with the
                            // parsed item ids.
                            rltIds=new Long[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                rltIds[i]=Long.parseLong(list.get(i).getShopItem().getId());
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
                    }
                });
    }

    /**
     * 获取库存档
     */
    private void getStockGrade() {
        RetrofitFactory.getInstence().API().queryStockGrade()
                .compose(setThread())
                .subscribe(new BaseObserver<Integer[]>(this) {

                    @Override
                    protected void onSuccees(Result<Integer[]> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // A null payload keeps whatever datas held before.
                            datas = t.getData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * 修改商品销售数量
     */
    private void updateSellNum(Long[] rltIds, Integer sellNum) {
        // Single and batch updates use the same request and differ only in how many ids the array
        // holds.
        RetrofitFactory.getInstence().API().updateShopItemSellNum(
                new UpdateShopItemSellNumJson(sellNum, rltIds)
        ).compose(setThread())
                .subscribe(new BaseObserver(this) {

                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString());
                        // Reloading shows the new quantities and rebuilds rltIds from the fresh
                        // list.
                        getData();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
