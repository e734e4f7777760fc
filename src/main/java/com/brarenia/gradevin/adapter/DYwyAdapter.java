/*
 * Shows a ranked list of QueryAgentOpPageBean entries, one item_ywy_list row each.
 * onCreateViewHolder builds a MyHolder that forwards item clicks to the listener set beforehand.
 * onBindViewHolder hands each row's bean and position to bindData. bindData derives the rank badge
 * from the position, fills the name, phone and shop counts, and wires the phone icon to the
 * dialer. The rank comes from list position only, so whatever order the list has is the order of
 * the ranks shown.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.QueryAgentOpPageBean;

import java.util.List;

public class DYwyAdapter extends ContantsAdapter {
    private Context mContext;
    /**
     * Captured by each holder at creation, so set it before the list first lays out.
     */
    private MyItemClickListener clickListener;
    private List<QueryAgentOpPageBean> mList;

    public DYwyAdapter(Context mContext, List<QueryAgentOpPageBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ywy_list, viewGroup, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindData((MyHolder) viewHolder, mList.get(i), i);
    }

    private void bindData(MyHolder vh, final QueryAgentOpPageBean bean, int i) {
        // The first three positions get badge images and have their text cleared. Any later
        // position gets the plain badge and a 1-based number, so position 3 shows "4". Clearing
        // the text matters because a recycled holder may still carry a number from a lower row.
        if (i == 0) {
            vh.tvRank.setBackgroundResource(R.mipmap.ic_ywy_first);
            vh.tvRank.setText("");
        } else if (i == 1) {
            vh.tvRank.setBackgroundResource(R.mipmap.ic_ywy_second);
            vh.tvRank.setText("");
        } else if (i == 2) {
            vh.tvRank.setBackgroundResource(R.mipmap.ic_ywy_third);
            vh.tvRank.setText("");
        } else {
            vh.tvRank.setBackgroundResource(R.mipmap.ic_ywy_other);
            vh.tvRank.setText((i + 1) + "");
        }
        // Names of up to 5 characters show whole. Longer ones are cut to their first 5 characters
        // followed by "...".
        vh.tvName.setText(bean.getOp().getOpName().length() <= 5 ? bean.getOp().getOpName() : bean.getOp().getOpName().substring(0, 5) + "...");
        vh.tvPhone.setText(bean.getOp().getMobileNo());
        vh.tvMernum.setText(bean.getShopCount() + "");
        vh.tvReviewnum.setText(bean.getWaitCheckShopCount() + "");
        vh.tvRefusenum.setText(bean.getCheckBackShopCount() + "");
        // The listener is replaced on every bind so that the captured bean is the row's current
        // one. ACTION_DIAL opens the dialer with the number filled in rather than placing the
        // call. FLAG_ACTIVITY_NEW_TASK lets mContext start it even when it is not an Activity.
        vh.imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getOp().getMobileNo()));
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                mContext.startActivity(intent);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvRank;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvMernum;
        private TextView tvReviewnum;
        private TextView tvRefusenum;
        private ImageView imgPhone;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvMernum = (TextView) itemView.findViewById(R.id.tv_mer_num);
            tvReviewnum = (TextView) itemView.findViewById(R.id.tv_review_num);
            tvRefusenum = (TextView) itemView.findViewById(R.id.tv_refuse_num);
            imgPhone = (ImageView) itemView.findViewById(R.id.img_phone);
            this.clickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position with a fixed view type of 0.
            clickListener.onItemClick(v, getPosition(), 0);
        }
    }
}
