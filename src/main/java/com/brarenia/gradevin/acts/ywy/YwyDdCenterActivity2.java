/*
 * Hosts a list of fragments in a ViewPager, with a search icon that opens DDSearchActivity with
 * "from" set to "2" and a back icon that closes the screen. initViews must run before the adapter
 * is built, because it finds the icons and fills views, the fragment list given to
 * TabFragmentPagerAdapter. Only one YwyShDdFragment is added, so the pager holds a single page.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DDSearchActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.fragments.ywy.YwyShDdFragment;
import com.brarenia.gradevin.view.simpleview.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心2.
 */
public class YwyDdCenterActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by initViews and then handed to the adapter, so it must be complete before the
     * adapter is created.
     */
    private List<Fragment> views = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;
    private ViewPager viewpager;
    private ImageView imgSearch;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_dd_center2);
        initData();
    }

    private void initData() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Runs before the adapter is created so that views already holds its fragment.
        initViews();

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), views);
        viewpager.setAdapter(adapter);//给ViewPager设置适配器
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());//设置页面更新监听


    }
    private void initViews() {
        imgSearch = (ImageView) findViewById(R.id.img_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The only fragment added, so the pager has exactly one page.
        views.add(new YwyShDdFragment());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
               Intent intent=new Intent(mContext, DDSearchActivity.class);
               intent.putExtra("from","2");
               startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //fragment页面更改监听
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
