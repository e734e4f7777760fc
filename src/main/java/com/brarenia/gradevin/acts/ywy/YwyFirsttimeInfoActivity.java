/*
 * Shows the detail of one shop's recorded first stock count. Shop name, time and total come from
 * intent extras where the caller gave them; a missing time or total is filled from the
 * queryFirstPickOrderDetailInfoByShopId response, whose detail rows are appended to datas behind
 * FirsttimeInfoAdapter. When the response has no data, the content layout is hidden and a
 * one-button dialog is shown whose button closes the screen. With agent "dls" the salesperson name
 * is shown as well.
 */
package com.brarenia.gradevin.acts.ywy;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.FirsttimeInfoAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.IcPickOrderInfo;
import com.brarenia.gradevin.bean.QueryFirstPickOrderDetailListJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

public class YwyFirsttimeInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private AlertDialog dialog;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FirsttimeInfoAdapter adapter;
    private List<IcPickOrderDetail> datas;
    /**
     * -1 means the caller gave no total; it is then computed from the response as the sum of each
     * row's pickNum.
     */
    private int PickOrderCount;
    private long shopId;
    /**
     * Expected as yyyyMMddHHmmss; when null or empty the time is taken from the response's pick
     * order instead.
     */
    private String time;
    private TextView tvMessage;
    private TextView tvDialogTitle;
    @BindView(R.id.tv_ywyName)
    TextView tvYwyName;
    @BindView(R.id.tv_ywy)
    TextView tvYwy;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_firsttime_info);
        ButterKnife.bind(this);
        tvTitle.setText("首次库存盘点明细");

        initDate();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        shopId = getIntent().getLongExtra("shopId", -1);
        time = getIntent().getStringExtra("time");
        String merName = getIntent().getStringExtra("merName");
        PickOrderCount = getIntent().getIntExtra("PickOrderCount", -1);
        tvName.setText(merName);

        String agent = getIntent().getStringExtra("agent");
        // Calling equals on the literal keeps a missing agent extra from throwing.
        if ("dls".equals(agent)) {
            String ywyName = getIntent().getStringExtra("ywyName");
            tvYwy.setVisibility(View.VISIBLE);
            tvYwyName.setVisibility(View.VISIBLE);
            tvYwyName.setText(ywyName);
        }

        if (!TextUtils.isEmpty(time)) {
            // Reformats the full timestamp down to month-day and hour:minute for display.
            tvTime.setText(DateUtils.formatToFormat(time, "yyyyMMddHHmmss", "MM-dd HH:mm"));
        }
        if (PickOrderCount != -1) {
            tvNum.setText(PickOrderCount + "");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        datas = new ArrayList<>();
        adapter = new FirsttimeInfoAdapter(datas);
        recyclerView.setAdapter(adapter);

        // Without a shop id no request is made and the screen shows only the values from the
        // extras.
        if (shopId != -1) {
            getData();
        }
    }

    /**
     * 获取盘点明细
     */
    private void getData() {
        RetrofitFactory.getInstence().API().queryFirstPickOrderDetailInfoByShopId(new QueryFirstPickOrderDetailListJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<IcPickOrderInfo>(this) {
                    @Override
                    protected void onSuccees(Result<IcPickOrderInfo> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // Detail rows may be absent; the header values are still filled below.
                            if (t.getData().getDetails() != null) {
                                datas.addAll(t.getData().getDetails());
                            }
                            adapter.notifyDataSetChanged();

                            if (TextUtils.isEmpty(time)) {
                                // pickTime is turned into a string by appending it to "" and then
                                // formatted with the same patterns as the extra.
                                tvTime.setText(DateUtils.formatToFormat(t.getData().getPickOrder().getPickTime() + "", "yyyyMMddHHmmss", "MM-dd HH:mm"));
                            }
                            // For example, rows with pickNum "3" and "5" give a total of 8; a
                            // non-numeric pickNum makes Integer.parseInt throw. Because datas
                            // starts empty, it holds exactly this response's rows.
                            if (PickOrderCount == -1) {
                                PickOrderCount = 0;
                                if (t.getData().getDetails() != null) {
                                    for (IcPickOrderDetail icPickOrderDetail : datas) {
                                        PickOrderCount = PickOrderCount + Integer.parseInt(icPickOrderDetail.getPickNum());
                                    }
                                }
                                tvNum.setText(PickOrderCount + "");
                            }
                        } else {
                            // INVISIBLE hides the content but keeps its space; the dialog then
                            // covers the screen.
                            relativeLayout.setVisibility(View.INVISIBLE);
                            if (dialog == null) {
                                myDialog();
                            }
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onCodeError(Result<IcPickOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvDialogTitle = (TextView) view.findViewById(R.id.tv_title);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button both dismisses the dialog and leaves the screen, since there is
                // nothing to show.
                dialog.dismiss();
                finish();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Transparent window background so only the inflated layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

}
