/*
 * Shows the agent's full and short names and opens a map of the agent's development area on
 * request. initData fills the names from values stored under agentName and agentShortName. getData
 * fetches the agent's areas and keeps only the first one, storing its curve string split on commas
 * and the centre of its bounding box. Tapping the area view opens MapAreaActivity with those
 * values once they exist; otherwise a toast says no area is bound.
 */
package com.brarenia.gradevin.acts.ywy;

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

public class YwyMeDlsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_small)
    TextView tvNameSmall;
    private String agentShortName;
    private String agentName;
    /**
     * Comma-separated parts of the first area's curve string; this stays null until getData
     * receives a non-empty list, and the area click checks for that.
     */
    private String[] loglags;
    /**
     * Centre of the area's bounding box, computed in getData; both coordinates stay 0 until then.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_me_dls);
        ButterKnife.bind(this);
        tvTitle.setText("我的代理商");

        initData();
        getData();
    }

    @OnClick({R.id.iv_back, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                if (loglags != null) {
                    Intent intentOrderAction = new Intent(this, MapAreaActivity.class);
                    // Sends the curve parts, then the longitude under the key lag and the latitude
                    // under the key lng.
                    intentOrderAction.putExtra("loglags", loglags);
                    intentOrderAction.putExtra("lag", longitude);
                    intentOrderAction.putExtra("lng", latitude);
                    startActivity(intentOrderAction);
                } else {
                    showToast("未绑定开发区域");
                }
                break;

        }
    }

    public void initData() {
        // Names come from locally stored values under these keys, with no network call.
        agentName = SpUtils.getValue("agentName");
        agentShortName = SpUtils.getValue("agentShortName");
        tvName.setText(agentName);
        tvNameSmall.setText(agentShortName);
    }


    private void getData() {
        RetrofitFactory.getInstence().API()
                .queryMyAgentAreas()
                .compose(setThread())
                .subscribe(new BaseObserver<List<QueryMyAgentAreasBean>>(this) {


                    @Override
                    protected void onSuccees(Result<List<QueryMyAgentAreasBean>> t) throws Exception {
                        L.e("t===", t.toString());
                        // Only the first area is used; an empty or null list leaves loglags null
                        // and the coordinates at 0.
                        if (t.getData() != null && !t.getData().isEmpty()) {
                            QueryMyAgentAreasBean queryMyAgentAreasBean = t.getData().get(0);
                            loglags = queryMyAgentAreasBean.getGisCurve().split(",");
                            // 区域中心点
                            longitude = (queryMyAgentAreasBean.getMaxX() + queryMyAgentAreasBean.getMinX()) / 2000000.0;
                            latitude = (queryMyAgentAreasBean.getMaxY() + queryMyAgentAreasBean.getMinY()) / 2000000.0;

                            L.e("===============" + loglags.length);
                            L.e("===============lag:" + longitude + ",lng:" + latitude);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result result) throws Exception {
                        super.onCodeError(result);
                        L.e("t===errorcode", result.toString());
                        // Shows the server's message when the result code is not a success.
                        showToast(result.getMessage());
                    }
                });

    }


}
