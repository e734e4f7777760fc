/*
 * Shows cabinets as checkable tiles and collects the ids of the ticked cabinets in a map keyed by
 * adapter position, which callers read through getChangeId. Each item's isBinding value sets the
 * tile's state at bind time. A value of 1 gives a disabled, unticked tile, 2 starts ticked the
 * first time it is bound, and any other value follows the user's ticks. For items other than 1,
 * the checkbox is redrawn from the map on each bind, so the map holds the ticked state.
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

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.QueryWaiterShopCabinetsBean;

import java.util.List;

public class YwyChangeTableAdapter extends RecyclerView.Adapter<YwyChangeTableAdapter.MyHolder> {
    private List<QueryWaiterShopCabinetsBean> list;
    private Context context;
    private MyItemClickListener myItemClickListener;
    /**
     * Position to cabinet id for every ticked tile; read at bind time to restore the checkbox.
     */
    private SparseLongArray sparseLongArray;
    /**
     * Positions whose pre-ticked state has already been applied, so a tile the user later unticks
     * is not ticked again when it scrolls back.
     */
    private SparseBooleanArray boundRecorded = new SparseBooleanArray();


    public YwyChangeTableAdapter(Context context, List<QueryWaiterShopCabinetsBean> list){
        this.context = context;
        this.list = list;
        sparseLongArray = new SparseLongArray();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }


    public SparseLongArray getChangeId() {
        return sparseLongArray;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_table, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.cbName.setText(list.get(position).getShopCabinet().getCabinetName());
        // A recycled holder still carries a listener bound to its previous position. Without this
        // line, setChecked below would write or delete that old position's entry.
        holder.cbName.setOnCheckedChangeListener(null);
        // Re-enabled because a holder reused from a disabled tile would otherwise stay disabled.
        holder.cbName.setEnabled(true);
        // Items with isBinding 1 never enter the map, and the disabled tile keeps the user from
        // ticking them.
        if (list.get(position).getIsBinding() == 1) {
            holder.cbName.setChecked(false);
            holder.cbName.setEnabled(false);
            holder.cbName.setTextColor(context.getResources().getColor(R.color.white));
        } else if (list.get(position).getIsBinding() ==2) {
            // Pre-bound cabinets are recorded on their first bind, so they are in the map even if the user
            // never touches them.
            if (boundRecorded.indexOfKey(position) < 0) {
                boundRecorded.put(position, true);
                sparseLongArray.put(position,list.get(position).getShopCabinet().getId());
            }
            // A pre-bound item enters the map only after it has been bound, that is, shown at
            // least once.
            boolean checked = sparseLongArray.indexOfKey(position) >= 0;
            holder.cbName.setChecked(checked);
            holder.cbName.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.c999999));
        } else {
            boolean checked = sparseLongArray.indexOfKey(position) >= 0;
            holder.cbName.setChecked(checked);
            holder.cbName.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.c999999));
        }
        //监听每个check是否改变
        holder.cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured at this bind. It stays correct only because every
                // rebind replaces this listener.
                if (isChecked) {
                    holder.cbName.setTextColor(context.getResources().getColor(R.color.white));
                    sparseLongArray.put(position,list.get(position).getShopCabinet().getId());
                } else {
                    holder.cbName.setTextColor(context.getResources().getColor(R.color.c999999));
                    sparseLongArray.delete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CheckBox cbName;

        public MyHolder(View itemView) {
            super(itemView);
            cbName = (CheckBox) itemView.findViewById(R.id.cb_name);
            cbName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // CompoundButton toggles its checked state before it runs click listeners, so the map
            // is already updated by the time this reports the position with a third argument of 1.
            if (myItemClickListener != null)
                myItemClickListener.onItemClick(v, this.getLayoutPosition(), 1);
        }
    }

}
