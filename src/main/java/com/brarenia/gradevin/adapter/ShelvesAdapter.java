/*
 * Shows cabinets as square cells with a checkbox and, while an edit-mode flag is on, lets the user
 * tick cabinets whose ids are collected for a caller to read. chagenStatus switches the flag, and
 * onBindViewHolder shows or hides each checkbox and records ticks into two maps keyed by position.
 * getDeleteId exposes the live map from position to cabinet id. Any bind outside edit mode empties
 * both maps, so selections do not survive switching the mode off and on.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoBean;

import java.util.List;

public class ShelvesAdapter extends RecyclerView.Adapter<ShelvesAdapter.MyViewHolder> {

	private Context context;

	private List<QueryShopCabinetInfoBean.Cabinets> cabinets;
	/**
	 * Positions currently ticked; read at bind time to restore the state of a recycled checkbox.
	 */
	private SparseBooleanArray mCheckStates;
	/**
	 * Maps adapter position to the id of the ticked cabinet; the checkbox listener keeps it in
	 * step with mCheckStates.
	 */
	private SparseLongArray sparseLongArray;
	private boolean stauts;
	public ShelvesAdapter(List<QueryShopCabinetInfoBean.Cabinets> cabinets, Context context) {
		this.cabinets = cabinets;
		mCheckStates = new SparseBooleanArray();
		sparseLongArray =new SparseLongArray();
		this.context = context;
	}
	/**
	 * Returns the same map the adapter keeps writing to, not a snapshot, so later ticks show up in
	 * it.
	 */
	public SparseLongArray getDeleteId() {
		return sparseLongArray;
	}
	/**
	 * Only stores the flag; rows already on screen keep their old checkbox visibility until they
	 * are bound again.
	 */
	public void chagenStatus(boolean b) {
		stauts=b;
	}
	@Override
	public int getItemCount() {
		return cabinets.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelves_list, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// The listener below reads the position back from this tag, so the tag must be refreshed
		// on every bind of a recycled holder.
		holder.checkBox.setTag(position);
		if (stauts) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
			// Any single bind outside edit mode discards every recorded selection, not just this
			// row's.
			mCheckStates.clear();
			sparseLongArray.clear();
		}
		holder.tvContent.setText(cabinets.get(position).getCabinetName());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int pos = (int) buttonView.getTag();
				if (isChecked) {
					mCheckStates.put(pos, true);
					sparseLongArray.put(pos,cabinets.get(pos).getId());
				} else {
					mCheckStates.delete(pos);
					sparseLongArray.delete(pos);
				}
			}
		});
		// The listener is attached before this call, so restoring the state fires it for the
		// current position; that only puts or deletes the same entry again.
		holder.checkBox.setChecked(mCheckStates.get(position, false));
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvContent;
		private CheckBox checkBox;

		public MyViewHolder(View view) {
			super(view);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			checkBox=(CheckBox)view.findViewById(R.id.checkbox);
			tvContent.setOnClickListener(this);
			// Cells are a quarter of the screen width and square, e.g. 270 by 270 pixels on a
			// screen 1080 pixels wide.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.width = context.getResources().getDisplayMetrics().widthPixels / 4;
			params.height = params.width;
			tvContent.setLayoutParams(params);
		}

		@Override
		public void onClick(View v) {
			// Tapping the label toggles the checkbox only in edit mode, and the toggle in turn
			// runs the bound checkbox listener.
			if (stauts) {
				checkBox.setChecked(!checkBox.isChecked());
			}
		}
	}
}
