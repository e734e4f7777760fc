/*
 * Shows one row per pick-order detail with a name and an editable count that plus and minus images
 * step between zero and the item's sell number. Counts are kept per position in a sparse array, so
 * a reused row shows its own saved count. Each click writes the item id and new count into the
 * caller's sell-info array at the same index and reports a running total through the AddAndJian
 * callback. setShopItemSellInfo and setAddAndJian must both be called before the user taps any
 * row.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.ShopItemSellInfo;

import java.util.List;

public class YwyFirstTimeDistributionAdapter extends RecyclerView.Adapter<YwyFirstTimeDistributionAdapter.MyHolder> {
    private List<IcPickOrderDetail> datas;
    /**
     * Running total for the whole list: each plus click raises it by one, and each minus click
     * lowers it by one, never below zero. It is passed to the callback after every click.
     */
    public int sum=0;
    /**
     * Array indexed by adapter position that clicks write into, so it needs an entry for every
     * position that can be clicked.
     */
    private ShopItemSellInfo[] shopItemSellInfos;
    private AddAndJian addAndJian;
    /**
     * Last count text per position, kept outside the views because holders are reused. A position
     * with no entry shows defaultNum.
     */
    private SparseArray<String> nums=new SparseArray<String>();
    private String defaultNum;
    public YwyFirstTimeDistributionAdapter(List<IcPickOrderDetail> data) {
    this.datas=data;
    }
    public void setAddAndJian(AddAndJian addAndJian){
        this.addAndJian=addAndJian;
    }
    public interface AddAndJian {
        void getSum(int sum);
    }
    public void setShopItemSellInfo(ShopItemSellInfo[] shopItemSellInfos) {
        this.shopItemSellInfos=shopItemSellInfos;


    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firsttime_distribution,parent,false);
        MyHolder p=new MyHolder(itemView);
        // Taken from the inflated layout's initial text, so rows that were never touched start
        // with whatever count the layout declares.
        defaultNum=p.etNum.getText().toString();
        return p;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        String saved=nums.get(position);
        holder.etNum.setText(saved!=null?saved:defaultNum);
        // A row with no saved count keeps plus enabled whatever its sell number is. A saved count
        // disables plus once it reaches the sell number.
        holder.ivAdd.setEnabled(saved==null||parseNum(saved)<Integer.parseInt(datas.get(position).getItemSellNum()));
        holder. ivJian.setEnabled(!("0".equals(holder.etNum.getText().toString())));
        holder. ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a number counts as 0, so minus on an empty field gives -1,
                // which is shown as 0 below.
                int num=parseNum(holder.etNum.getText().toString())-1;
                holder. ivJian.setEnabled(num>0);
                holder.ivAdd.setEnabled(num<Integer.parseInt(datas.get(position).getItemSellNum()));
                holder.etNum.setText((num<=0?0:num)+"");
                nums.put(position,holder.etNum.getText().toString());
                // The total drops on every minus click, floored at zero, and is not derived from
                // this row's count.
                sum=sum>0?sum-1:0;
                shopItemSellInfos[position].setItemId(Long.parseLong(datas.get(position).getItemId()));
                shopItemSellInfos[position].setItemNum(Integer.parseInt(holder.etNum.getText().toString()));
                addAndJian.getSum(sum);
            }
        });
        holder. ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=parseNum(holder.etNum.getText().toString())+1;
                // Example: with sell number 3 and text "2", num is 3, and 3<3 is false, so plus is
                // disabled at the cap.
                holder.ivAdd.setEnabled(num<Integer.parseInt(datas.get(position).getItemSellNum()));
                holder. ivJian.setEnabled(num>0);
                holder.etNum.setText(""+num);
                nums.put(position,holder.etNum.getText().toString());
                sum=sum+1;
                shopItemSellInfos[position].setItemId(Long.parseLong(datas.get(position).getItemId()));
                shopItemSellInfos[position].setItemNum(Integer.parseInt(holder.etNum.getText().toString()));
                addAndJian.getSum(sum);
            }
        });
        holder.tvName.setText(datas.get(position).getItemName());
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, such as an empty field.
     */
    private int parseNum(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivJian;
        private ImageView ivAdd;
        private EditText etNum;
        private TextView tvName;
        public MyHolder(View itemView) {
            super(itemView);
            ivJian=(ImageView) itemView.findViewById(R.id.iv_jian);
            ivAdd=(ImageView) itemView.findViewById(R.id.iv_add);
            etNum=(EditText) itemView.findViewById(R.id.et_num);
            tvName=(TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
