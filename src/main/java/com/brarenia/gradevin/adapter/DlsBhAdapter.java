/*
 * Lists replenishment order summaries in item_dlsbh_layout rows and lets the user tick rows. Each
 * row shows a shop name, an operator name, a total balance count and an address. Tapping the
 * address opens MapLocationActivity with the shop's coordinates, and tapping the whole row reports
 * its position to the item click listener. The tick state lives in each bean's clicked flag rather
 * than in the holder, so it survives view recycling. Every toggle calls the list change listener,
 * which lets the host recount the selection.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderCountBean;

import java.util.List;

public class DlsBhAdapter extends ContantsAdapter {

    private List<IcReplenishOrderCountBean> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;

    /**
     * Called on every tick toggle, so it has to be set before the first tap.
     */
    private ImgClickedBHListChangeListener listChangeListener;

    private int type;

    public ImgClickedBHListChangeListener getListChangeListener() {
        return listChangeListener;
    }

    public void setListChangeListener(ImgClickedBHListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DlsBhAdapter(Context mContext, List<IcReplenishOrderCountBean> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dlsbh_layout, parent, false);
        // The click listener is handed to each holder when it is created, so setItemClickListener
        // has to run before holders are built for their rows to report taps.
        MyHolder viewHolder = new MyHolder(view, clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(MyHolder holder, final IcReplenishOrderCountBean bean) {
        holder.tvShName.setText(bean.getReplenishOrder().getShopName());
        holder.tvYwyName.setText(bean.getReplenishOrder().getAgentOpName());
        holder.tvNum.setText(bean.getTotalBalanReplNum() + "");
        holder.tvAddress.setText(bean.getReplenishOrder().getShopDetailAddr());
        // The listener is replaced on every bind, so a recycled holder opens the map for its
        // current bean and not for the one it showed before.
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop coordinate is passed unchanged under the "longlat" key for the map
                // screen to read.
                mContext.startActivity(new Intent(mContext, MapLocationActivity.class)
                        .putExtra("longlat",bean.getReplenishOrder().getShopCoord()));
            }
        });

        // The image is set from the bean on each bind because a recycled holder may still show the
        // previous row's tick.
        if (!bean.isClicked()) {
            holder.imgClicked.setImageResource(R.mipmap.ic_choose_no);
        } else {
            holder.imgClicked.setImageResource(R.mipmap.ic_choose_yes);
        }

        // Flips the bean's flag and the image together so the two stay in step, then notifies the
        // host.
        holder.imgClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isClicked()) {
                    holder.imgClicked.setImageResource(R.mipmap.ic_choose_no);
                    bean.setClicked(false);
                } else {
                    holder.imgClicked.setImageResource(R.mipmap.ic_choose_yes);
                    bean.setClicked(true);
                }
                listChangeListener.change();

            }
        });
    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShName;
        private TextView tvYwyName;
        private TextView tvNum;
        private TextView tvAddress;
        private ImageView imgClicked;

        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvShName = (TextView) view.findViewById(R.id.tv_sh_name);
            tvYwyName = (TextView) view.findViewById(R.id.tv_ywy_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            imgClicked = (ImageView) view.findViewById(R.id.img_clicked);
            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The last argument is always 0 here; the position is the holder's position at the
            // moment of the tap.
            clickListener.onItemClick(view, getPosition(), 0);

        }
    }

    /**
     * Implemented by the host so it can recount or refresh after a row's tick changes.
     */
    public interface ImgClickedBHListChangeListener {
        void change();
    }
}
