/*
 * Lists SysOpLog entries as rows showing a name, the modification time and a labelled value. Which
 * label and value appear depends on the adapter's type and on each entry's object type. The type
 * is fixed at construction. The item click listener must be set before rows are created, because
 * each holder copies it in onCreateViewHolder.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.SysOpLog;
import com.brarenia.gradevin.utils.DateUtils;

import java.util.List;

public class SpUpdateInfosAdapter extends ContantsAdapter {

	private Context context;
	private List<SysOpLog> mList;
	private MyItemClickListener clickListener;
	private int type;

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void setItemClickListener(MyItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}

	public SpUpdateInfosAdapter(Context mcontext, List<SysOpLog> list, int type) {
		this.context = mcontext;
		this.mList = list;
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spupdateinfo_item, parent, false);
		return new MyHolder(view, clickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView(((MyHolder) holder), mList.get(position));
	}

	/**
	 * The time is reparsed from yyyyMMddHHmmss to yyyy-MM-dd HH:mm. For type 0 the value comes
	 * from the part of getUpRemark after the first hyphen; for any other type it comes from
	 * getCustom1.
	 */
	private void bindView(MyHolder holder, SysOpLog bean) {
		holder.tvShname.setText(bean.getCustom0());
		holder.tvTime.setText(DateUtils.formatToFormat(bean.getModifyTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		if (type == 0) {
			// Object type "4" treats the remark value as an amount in hundredths and shows it with
			// two decimals, e.g. a remark ending "-1250" gives "¥ 12.50". split("-")[1] stops at
			// any second hyphen.
			if (bean.getObjectType().equals("4")) {
				holder.tvChkc.setText("零售价");
				holder.tvNum.setText("¥ " + String.format("%.2f",Double.valueOf(Double.valueOf(bean.getUpRemark().split("-")[1])/100.0)));
			} else if (bean.getObjectType().equals("7")) {
				holder.tvChkc.setText("安全库存");
				holder.tvNum.setText(bean.getUpRemark().split("-")[1]);
			} else {
				holder.tvChkc.setText("安全库存");
				holder.tvNum.setText("");
			}
		} else {
			holder.tvChkc.setText("安全库存");
			holder.tvNum.setText(bean.getCustom1());
		}
	}

	class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvShname, tvNum, tvTime, tvChkc;
		private MyItemClickListener clickListener;

		public MyHolder(View view, MyItemClickListener itemClickListener) {
			super(view);
			tvShname = (TextView) view.findViewById(R.id.tv_sh_name);
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			tvChkc = (TextView) view.findViewById(R.id.tv_chkc);
			this.clickListener = itemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// Forwards the holder's layout position and its view type to the listener.
			clickListener.onItemClick(view, this.getLayoutPosition(), this.getItemViewType());
		}

	}

}
