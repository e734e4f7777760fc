/*
 * Shows the signed-in agent's stored profile and loads the agent's area so it can be opened on a
 * map. initData() fills the text views from SpUtils values straight away. getData() fills loglags
 * and the centre coordinates asynchronously. The area click checks loglags to see whether that
 * request has filled it yet, and otherwise shows a toast.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapAreaActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryMyAgentAreasBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;

import java.util.List;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ht_no)
    TextView tvHtNo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_small_name)
    TextView tvCompanySmallName;
    @BindView(R.id.tv_lxr)
    TextView tvLxr;
    @BindView(R.id.tv_lxr_phone)
    TextView tvLxrPhone;
    @BindView(R.id.tv_hzqx)
    TextView tvHzqx;
    /**
     * Outline points of the area, split on commas; null until getData() succeeds, which the area
     * click uses as its readiness check.
     */
    private String[] loglags;
    /**
     * Centre of the area's bounds, computed in getData() and passed to the map screen.
     */
    private double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        tvTitle.setText("我的信息");
        // The locally stored fields are filled synchronously, before the network request starts.
        initData();
        getData();
    }

    private void initData() {
        tvName.setText(SpUtils.getValue("agentCode"));
        tvHtNo.setText(SpUtils.getValue("contractCode"));
        tvCompanyName.setText(SpUtils.getValue("agentName"));
        tvCompanySmallName.setText(SpUtils.getValue("agentShortName"));
        tvLxr.setText(SpUtils.getValue("contactName"));
        String number = SpUtils.getValue("contactMobile");
        // Masks the phone number, keeping the first three and last four characters; for example
        // "12345678901" becomes "123****8901".
        tvLxrPhone.setText(number.substring(0, 3) + "****" + number.substring(number.length() - 4, number.length()));
        tvHzqx.setText(SpUtils.getValue("contractDate"));
    }

    @OnClick({R.id.iv_back, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                if (loglags != null) {
                    Intent intent = new Intent(MineInfoActivity.this, MapAreaActivity.class);
                    // Passes the outline and the centre; longitude goes under the key "lag" and
                    // latitude under "lng", so the map screen must read them by those keys.
                    intent.putExtra("loglags", loglags);
                    intent.putExtra("lag", longitude);
                    intent.putExtra("lng", latitude);
                    startActivity(intent);
                } else {
                    showToast("未绑定开发区域");
                }
                break;
        }
    }

    private void getData() {

        RetrofitFactory.getInstence()
                .API()
                .queryMyAgentAreas()
                .compose(setThread())
                .subscribe(new BaseObserver<List<QueryMyAgentAreasBean>>(this) {
                    @Override
                    protected void onSuccees(Result<List<QueryMyAgentAreasBean>> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // Only the first area in the returned list is used.
                            QueryMyAgentAreasBean beans = t.getData().get(0);
                            loglags = beans.getGisCurve().split(",");
                            // midpoint of the area's bounds, scaled down by 1e6
                            longitude = (double) (beans.getMaxX() + beans.getMinX()) / 2000000;
                            // Same as the longitude: for example, minY 30000000 and maxY 32000000
                            // sum to 62000000, and dividing by 2000000 gives 31.0.
                            latitude = (double) (beans.getMaxY() + beans.getMinY()) / 2000000;
                            L.e("===============" + loglags.length);
                            L.e("===============lag:" + longitude + ",lng:" + latitude);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<List<QueryMyAgentAreasBean>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


}
