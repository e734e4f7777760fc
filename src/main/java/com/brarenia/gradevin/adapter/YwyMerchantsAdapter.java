/*
 * Binds a list of shop summaries to three row layouts chosen by shop status. Status 3 uses the
 * main layout with total and today order counts, 2 uses the second layout with a modify time, and
 * any other value uses the third. Every bind fills the shortened name, address, code label, facade
 * image via Glide and a pledge label governed by Contants.isDirect and the shop's pledge type and
 * status. Holders send whole-row taps to MyItemClickListener with position and view type, and
 * code-label taps to MyItemCodeClickListener. Location taps start MapLocationActivity with the
 * shop's coordinate.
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

public class YwyMerchantsAdapter extends ContantsAdapter {
    private Context context;
    private List<SimpleInfoShopBean> shopBeans;
    /**
     * Read from the outer field at click time, so setting it after rows exist still takes effect.
     * It must be set before a code label is tapped.
     */
    private MyItemCodeClickListener codeClickListener;
    /**
     * Copied into each holder when the holder is created, so it has to be set before the first
     * layout.
     */
    private MyItemClickListener clickListener;
    private int type;

    /**
     * Holders created before this call keep the listener they were built with.
     */
    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemCodeClickListener(MyItemCodeClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

    public YwyMerchantsAdapter(Context context, List<SimpleInfoShopBean> beans) {
        this.context = context;
        this.shopBeans = beans;
    }

    public YwyMerchantsAdapter(Context context, List<SimpleInfoShopBean> beans, int type) {
        this.context = context;
        this.shopBeans = beans;
        this.type = type;
    }

    /**
     * Receives the layout position of the row whose code label was tapped.
     */
    public interface MyItemCodeClickListener {
        public void onItemCodeClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // The shop's status doubles as the view type, so rows with different statuses never share
        // a holder.
        return shopBeans.get(position).getShop().getStatus();
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Example: status 3 gets the main layout, 2 the second, and 0 or 5 both fall through to
        // the third.
        if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_main_merlist, parent, false);
            viewHolder = new MyHolderFirst(v, clickListener);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_merlist_second, parent, false);
            viewHolder = new MyHolderSecond(v, clickListener);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ywy_item_merlist_third, parent, false);
            viewHolder = new MyHolderThird(v, clickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScShop shop = shopBeans.get(position).getShop();
        // Image address formed by appending the facade path to a fixed prefix and logged on every
        // bind. The second and third branches build the same string inline.
        String imageurl = "https://images.example/slave" + shopBeans.get(position).getShopFacadePath();
        L.e("======imageurl:"+imageurl);
        // The holder's class, not the position, picks the fields to fill. In every branch, names
        // longer than eight characters become their first eight plus "...", so a ten-character
        // name shows 8 characters and the dots.
        if (holder instanceof MyHolderFirst) {
            ((MyHolderFirst) holder).tvMername.setText(shop.getShopShortName().length() > 8 ? shop.getShopShortName().substring(0, 8) + "..." : shop.getShopShortName());
            ((MyHolderFirst) holder).tvLocation.setText(shop.getDetailAddr() + shop.getHouseno());
            // The code label joins both order numbers with a dash only when the first is
            // non-empty. The second number is appended as returned.
            if (!TextUtils.isEmpty(shopBeans.get(position).getOrderNo1())) {
                ((MyHolderFirst) holder).tvCodesort.setText("编号" + shopBeans.get(position).getOrderNo1() + "-" + shopBeans.get(position).getOrderNo2());
            } else {
                ((MyHolderFirst) holder).tvCodesort.setText("编号");
            }
            // Visibility is set in both directions because a reused holder may still show the
            // label from its previous shop. Pledge status 0 picks the color_plesecond background,
            // and any other value picks color_plefirst. The order-count lines after this show "0"
            // when a count is null.
            if (Contants.isDirect == 1 && shop.getPledgeType() != 0) {
                ((MyHolderFirst) holder).tvPledgeStatus.setVisibility(View.VISIBLE);
                ((MyHolderFirst) holder).tvPledgeStatus.setText(shop.getPledgeStatus() == 0 ? "未缴齐" : "已缴齐");
                ((MyHolderFirst) holder).tvPledgeStatus.setBackgroundColor(shop.getPledgeStatus() == 0 ? context.getResources().getColor(R.color.color_plesecond) : context.getResources().getColor(R.color.color_plefirst));
            } else {
                ((MyHolderFirst) holder).tvPledgeStatus.setVisibility(View.GONE);
            }
            ((MyHolderFirst) holder).tvOrdernum.setText(shopBeans.get(position).getTotalOrderCount() == null ? "0" : "" + shopBeans.get(position).getTotalOrderCount());
            ((MyHolderFirst) holder).tvTodayordernum.setText(shopBeans.get(position).getCurrOrderCount() == null ? "0" : "" + shopBeans.get(position).getCurrOrderCount());
            // Glide loads the facade image into this row's icon, bound to the adapter's context.
            Glide.with(context).load(imageurl).into(((MyHolderFirst) holder).ivIcon);
        } else if (holder instanceof MyHolderSecond) {
            // Same pledge rule as the main layout, written as nested checks. After it, the name,
            // address and time are filled: the modify time's decimal text goes to
            // DateUtils.formatToFormat to be read as yyyyMMddHHmmss and written as yyyy-MM-dd
            // HH:mm.
            if (Contants.isDirect == 1) {
                if (shop.getPledgeType() == 0) {//如果押金为零不显示押金状态
                    ((MyHolderSecond) holder).tvPledgeStatus.setVisibility(View.GONE);
                } else {
                    ((MyHolderSecond) holder).tvPledgeStatus.setVisibility(View.VISIBLE);
                    ((MyHolderSecond) holder).tvPledgeStatus.setText(shop.getPledgeStatus() == 0 ? "未缴齐" : "已缴齐");
                    ((MyHolderSecond) holder).tvPledgeStatus.setBackgroundColor(shop.getPledgeStatus() == 0 ? context.getResources().getColor(R.color.color_plesecond) : context.getResources().getColor(R.color.color_plefirst));
                }

            } else {
                ((MyHolderSecond) holder).tvPledgeStatus.setVisibility(View.GONE);
            }
            ((MyHolderSecond) holder).tvMername.setText(shop.getShopShortName().length() > 8 ? shop.getShopShortName().substring(0, 8) + "..." : shop.getShopShortName());
            ((MyHolderSecond) holder).tvLocation.setText(shop.getDetailAddr() + shop.getHouseno());
            ((MyHolderSecond) holder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(shop.getModifyTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            // Same address as imageurl, rebuilt from the prefix and facade path.
            Glide.with(context).load("https://images.example/slave" + shopBeans.get(position).getShopFacadePath()).into(((MyHolderSecond) holder).ivIcon);
            // Same code-label rule as the main layout: an empty first order number leaves only the
            // fixed prefix text.
            if (!TextUtils.isEmpty(shopBeans.get(position).getOrderNo1())) {
                ((MyHolderSecond) holder).tvCodesort.setText("编号" + shopBeans.get(position).getOrderNo1() + "-" + shopBeans.get(position).getOrderNo2());
            } else {
                ((MyHolderSecond) holder).tvCodesort.setText("编号");
            }
        } else if (holder instanceof MyHolderThird) {
            // Binding for the third layout repeats the second layout's steps field for field.
            if (Contants.isDirect == 1) {
                if (shop.getPledgeType() == 0) {//如果押金为零不显示押金状态
                    ((MyHolderThird) holder).tvPledgeStatus.setVisibility(View.GONE);
                } else {
                    ((MyHolderThird) holder).tvPledgeStatus.setVisibility(View.VISIBLE);
                    ((MyHolderThird) holder).tvPledgeStatus.setText(shop.getPledgeStatus() == 0 ? "未缴齐" : "已缴齐");
                    ((MyHolderThird) holder).tvPledgeStatus.setBackgroundColor(shop.getPledgeStatus() == 0 ? context.getResources().getColor(R.color.color_plesecond) : context.getResources().getColor(R.color.color_plefirst));
                }

            } else {
                ((MyHolderThird) holder).tvPledgeStatus.setVisibility(View.GONE);
            }
            ((MyHolderThird) holder).tvMername.setText(shop.getShopShortName().length() > 8 ? shop.getShopShortName().substring(0, 8) + "..." : shop.getShopShortName());
            ((MyHolderThird) holder).tvLocation.setText(shop.getDetailAddr() + shop.getHouseno());
            ((MyHolderThird) holder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(shop.getModifyTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            // Loads the same image address as the other two branches.
            Glide.with(context).load("https://images.example/slave" + shopBeans.get(position).getShopFacadePath()).into(((MyHolderThird) holder).ivIcon);
            // An empty first order number again leaves just the fixed prefix text.
            if (!TextUtils.isEmpty(shopBeans.get(position).getOrderNo1())) {
                ((MyHolderThird) holder).tvCodesort.setText("编号" + shopBeans.get(position).getOrderNo1() + "-" + shopBeans.get(position).getOrderNo2());
            } else {
                ((MyHolderThird) holder).tvCodesort.setText("编号");
            }
        }
    }

    /**
     * Holder for status-3 rows: it caches the views the main layout binds and wires all three
     * click paths once at creation.
     */
    class MyHolderFirst extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvMername;
        private TextView tvOrdernum;
        private TextView tvTodayordernum;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private LinearLayout llLocation;
        private ImageView ivIcon;
        private TextView tvPledgeStatus;
        private MyItemClickListener clickListener;

        public MyHolderFirst(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvMername = (TextView) itemView.findViewById(R.id.tv_mername);
            tvOrdernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            tvTodayordernum = (TextView) itemView.findViewById(R.id.tv_todayordernum);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvCodesort = (TextView) itemView.findViewById(R.id.tv_code_sort);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            tvPledgeStatus = (TextView) itemView.findViewById(R.id.tv_pledgeStatus);
            // Hidden up front when isDirect is 0. onBindViewHolder hides it again in that case, so
            // binding decides visibility either way.
            if (Contants.isDirect == 0) {
                tvPledgeStatus.setVisibility(View.GONE);
            }
            // Kept per holder, so a later setItemClickListener call does not reach this holder.
            clickListener = myItemClickListener;
            // getLayoutPosition is read at tap time, so the callback gets the row's current
            // position even after items move.
            tvCodesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeClickListener.onItemCodeClick(getLayoutPosition());
                }
            });
            // Whole-row taps go to onClick below. Taps on the code label and location area are
            // handled by their own listeners.
            itemView.setOnClickListener(this);
            // Looks up the shop at the current layout position and passes its coordinate under the
            // "longlat" extra to the map screen.
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });

        }

        @Override
        public void onClick(View view) {
            // Also passes the view type, which is the shop's status, so the listener can tell the
            // three layouts apart.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    /**
     * Holder for status-2 rows: same wiring as the main holder, with a time field and no order
     * counts.
     */
    class MyHolderSecond extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvMername;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private LinearLayout llLocation;
        private TextView tvTime;
        private ImageView ivIcon;
        private TextView tvPledgeStatus;
        private MyItemClickListener clickListener;

        public MyHolderSecond(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvMername = (TextView) itemView.findViewById(R.id.tv_mername);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvCodesort = (TextView) itemView.findViewById(R.id.tv_code_sort);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            tvPledgeStatus = (TextView) itemView.findViewById(R.id.tv_pledgeStatus);
            // Same up-front hiding as the main holder; binding sets the final visibility.
            if (Contants.isDirect == 0) {
                tvPledgeStatus.setVisibility(View.GONE);
            }
            clickListener = myItemClickListener;
            // Reports the current layout position through the outer code listener, read at tap
            // time.
            tvCodesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeClickListener.onItemCodeClick(getLayoutPosition());

                }
            });
            itemView.setOnClickListener(this);
            // Opens the map for the shop now at this row's layout position.
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Forwards the view, the position and the status-derived view type.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    /**
     * Holder for every status other than 2 and 3, with the same fields and click wiring as the
     * second holder.
     */
    class MyHolderThird extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvMername;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvCodesort;
        private LinearLayout llLocation;
        private TextView tvTime;
        private ImageView ivIcon;
        private TextView tvPledgeStatus;
        private MyItemClickListener clickListener;

        public MyHolderThird(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvMername = (TextView) itemView.findViewById(R.id.tv_mername);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvCodesort = (TextView) itemView.findViewById(R.id.tv_code_sort);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            tvPledgeStatus = (TextView) itemView.findViewById(R.id.tv_pledgeStatus);
            // Hidden when isDirect is 0, and onBindViewHolder repeats the check.
            if (Contants.isDirect == 0) {
                tvPledgeStatus.setVisibility(View.GONE);
            }

            // Stored once, so later setItemClickListener calls do not update this holder.
            clickListener = myItemClickListener;
            // Code-label taps go to the outer listener with the current layout position.
            tvCodesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeClickListener.onItemCodeClick(getLayoutPosition());

                }
            });
            itemView.setOnClickListener(this);
            // Starts MapLocationActivity with the coordinate of the shop bound to this row.
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
                }
            });

        }

        @Override
        public void onClick(View view) {
            // Row taps report position and view type, as in the other two holders.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }
}
