/*
 * Lets the user enter a first stock count for one shop's items and submit it once. The shop id and
 * name arrive as intent extras; queryItemListByShopId fills datas, and a parallel ShopItemSellInfo
 * array, one entry per row at the same index, is built with count 0 and handed to the adapter. The
 * adapter reports totals through getSum. Submitting shows a confirmation dialog; confirming sends
 * the shop id and the array to saveFirstPickOrder, and a non-null reply sets result 12 and closes
 * the screen, which makes the shop list reload.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.YwyFirstTimeDistributionAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.QueryItemListByShopIdJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SaveFirstPickOrderJson;
import com.brarenia.gradevin.bean.ShopItemSellInfo;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

public class YwyFirsttimeDistributionActivity extends BaseActivity implements YwyFirstTimeDistributionAdapter.AddAndJian {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * -1 when the caller supplied no shopId extra; that value is still used in both requests.
     */
    private long shopId;
    private List<IcPickOrderDetail> datas;
    private YwyFirstTimeDistributionAdapter adapter;
    /**
     * Built in getData after the item list arrives and passed to the adapter with
     * setShopItemSellInfo; submit sends whatever this array holds at that moment.
     */
    private ShopItemSellInfo[] shopItemSellInfos;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_firsttime_distribution);
        ButterKnife.bind(this);
        tvTitle.setText("商户首次库存盘点");
        initData();
    }

    private void initData() {
        shopId = getIntent().getLongExtra("shopId", -1);
        String merName = getIntent().getStringExtra("merName");
        tvName.setText(merName);
        datas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new YwyFirstTimeDistributionAdapter(datas);
        adapter.setAddAndJian(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // The dialog is built on the first tap and the same instance is shown on later
                // taps.
                if (dialog == null) {
                    myDialog();
                }
                dialog.show();
                break;
        }
    }

    private void submit() {
        // The whole array is sent, including items whose count is still 0.
        RetrofitFactory.getInstence().API().saveFirstPickOrder(new SaveFirstPickOrderJson(shopId, shopItemSellInfos))
                .compose(setThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccees(Result<Object> t) throws Exception {
                        L.e("t===", t.toString());

                        // Only a non-null data body counts as success; result code 12 is what
                        // YwyFirstTimeActivity checks to reload its list.
                        if (t.getData() != null) {
                            setResult(12);
                            finish();
                        }
                    }

                    @Override
                    protected void onCodeError(Result<Object> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // A server-side error code is reported to the user with the server's
                        // message.
                        showToast(t.getMessage());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void getData() {
        RetrofitFactory.getInstence().API().queryItemListByShopId(new QueryItemListByShopIdJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver3<List<IcPickOrderDetail>>(this) {
                    @Override
                    protected void onSuccees(Result<List<IcPickOrderDetail>> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            datas.addAll(t.getData());
                            // Sized after addAll so its length equals datas.size(), keeping each
                            // entry at the same index as its row.
                            shopItemSellInfos = new ShopItemSellInfo[datas.size()];
                            for (int i = 0; i < datas.size(); i++) {
                                // itemId is a string in the row bean and is parsed with
                                // Long.parseLong, which throws NumberFormatException for a
                                // non-numeric id; each count starts at 0.
                                ShopItemSellInfo shopItemSellInfo = new ShopItemSellInfo(Long.parseLong(datas.get(i).getItemId()), 0);
                                shopItemSellInfos[i] = shopItemSellInfo;
                            }
                            // The array is set before notifyDataSetChanged so that rows bind with
                            // their entries already present.
                            adapter.setShopItemSellInfo(shopItemSellInfos);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onCodeError(Result<List<IcPickOrderDetail>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getSum(int sum) {
        System.out.println();
        for (ShopItemSellInfo shopItemSellInfo : shopItemSellInfos) {
            System.out.println("==============shopItemSellInfo:" + shopItemSellInfo.getItemId() + "," + shopItemSellInfo.getItemNum());
        }
        tvNum.setText(sum + "");
    }

    public void myDialog() {
        // The window background is made transparent so only the inflated layout's own drawing is
        // visible.
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText("首次库存盘点的商户只可设置一次，\n请谨慎操作，是否继续操作");
        // The view ids and labels are crossed: tv_cancel carries the confirming text and submits,
        // while tv_call carries the declining text and only dismisses.
        tvCancel.setText("是");
        tvCall.setText("否");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submit only starts the request; the screen closes later, in onSuccees, and only
                // if the reply has data.
                submit();
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
    }
}
