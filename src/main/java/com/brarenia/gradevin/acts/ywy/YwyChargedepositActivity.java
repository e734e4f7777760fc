/*
 * Collects a deposit for one shop. It reads shopId from the launching Intent and fetches a list of
 * deposit amounts. The first amount goes into tvMoney and the rest fill a three-column grid of
 * choices. The RadioGroup sets payType. On submit, payType 2 opens YwyCharegdepositSecondActivity
 * with shopId and the chosen amount, while payType 1 sends a receipt-code request and closes the
 * screen on success. The activity and ChargedPositAdapter share list, and the adapter's index
 * field marks the chosen entry, with -1 meaning none is chosen.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ChargedPositAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryItemListByShopIdJson;
import com.brarenia.gradevin.bean.ReceiptCodeBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 收取押金.
 */
public class YwyChargedepositActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Stays -1 until a radio button is checked, and submit refuses to go on while it is -1;
     * onCheckedChanged sets it to 2 or 1.
     */
    private long payType = -1;
    /**
     * Is -1 when the Intent has no "shopId" extra, and then initData leaves list and adapter null
     * and sends no request.
     */
    private long shopId;
    private List<Integer> list;
    private ChargedPositAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_chargedeposit);
        // Binding must come before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        tvTitle.setText("收取押金");
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void initData() {
        shopId = getIntent().getLongExtra("shopId", -1);
        if (shopId != -1) {
            list = new ArrayList<>();
            // The adapter holds this same list object, so the addAll in httpGetList followed by
            // notifyDataSetChanged fills the grid.
            adapter = new ChargedPositAdapter(list, this);
            recyclerView.setAdapter(adapter);
            httpGetList();
        }

    }

    @OnClick({R.id.btn_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (payType==-1) {
                    showToast("请选择支付方式");
                    return;
                }
                // The null check on list must come first: when shopId was missing, list and
                // adapter are both null, and the short-circuit stops adapter.index from being
                // read.
                if (list == null || list.size() == 0||adapter.index==-1) {
                    showToast("请选择金额");
                    return;
                }
                if (payType == 2) {
                    // adapter.index counts positions in list after the first server value was
                    // removed, so it points at the amount shown in the grid cell.
                    startActivity(new Intent(this, YwyCharegdepositSecondActivity.class).putExtra("shopId", shopId).putExtra("money", list.get(adapter.index)));
                }else {
                        // The Integer from list is unboxed and widened to the long depositFee
                        // parameter.
                        setPayType(shopId,list.get(adapter.index));
                }
                break;
            case R.id.iv_back:
                   finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves payType unchanged.
        switch (checkedId) {
            case R.id.rb_first:
                payType = 2;
                break;
            case R.id.rb_second:
                payType = 1;
                break;
        }
    }

    /**
     * 获取押金档位
     */
    private void httpGetList() {

        RetrofitFactory.getInstence().API().queryDepositGrad(
                new QueryItemListByShopIdJson(shopId)
        ).compose(setThread())
                .subscribe(new BaseObserver3<List<Integer>>(this) {

                    @Override
                    protected void onSuccees(Result<List<Integer>> t) throws Exception {
                        L.e("t===", t.toString());
                        // An empty or null response adds nothing, but the adapter is still
                        // notified below.
                        if (t.getData() != null && !t.getData().isEmpty()) {
                            list.addAll(t.getData());
                            // The first value is divided by 100 and shown with two decimals, then
                            // removed so the grid shows only the others; for example, data [5000,
                            // 1000, 2000] shows "¥50.00" and a grid of 1000 and 2000.
                            tvMoney.setText("¥"+String.format("%.2f", list.get(0)/100.0));
                            list.remove(0);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // Shows the message text from the server's error result.
                        showToast(t.getMessage());
                    }
                });
    }
    /**
     * 设置支付方式
     */
    private void setPayType(long shopId,long depositFee) {

        // Sends the shop id, the chosen amount and a fixed third value of 1.
        RetrofitFactory.getInstence().API().getReceiptCodeUrl(
                new QueryItemListByShopIdJson(shopId,depositFee,Long.valueOf(1))
        ).compose(setThread())
                .subscribe(new BaseObserver3<ReceiptCodeBean>(this) {

                    @Override
                    protected void onSuccees(Result<ReceiptCodeBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // On success the screen closes right away, and the response body is used
                        // only in the L.e call.
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }
}
