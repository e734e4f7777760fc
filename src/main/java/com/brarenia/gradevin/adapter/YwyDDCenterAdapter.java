/*
 * Lists TcOrder records as rows showing the shop name and the order item count, and forwards row
 * taps with position and view type to a listener. setItemClickListener must be called before the
 * RecyclerView creates rows, because each holder copies the listener when it is built.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrder;

import java.util.List;

public class YwyDDCenterAdapter extends ContantsAdapter {

	private MyItemClickListener clickListener;
	private List<TcOrder> shopBeans;
	private Context context;
	private int type;

	public YwyDDCenterAdapter(Context context, List<TcOrder> shopBeans) {
		this.context = context;
		this.shopBeans=shopBeans;
	}
	
	public void setItemClickListener(MyItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}
	
	@Override
	public int getItemCount() {
		return shopBeans.size();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ywyddcenter_item, parent, false);
			return new MyHolder(view, clickListener);
	}

	/**
	 * The count is turned into text by concatenation, because setText with an int would be taken
	 * as a string resource id.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((MyHolder)holder).tvBhjName.setText(shopBeans.get(position).getShopName());
		((MyHolder)holder).tvBhNum.setText(shopBeans.get(position).getOrderItemNum()+"");
	}
	
	class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvBhjName, tvBhNum;
		private MyItemClickListener clickListener;
		
		public MyHolder(View view, MyItemClickListener itemClickListener) {
			super(view);
			tvBhjName = (TextView) view.findViewById(R.id.tv_bhj_name);
			tvBhNum = (TextView) view.findViewById(R.id.tv_bh_num);
			this.clickListener = itemClickListener;
			view.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View view) {
			// Passes the holder's current layout position together with its view type.
			clickListener.onItemClick(view, this.getLayoutPosition(), this.getItemViewType());
		}
		
	}
	
}
