/*
 * Shows a list of images full screen in a ViewPager inside a dialog. setUrls or setFiles replaces
 * the held list and start index, and create() builds the dialog from a copy of that list. Glide
 * loads each entry, whether a String or a File, into a fresh ImageView per page, and tapping a
 * page dismisses the dialog. A counter above the pager follows the page as "n/total"; call a
 * setter before create(), otherwise the pager is empty.
 */
package com.brarenia.gradevin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看大图：a full-screen dialog that pages through image addresses (setUrls) or files (setFiles),
 * opening at the given index; an empty entry shows a blank page. A tap closes it.
 */
public class ScaleImageView {
    private final Activity mActivity;
    /**
     * Typed Object so Strings and Files can share one list, since Glide's load accepts either.
     */
    private final List<Object> mImages = new ArrayList<>();
    private int mStart;

    public ScaleImageView(Activity activity) {
        this.mActivity = activity;
    }

    public void setUrls(List<String> urls, int start) {
        mImages.clear();
        if (urls != null) {
            mImages.addAll(urls);
        }
        mStart = start;
    }

    public void setFiles(File[] files, int start) {
        mImages.clear();
        if (files != null) {
            mImages.addAll(Arrays.asList(files));
        }
        mStart = start;
    }

    /**
     * 显示
     */
    public void create() {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_scale_image, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_images);
        final TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
        // Copied so that later setter calls do not change an already open dialog.
        final List<Object> images = new ArrayList<>(mImages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(mActivity).load(images.get(position)).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the display adds 1: the third of five pages shows
                // "3/5".
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the start index: 5 with three images gives 2, -1 gives 0, and an empty list also
        // gives 0.
        int start = Math.max(0, Math.min(mStart, images.size() - 1));
        viewPager.setCurrentItem(start);
        // Set by hand because onPageSelected does not fire when the pager is already on the start
        // page, as it is for index 0.
        tvIndex.setText(images.isEmpty() ? "" : (start + 1) + "/" + images.size());
        dialog.setContentView(view);
        dialog.show();
    }
}
