/*
 * Hosts a pager holding a single DlsShDdcenterFragment page, along with search and back icons from
 * its layout. onCreate sets the layout, and initData finds the pager. initViews wires both icons
 * to this activity's onClick and fills the page list; this happens before the adapter is built
 * over that list. The search icon starts DDSearchActivity with the extra "from" set to "1", and
 * the back icon finishes the activity.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.fragments.dls.DlsShDdcenterFragment;
import com.brarenia.gradevin.view.simpleview.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DlsDDCenterActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Pages shown by the pager, in order. After initViews it holds exactly one fragment.
     */
    private List<Fragment> views = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;
    private ImageView imgSearch;
    private ImageView ivBack;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_dd_center2);
        initData();
    }

    private void initData() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Must run before the adapter is created, because the adapter receives the views list that
        // initViews fills.
        initViews();

        // The adapter uses the support fragment manager, so the page fragment is attached to this
        // activity.
        adapter = new TabFragmentPagerAdapter(this.getSupportFragmentManager(), views);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());

    }

    private void initViews() {
        imgSearch = (ImageView) findViewById(R.id.img_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        views.add(new DlsShDdcenterFragment());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(this.mContext, DDSearchActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Every callback is empty, so page changes have no effect beyond the pager's own behaviour.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
