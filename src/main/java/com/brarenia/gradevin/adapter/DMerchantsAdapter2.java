/*
 * Binds a list of SimpleInfoShopBean rows to three row layouts chosen by each shop's status.
 * getItemViewType maps a row to a type number, onCreateViewHolder inflates and wraps the layout
 * for that type, and onBindViewHolder fills the holder according to its class, reading the shared
 * shopBeans list by position. Each holder forwards clicks to the listener it was given when
 * created. In two of the holders the location block instead starts MapLocationActivity with the
 * shop's coordinate. The list is held by reference, so changes to it reach the screen only after a
 * notify call on the adapter.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class DMerchantsAdapter2 extends ContantsAdapter {
    private Context context;
    private List<SimpleInfoShopBean> shopBeans;
    /**
     * Each holder receives this listener when it is created. It must therefore be set before the
     * RecyclerView creates its first holders, because setting it later does not reach holders that
     * already exist.
     */
    private MyItemClickListener clickListener;
    private int type;

    public DMerchantsAdapter2(Context context, List<SimpleInfoShopBean> mlist) {
        this.context = context;
        this.shopBeans = mlist;
    }

    public DMerchantsAdapter2(Context context, List<SimpleInfoShopBean> mlist, int type) {
        this.context = context;
        this.shopBeans = mlist;
        this.type = type;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose bean has no shop gets type 10. Otherwise the shop's status is the type, so a
        // shop with status 3 gets type 3 and one with status 2 gets type 2.
        return shopBeans.get(position).getShop() == null ? 10 : shopBeans.get(position).getShop().getStatus();
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    /**
     * The int parameter is the view type from getItemViewType, not a position. A type of 3 picks
     * the MyHolder layout, 10 picks the MyHolderThree layout, and any other value picks the
     * MyHolderTwo layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder = null;
        L.e("viewtype===", position + "");
        if (position == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_merlist2, viewGroup, false);
            holder = new MyHolder(view, clickListener);
        } else if (position == 10) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_merlist_three, viewGroup, false);
            holder = new MyHolderThree(view, clickListener);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_merlisttwo2, viewGroup, false);
            holder = new MyHolderTwo(view, clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // shop is null for type-10 rows. It is only dereferenced inside the MyHolder and
        // MyHolderTwo branches, which those rows never enter because they get a MyHolderThree.
        // Such rows therefore show only their inflated layout.
        ScShop shop=this.shopBeans.get(i).getShop();
        String imageurl= "https://img.example/slave" +shopBeans.get(i).getShopFacadePath();
        // In both shop branches, a short name longer than 8 characters is cut to its first 8 plus
        // "...". Shop type t reads Contants.shopTypes at t-1, with negative indexes raised to 0,
        // so types 0 and 1 both read index 0 and type 3 reads index 2. The location text is the
        // detail address with the house number appended.
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).tvMername.setText(shop.getShopShortName().length()>8?shop.getShopShortName().substring(0,8)+"...":shop.getShopShortName());
            ((MyHolder) viewHolder).tvType.setText(Contants.shopTypes[shop.getShopType()-1<0?0:shop.getShopType()-1]);
            ((MyHolder) viewHolder).tvLocation.setText(shop.getDetailAddr() + shop.getHouseno());
            ((MyHolder) viewHolder).tvName.setText(TextUtils.isEmpty(shop.getAgentOpName())?"":shop.getAgentOpName().length()>3?shop.getAgentOpName().substring(0,3)+"...":shop.getAgentOpName());
            // Agent names above are empty for null or empty input and are otherwise cut to 3
            // characters plus "...". A null total or today order count below is shown as "0". The
            // status label, color and background are fixed here because only status-3 shops reach
            // this holder.
            Glide.with(context).load(imageurl).into(((MyHolder) viewHolder).ivIcon);
            ((MyHolder) viewHolder).tvStatus.setText("已入驻");
            ((MyHolder) viewHolder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_one));
            System.out.println("========="+shopBeans.get(i).getTotalOrderCount());
            ((MyHolder) viewHolder).tvOrdernum.setText(shopBeans.get(i).getTotalOrderCount()==null?"0":shopBeans.get(i).getTotalOrderCount()+"");
            ((MyHolder) viewHolder).tvTodayordernum.setText(shopBeans.get(i).getCurrOrderCount()==null?"0":shopBeans.get(i).getCurrOrderCount()+"");
            ((MyHolder) viewHolder).tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_one));
        } else if (viewHolder instanceof MyHolderTwo) {
            ((MyHolderTwo) viewHolder).tvMername.setText(shop.getShopShortName().length()>8?shop.getShopShortName().substring(0,8)+"...":shop.getShopShortName());
            ((MyHolderTwo) viewHolder).tvType.setText(Contants.shopTypes[shop.getShopType()-1<0?0:shop.getShopType()-1]);
            ((MyHolderTwo) viewHolder).tvLocation.setText(shop.getDetailAddr() + shop.getHouseno());
            // tvName is cleared when the agent name is empty. createTime is reformatted
            // from a 14-digit yyyyMMddHHmmss value to yyyy-MM-dd HH:mm.
            if(!TextUtils.isEmpty(shop.getAgentOpName()))
            ((MyHolderTwo) viewHolder).tvName.setText(shop.getAgentOpName().length()>3?shop.getAgentOpName().substring(0,3)+"...":shop.getAgentOpName());
            else
            ((MyHolderTwo) viewHolder).tvName.setText("");
            ((MyHolderTwo) viewHolder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(shop.getCreateTime()),"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            // Same URL as imageurl: the image host prefix followed by the bean's facade path.
            Glide.with(context).load("https://img.example/slave" +shopBeans.get(i).getShopFacadePath()).into(((MyHolderTwo) viewHolder).ivIcon);
            // Status 2 gets one label, description, color and background. Every other status that
            // reaches this holder gets the second set, meaning anything except 3 and the no-shop
            // type 10. A new status value would therefore be shown with the second set.
            if (shop.getStatus()==2) {
                ((MyHolderTwo) viewHolder).tvDepict.setText("提交审核");
                ((MyHolderTwo) viewHolder).tvStatus.setText("待审核");
                ((MyHolderTwo) viewHolder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_two));
                ((MyHolderTwo) viewHolder).tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_two));
            } else {
                ((MyHolderTwo) viewHolder).tvDepict.setText("审核拒绝");
                ((MyHolderTwo) viewHolder).tvStatus.setText("审核拒绝");
                ((MyHolderTwo) viewHolder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_three));
                ((MyHolderTwo) viewHolder).tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_three));
            }
        }
    }

    /**
     * Holder for rows without a shop. The whole item view is clickable and reports the row
     * position and view type 10 to the listener.
     */
    class MyHolderThree extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        public MyHolderThree(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            clickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getPosition(), getItemViewType());
        }
    }

    /**
     * Holder for shops whose status is neither 3 nor absent. Taps on reView go to the item
     * listener, while taps on the location block open the map screen.
     */
    class MyHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvMername;
        private TextView tvType;
        private TextView tvName;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvTime;
        private TextView tvDepict;
        private LinearLayout llLocation;
        private RelativeLayout reView;

        private MyItemClickListener clickListener;

        public MyHolderTwo(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvMername = (TextView) itemView.findViewById(R.id.tv_mername);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDepict = (TextView) itemView.findViewById(R.id.tv_depict);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            reView = (RelativeLayout) itemView.findViewById(R.id.re_view);
            clickListener = myItemClickListener;
            reView.setOnClickListener(this);
            llLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current layout position is read at click time rather than a bean
                    // captured at creation. This way the coordinate matches whichever row this
                    // recycled holder now shows, and it is passed to the map screen under the
                    // "longlat" extra.
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat",shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getPosition(), getItemViewType());
        }
    }

    /**
     * Holder for status-3 shops. It reports getLayoutPosition and the item's view type to the item
     * listener.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon, ivLoc;
        private TextView tvMername;
        private TextView tvType;
        private TextView tvOrdernum;
        private TextView tvName;
        private TextView tvTodayordernum;
        private TextView tvLocation;
        private TextView tvStatus;
        private LinearLayout llLocation;
        private RelativeLayout reView;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivLoc = (ImageView) itemView.findViewById(R.id.iv_loc);
            tvMername = (TextView) itemView.findViewById(R.id.tv_mername);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvOrdernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTodayordernum = (TextView) itemView.findViewById(R.id.tv_todayordernum);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            reView = (RelativeLayout) itemView.findViewById(R.id.re_view);
            clickListener = myItemClickListener;
            // Only reView forwards clicks to the item listener. llLocation has its own listener,
            // so a tap there opens the map screen instead.
            reView.setOnClickListener(this);
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("======longlat:"+shopBeans.get(getLayoutPosition()).getShop().getCoord());
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat",shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
