/*
 * Shows a list of shop entries in one of four row layouts chosen by each entry's shop status, then
 * fills each row and wires its taps. getItemViewType maps the status to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder after checking its class. The inner holders read the adapter's context and shopBeans
 * directly, so a tap on the location area looks up the shop by the row's current position and
 * opens MapLocationActivity with its coordinate. Whole-row taps go to the listener the holder
 * received at creation, along with the position and view type.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class YwyMerchantsAdapter2 extends ContantsAdapter {
    /**
     * Each entry wraps an optional ScShop plus the facade image path and order counts; the list is
     * kept by reference, so changes to it reach the screen only after a RecyclerView notify call.
     */
    private List<SimpleInfoShopBean> shopBeans;
    private Context context;
    private MyItemClickListener clickListener;
    private int type;

    public YwyMerchantsAdapter2(Context context, List<SimpleInfoShopBean> shopsBeans) {
        this.context = context;
        this.shopBeans = shopsBeans;

    }

    public YwyMerchantsAdapter2(Context context, List<SimpleInfoShopBean> shopsBeans, int type) {
        this.context = context;
        this.shopBeans = shopsBeans;
        this.type = type;
    }

    /**
     * Holders copy the listener when they are created, so this only reaches rows built after the
     * call; existing holders keep the listener they already took.
     */
    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null shop gives view type 10; otherwise the shop's status is the view type. For
        // example, status 3 picks the order-count layout, status 2 picks the second layout, and
        // any other status, such as 1, falls through to the third layout in onCreateViewHolder.
        return shopBeans.get(position).getShop() == null ? 10 : shopBeans.get(position).getShop().getStatus();
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        L.e("viewtype===",viewType+"");
        RecyclerView.ViewHolder holder = null;
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_main_merlist, parent, false);
            holder = new MyHolderFirst(view, clickListener);
        } else if (viewType == 10) {
            // MyHolderThree looks up no child views, and onBindViewHolder has no branch for it, so
            // rows with a null shop show only the inflated layout and scShop is never dereferenced
            // for them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_merlist_three, parent, false);
            holder = new MyHolderThree(view, clickListener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_merlist_second, parent, false);
            holder = new MyHolderSecond(view, clickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_merlist_third, parent, false);
            holder = new MyHolderThird(view, clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScShop scShop = shopBeans.get(position).getShop();
        String imageurl="https://cdn.example/slave"+shopBeans.get(position).getShopFacadePath();
        // Names longer than eight characters are cut to their first eight plus "...", so a
        // ten-character name shows eight characters and the dots. The address joins detail address
        // and house number with no separator. A null order count shows "0". The status-2 and
        // fallback branches show createTime instead, turned into a string and reformatted from
        // yyyyMMddHHmmss to yyyy-MM-dd HH:mm.
        if (holder instanceof MyHolderFirst) {
            ((MyHolderFirst) holder).tvMername.setText(scShop.getShopShortName().length()>8?scShop.getShopShortName().substring(0,8)+"...":scShop.getShopShortName());
            ((MyHolderFirst) holder).tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
            ((MyHolderFirst) holder).tvOrdernum.setText(shopBeans.get(position).getTotalOrderCount()==null?"0":shopBeans.get(position).getTotalOrderCount()+"");
            ((MyHolderFirst) holder).tvTodayordernum.setText(shopBeans.get(position).getCurrOrderCount()==null?"0":shopBeans.get(position).getCurrOrderCount()+"");
            // Glide loads asynchronously into the reused ImageView and replaces any earlier
            // request still pending on that view, so a recycled row does not end up with a
            // previous row's image.
            Glide.with(context).load(imageurl).into(((MyHolderFirst) holder).ivIcon);
        } else if (holder instanceof MyHolderSecond) {
            ((MyHolderSecond) holder).tvMername.setText(scShop.getShopShortName().length()>8?scShop.getShopShortName().substring(0,8)+"...":scShop.getShopShortName());
            ((MyHolderSecond) holder).tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
            ((MyHolderSecond) holder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            Glide.with(context).load("https://cdn.example/slave" + shopBeans.get(position).getShopFacadePath()).into(((MyHolderSecond) holder).ivIcon);
        } else if (holder instanceof MyHolderThird) {
            ((MyHolderThird) holder).tvMername.setText(scShop.getShopShortName().length()>8?scShop.getShopShortName().substring(0,8)+"...":scShop.getShopShortName());
            ((MyHolderThird) holder).tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
            ((MyHolderThird) holder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            Glide.with(context).load("https://cdn.example/slave" + shopBeans.get(position).getShopFacadePath()).into(((MyHolderThird) holder).ivIcon);
        }
    }

    /**
     * Row for status 3. It shows the total order count and today's order count.
     */
    class MyHolderFirst extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvMername;
        private TextView tvOrdernum;
        private TextView tvTodayordernum;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private LinearLayout llLocation;
        private MyItemClickListener clickListener;

        public MyHolderFirst(View view, MyItemClickListener itemClickListener) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvMername = (TextView) view.findViewById(R.id.tv_mername);
            tvOrdernum = (TextView) view.findViewById(R.id.tv_ordernum);
            tvTodayordernum = (TextView) view.findViewById(R.id.tv_todayordernum);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvCodesort = (TextView) view.findViewById(R.id.tv_code_sort);
            // INVISIBLE hides the code-sort label but keeps its space in the layout, unlike GONE.
            tvCodesort.setVisibility(View.INVISIBLE);
            llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
            clickListener = itemClickListener;
            view.setOnClickListener(this);
            // The coordinate is looked up at tap time through getLayoutPosition, so after items
            // move the map opens for the shop now shown in this row, not the one bound when the
            // holder was made. The shop is non-null here because this holder is only made for view
            // types other than 10.
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The view type is passed along so the listener can tell which status layout was
            // tapped.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    /**
     * Row for status 2. It has the same fields as the status-3 row but shows a creation time in
     * place of the order counts.
     */
    class MyHolderSecond extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvMername;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private TextView tvTime;
        private LinearLayout llLocation;
        private MyItemClickListener clickListener;

        public MyHolderSecond(View view, MyItemClickListener itemClickListener) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvMername = (TextView) view.findViewById(R.id.tv_mername);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvCodesort = (TextView) view.findViewById(R.id.tv_code_sort);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
            tvCodesort.setVisibility(View.INVISIBLE);
            clickListener = itemClickListener;
            view.setOnClickListener(this);
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    /**
     * Fallback row for every view type other than 2, 3 and 10. It is bound the same way as the
     * status-2 row.
     */
    class MyHolderThird extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvMername;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private TextView tvTime;
        private LinearLayout llLocation;
        private MyItemClickListener clickListener;

        public MyHolderThird(View view, MyItemClickListener itemClickListener) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvMername = (TextView) view.findViewById(R.id.tv_mername);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvCodesort = (TextView) view.findViewById(R.id.tv_code_sort);
            tvCodesort.setVisibility(View.INVISIBLE);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
            clickListener = itemClickListener;
            view.setOnClickListener(this);
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    /**
     * Row for view type 10. It holds no child views and is never bound; it only forwards whole-row
     * taps.
     */
    class MyHolderThree extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        public MyHolderThree(View view, MyItemClickListener itemClickListener) {
            super(view);
            clickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getPosition(), getItemViewType());
        }
    }

}
