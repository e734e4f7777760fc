/*
 * Shows the outcome of a replenishment: the shop name and the per-item list arrive as intent
 * extras, the list feeds a RecyclerView, and the chosen quantities are summed into the total on
 * screen. From here the user has two ways on. One returns to DlsBHListActivity through
 * FLAG_ACTIVITY_CLEAR_TOP. The other closes every other activity and opens MainActivity on its
 * home page.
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
import com.brarenia.gradevin.adapter.BhResultAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;

import java.util.List;

public class DlsBhResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.img_success)
    ImageView imgSuccess;
    @BindView(R.id.tv_ybh_num)
    TextView tvYbhNum;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.tv_commit_left)
    TextView tvCommitLeft;
    @BindView(R.id.tv_commit_right)
    TextView tvCommitRight;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    private BhResultAdapter adapter;
    /**
     * Taken from the "list" extra; it must be non-null, because initData hands it to the adapter
     * and iterates it directly.
     */
    private List<IcReplenishOrderDetailBean> sjBhlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bh_result);

        ButterKnife.bind(this);
        // The back arrow is hidden, and a click on iv_back would reach only the default branch, so
        // the screen is left through the two bottom buttons or the system back key.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("补货结果");
        sjBhlist = (List<IcReplenishOrderDetailBean>) getIntent().getSerializableExtra("list");

        initData();
    }

    private void initData() {

        adapter = new BhResultAdapter(mContext, sjBhlist);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        int ybhNum = 0;//已补货总数
        // Adds each row's getChooseNum; for rows choosing 2 and 3 the label shows 5, and an empty
        // list shows 0.
        for (IcReplenishOrderDetailBean icRo : sjBhlist) {
            ybhNum = ybhNum + icRo.getChooseNum();
        }

        tvYbhNum.setText(ybhNum + "");
        tvShname.setText(getIntent().getStringExtra("name"));

    }

    @OnClick({R.id.iv_back, R.id.tv_commit_left, R.id.tv_commit_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_left:
                backToBhList();
                break;
            case R.id.tv_commit_right:
                // Clears the other activities before launching MainActivity, so the main screen
                // does not sit above old replenishment screens; the extra key is passed with its
                // trailing colon as written.
                App.getInstance().finishAllActivitysWithoutThis();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("location:", "homepage");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the list screen is opened as with the left
        // button.
        super.onBackPressed();
        backToBhList();
    }

    private void backToBhList() {
        Intent intent = new Intent(mContext, DlsBHListActivity.class);
        // CLEAR_TOP drops every activity above an existing DlsBHListActivity in the task instead
        // of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
