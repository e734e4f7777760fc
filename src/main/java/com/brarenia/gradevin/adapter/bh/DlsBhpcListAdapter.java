/*
 * Shows the shops that can be picked for a replenishment batch. Each row has the shop name, the
 * agent operator name, the item count, the address and a selection image. The selection lives in
 * each IcReplenishBatchShop bean's isClicked flag inside the shared list. Because of that, it
 * survives scrolling and recycling, and the list's owner can read it back. Every toggle updates
 * the flag and the image, then calls ImgClickedBHListChangeListener.change. Tapping the address
 * opens MapLocationActivity with the shop's coordinates, and tapping the row goes to
 * MyItemClickListener with the row position.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShop;

import java.util.List;

public class DlsBhpcListAdapter extends ContantsAdapter {
    /**
     * Shared list whose beans carry the selection flag. Toggling a row changes the bean in this
     * list, not a copy.
     */
    private List<IcReplenishBatchShop> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;
    private int type;
    /**
     * Called after every selection toggle, so it needs to be set before the user can tap an image.
     */
    private ImgClickedBHListChangeListener listChangeListener;

    public ImgClickedBHListChangeListener getListChangeListener() {
        return listChangeListener;
    }

    public void setListChangeListener(ImgClickedBHListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    public DlsBhpcListAdapter(Context mContext, List<IcReplenishBatchShop> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dlsbhpc_item,
                parent, false);
        // The item click listener is captured at creation time. Setting it later does not reach
        // holders that already exist.
        MyHolder myViewHolder = new MyHolder(view, clickListener);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is delegated to bindView with the bean at this position. The click handlers then
        // close over that bean, not the position.
        bindView((MyHolder) holder, mlist.get(position));

    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvShName;
        private TextView tvYwyName;
        private TextView tvNum;
        private TextView tvAddress;
        private MyItemClickListener clickListener;
        private ImageView imgClicked;


        public MyHolder(View view, MyItemClickListener listener) {
            super(view);
            tvShName = (TextView) view.findViewById(R.id.tv_sh_name);
            tvYwyName = (TextView) view.findViewById(R.id.tv_ywy_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            imgClicked = (ImageView) view.findViewById(R.id.img_clicked);
            clickListener = listener;
            // Registers the whole row view for taps. Child views that have their own listeners,
            // such as the address and the image, handle their own taps.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current position and a fixed 0 as the third argument.
            clickListener.onItemClick(v, getPosition(), 0);
        }
    }

    /**
     * Runs on every bind and replaces the address and image listeners. A recycled holder therefore
     * acts on the new bean rather than the one it showed before.
     */
    private void bindView(final MyHolder holder, final IcReplenishBatchShop bean) {
        holder.tvShName.setText(bean.getShop().getShopShortName());
        holder.tvYwyName.setText(bean.getShop().getAgentOpName());
        holder.tvNum.setText(bean.getReplItemCount() + "");
        // The detail address and house number are joined with no separator. For example, "North
        // Road" and "12" show as "North Road12".
        holder.tvAddress.setText(bean.getShop().getDetailAddr() + bean.getShop().getHouseno());
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop's coordinate value is passed unchanged under the "longlat" key for the
                // map screen to parse.
                mContext.startActivity(new Intent(mContext, MapLocationActivity.class)
                        .putExtra("longlat", bean.getShop().getCoord()));
            }
        });

        // The image is set from the bean's flag on every bind, so a recycled holder shows this
        // bean's state and not the previous one's.
        if (!bean.getIsClicked()) {
            holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        } else {
            holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
        }
        holder.imgClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the image are flipped together. The row stays consistent without
                // rebinding it through the adapter.
                if (bean.getIsClicked()) {
                    //选中--》未选中
                    holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    bean.setIsClicked(false);
                } else {
                    holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    bean.setIsClicked(true);
                }
                // Runs after the flag is updated, so the owner sees the new selection state when
                // it recounts or reacts.
                listChangeListener.change();
            }
        });

    }

    public interface ImgClickedBHListChangeListener {
        public void change();
    }


}
