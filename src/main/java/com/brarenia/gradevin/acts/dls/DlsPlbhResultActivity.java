/*
 * Shows the outcome of a batch submission received as the "bean" extra. The failure and success
 * lists from the ApiPickBatchResult each fill their own RecyclerView, and a section is hidden when
 * its list is empty. onCreate must bind the views and read the result before the two init methods
 * run, because both use the bound views and the result field. The two bottom buttons either return
 * to DlsBHListActivity or ask App to close the other activities and open MainActivity. The back
 * key also routes to DlsBHListActivity.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.adapter.DlsPlbhResultAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.ApiPickBatchResult;
import com.brarenia.gradevin.bean.PickBatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量补货结果页面
 */

public class DlsPlbhResultActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lin_failed)
    LinearLayout linFailed;
    @BindView(R.id.img_success)
    ImageView imgSuccess;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_commit_left)
    TextView tvCommitLeft;
    @BindView(R.id.tv_commit_right)
    TextView tvCommitRight;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.recyclerView_failed)
    RecyclerView recyclerViewFailed;
    @BindView(R.id.recyclerView_success)
    RecyclerView recyclerViewSuccess;
    @BindView(R.id.lin_success)
    LinearLayout linSuccess;

    /**
     * Both start as empty lists and are replaced by the result's lists before any adapter is
     * built.
     */
    private List<PickBatchResult> failureResults = new ArrayList<>();
    private List<PickBatchResult> successResults = new ArrayList<>();

    private ApiPickBatchResult result;
    private DlsPlbhResultAdapter failAdapter;
    private DlsPlbhResultAdapter sucAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_plbh_result);
        ButterKnife.bind(this);

        // The back arrow is hidden, so the screen is left through the bottom buttons or the system
        // back key.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("补货结果");

        // Both init methods read this field, so it must be set before they run; the previous
        // screen must put a serializable ApiPickBatchResult under "bean".
        result = (ApiPickBatchResult) getIntent().getSerializableExtra("bean");

        initDataFailed();
        initDataSuccess();
    }

    private void initDataFailed() {
        failureResults = result.getFailureResults();
        // The third argument is 1 here and 2 in initDataSuccess; it is the only difference between
        // the two adapters.
        failAdapter = new DlsPlbhResultAdapter(mContext, failureResults, 1);
        recyclerViewFailed.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFailed.setAdapter(failAdapter);
        failAdapter.notifyDataSetChanged();
        // An empty list hides the whole linFailed container rather than leaving an empty list on
        // screen.
        if (failureResults.size() == 0) {
            linFailed.setVisibility(View.GONE);
        }
    }

    private void initDataSuccess() {
        successResults = result.getSuccessResults();
        sucAdapter = new DlsPlbhResultAdapter(mContext, successResults, 2);
        recyclerViewSuccess.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSuccess.setAdapter(sucAdapter);
        sucAdapter.notifyDataSetChanged();
        if (successResults.size() == 0) {
            linSuccess.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_commit_left, R.id.tv_commit_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_left:
                backToBhList();
                break;
            case R.id.tv_commit_right:
                // App is asked to finish the other activities first; this one finishes itself
                // right after MainActivity starts.
                App.getInstance().finishAllActivitysWithoutThis();
                Intent intent1 = new Intent(mContext, MainActivity.class);
                intent1.putExtra("location:", "homepage");
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and backToBhList then starts the list
        // screen.
        super.onBackPressed();
        backToBhList();
    }

    private void backToBhList() {
        Intent intent = new Intent(mContext, DlsBHListActivity.class);
        // With CLEAR_TOP, if DlsBHListActivity is already in the task, the activities above it are
        // closed and it comes to the front instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
