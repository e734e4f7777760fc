/*
 * Shows a list of IcPickOrderCount records as rows with the shop name, total pick count and pick
 * time, and forwards row taps to a listener. The caller passes the list at construction.
 * setItemClickListener must be called before rows are created, because onCreateViewHolder hands
 * the current listener to each new holder, and holders built earlier keep the old one.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcPickOrderCount;
import com.brarenia.gradevin.utils.DateUtils;

import java.util.List;

public class SearchShBhListAdapter extends ContantsAdapter {

	private MyItemClickListener clickListener;
	private List<IcPickOrderCount> shopBeans;
	private Context context; 
	private int type;
	
	public SearchShBhListAdapter(Context context, List<IcPickOrderCount> shopBeans) {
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
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_shbhjl_item, parent, false);
			return new MyHolder(view, clickListener);
	}

	/**
	 * Reads the name and time from the order nested in each record. The pick time string is
	 * reparsed from the yyyyMMddHHmmss pattern to yyyy-MM-dd HH:mm, which drops the seconds. The
	 * count is turned into text by concatenation, because setText with an int would be taken as a
	 * resource id.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((MyHolder)holder).tvShname.setText(shopBeans.get(position).getPickOrder().getShopName());
		((MyHolder)holder).tvNum.setText(shopBeans.get(position).getTotalPickNum()+"");
		((MyHolder)holder).tvTime.setText(DateUtils.formatToFormat(shopBeans.get(position).getPickOrder().getPickTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
	}

	class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvShname, tvNum, tvTime;
		private MyItemClickListener clickListener;
		
		/**
		 * Finds the three text views once per holder and copies the listener given at creation, so
		 * later bindings reuse them.
		 */
		public MyHolder(View view, MyItemClickListener itemClickListener) {
			super(view);
			tvShname = (TextView) view.findViewById(R.id.tv_sh_name);
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			this.clickListener = itemClickListener;
			view.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View view) {
			// Passes the holder's current layout position and a fixed 0 as the third argument.
			clickListener.onItemClick(view, this.getLayoutPosition(), 0);
		}
		
	}
	
}
