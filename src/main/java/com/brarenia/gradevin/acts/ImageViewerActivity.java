package com.brarenia.gradevin.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

/**
 * Shows the contract image at the "url" extra, an image address or a downloaded file's path.
 * The caller sends null while the shop has no contract; the screen then says so.
 */
public class ImageViewerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        ButterKnife.bind(this);
        tvTitle.setText("电子合同");
        initData();
    }

    private void initData() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ivImage.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.GONE);
            Glide.with(this).load(url).into(ivImage);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
