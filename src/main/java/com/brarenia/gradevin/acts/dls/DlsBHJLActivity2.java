/*
 * Hosts the replenishment records in a ViewPager whose only page is a DlsBhjlShFragment, under a
 * "补货记录" title. The search icon opens SearchActivity with "from" = "6", the same tag
 * DlsBHJLActivity sends. The back icon closes the screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.fragments.dls.DlsBhjlShFragment;
import com.brarenia.gradevin.view.simpleview.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DlsBHJLActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitleLeft;
    private ImageView imgSearch;
    private ViewPager viewpager;
    private TabFragmentPagerAdapter adapter;
    private List<Fragment> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_dd_center2);
        initData();
    }

    /**
     * initViews must run before the adapter is built, because it fills views, the page list the
     * adapter receives.
     */
    private void initData() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        initViews();
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), views);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());
    }

    private void initViews() {
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        tvTitleLeft.setText("补货记录");

        imgSearch = (ImageView) findViewById(R.id.img_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The single page; each fragment added to views here becomes one more pager page, indexed
        // in order from 0.
        views.add(new DlsBhjlShFragment());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // "6" tags where the search was opened from, matching the value DlsBHJLActivity
                // uses.
                intent.putExtra("from", "6");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:

                    break;
                default:
                    break;
            }
        }
    }
}
