/*
 * Shows SimpleInfoShopBean entries as shop rows in two layouts, chosen by the shop's status.
 * getItemViewType returns the raw status, and onCreateViewHolder maps 3 to MyHolder (order counts)
 * and anything else to MyHolderTwo (modify time and a review label). onBindViewHolder picks its
 * branch by holder class. Both layouts show a shortened name, a type label, the address, a
 * shortened operator name and an image built from a fixed prefix plus the facade path. A deposit
 * badge depends on the global Contants.isDirect and the pledge fields. Row taps go to the
 * listener; location taps open MapLocationActivity.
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

public class DMerchantsAdapter extends ContantsAdapter{

  private Context context;
  private List<SimpleInfoShopBean> shopBeans;
  private MyItemClickListener clickListener;
  private int type;

  public DMerchantsAdapter(Context context, List<SimpleInfoShopBean> shopBeans) {
    this.context = context;
    this.shopBeans = shopBeans;
  }

  /**
   * Works like the two-argument constructor but also stores status in type.
   */
  public DMerchantsAdapter(Context context, List<SimpleInfoShopBean> shopBeans, int status) {
    this.context = context;
    this.shopBeans = shopBeans;
    this.type = status;
  }

  public void setItemClickListener(MyItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemViewType(int position) {
    // The shop's status is the view type, so getShop() must be non-null for every element.
    return shopBeans.get(position).getShop().getStatus();
  }

  @Override
  public int getItemCount() {
    return shopBeans.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // For example, status 3 inflates the first layout, while status 2 or 4 gets the second.
    if (viewType == 3) {
      View view = LayoutInflater.from(parent.getContext()).
          inflate(R.layout.item_main_merlist, parent, false);
      holder = new MyHolder(view, clickListener);
    } else {
      View view = LayoutInflater.from(parent.getContext()).
          inflate(R.layout.item_main_merlisttwo, parent, false);
      holder = new MyHolderTwo(view, clickListener);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ScShop scShop = shopBeans.get(position).getShop();
    String imageurl = "https://shop-images.example/slave" + shopBeans.get(position).getShopFacadePath();
    L.e(  "======imageurl:"+ imageurl);

    // In both branches the shop name is cut at 8 characters plus "...". shopType is 1-based: type
    // 3 reads shopTypes[2], and type 0 or below is clamped to shopTypes[0]. A type past the
    // array's length would throw.
    if (holder instanceof MyHolder) {
      ((MyHolder) holder).tvMername.setText(
          scShop.getShopShortName().length()>8 ? scShop.getShopShortName().substring(0, 8) +"...":scShop.getShopShortName()
      );
      ((MyHolder) holder).tvType.setText(
          Contants.shopTypes[scShop.getShopType() - 1 < 0 ? 0
              : scShop.getShopType() - 1]);
      ((MyHolder) holder).tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
      ((MyHolder) holder).tvStateUp.setVisibility(Contants.isDirect == 1 && scShop.getPledgeType() != 0 ? View.VISIBLE : View.GONE);
      ((MyHolder) holder).tvStateUp.setText(scShop.getPledgeStatus() == 0 ? "未缴齐" : "已缴齐");
      ((MyHolder) holder).tvStateUp.setBackgroundColor(scShop.getPledgeStatus() == 0 ? context.getResources().getColor(R.color.color_plesecond) : context.getResources().getColor(R.color.color_plefirst));
      // Names over 3 characters are cut to 3 plus "...". An empty name clears the text view.
      if (!TextUtils.isEmpty(scShop.getAgentOpName())) {
        ((MyHolder) holder).tvName.setText(scShop.getAgentOpName().length() > 3 ? scShop.getAgentOpName().substring(0, 3)+"..." :scShop.getAgentOpName());
      } else {
        ((MyHolder) holder).tvName.setText("");
      }
      // Glide loads the image in the background, tied to context, and places it in ivIcon when it
      // is ready.
      Glide.with(context).load(imageurl).into(((MyHolder) holder).ivIcon);
      ((MyHolder) holder).tvStatus.setText("已入驻");
      ((MyHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_one));
      ((MyHolder) holder).tvStatus
          .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_one));
      ((MyHolder) holder).tvOrdernum
          .setText(shopBeans.get(position).getTotalOrderCount() == null ? "0"
              : shopBeans.get(position).getTotalOrderCount() + "");
      ((MyHolder) holder).tvTodayordernum
          .setText(shopBeans.get(position).getCurrOrderCount() == null ? "0"
              : shopBeans.get(position).getCurrOrderCount() + "");

    } else if (holder instanceof MyHolderTwo) {
      // The badge shows only when isDirect is 1 and pledgeType is not 0. pledgeStatus 0 picks the
      // first label with color_plesecond; any other value picks the second label with
      // color_plefirst. This is the same rule the first layout applies in one expression.
      if (Contants.isDirect == 1) {
        // Visibility is set on every bind because a recycled holder may still show the badge from
        // another shop.
        if (scShop.getPledgeType() == 0) {
          ((MyHolderTwo) holder).tvStateUp.setVisibility(View.GONE);
        } else {
          ((MyHolderTwo) holder).tvStateUp.setVisibility(View.VISIBLE);
          ((MyHolderTwo) holder).tvStateUp
              .setText(scShop.getPledgeStatus() == 0 ? "未缴齐" : "已缴齐");
          ((MyHolderTwo) holder)
              .tvStateUp.setBackgroundColor(scShop.getPledgeStatus() == 0 ? context.getResources().getColor(R.color.color_plesecond) : context.getResources().getColor(R.color.color_plefirst));
        }
      } else {
        ((MyHolderTwo) holder).tvStateUp.setVisibility(View.GONE);
      }


      ((MyHolderTwo) holder).tvMername.setText(
          scShop.getShopShortName().length()>8 ? scShop.getShopShortName().substring(0, 8) +"...":scShop.getShopShortName()
      );
      ((MyHolderTwo) holder).tvType.setText(
          Contants.shopTypes[scShop.getShopType() - 1 < 0 ? 0
              : scShop.getShopType() - 1]);
      ((MyHolderTwo) holder).tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());

      // Operator names follow the same 3-character rule as in the first layout. The next line
      // passes modifyTime, as a string, to DateUtils.formatToFormat to convert it from
      // yyyyMMddHHmmss to yyyy-MM-dd HH:mm.
      if (!TextUtils.isEmpty(scShop.getAgentOpName())) {
        ((MyHolderTwo) holder).tvName.setText(scShop.getAgentOpName().length() > 3 ? scShop.getAgentOpName().substring(0, 3) +"..." : scShop.getAgentOpName());
      } else {
        ((MyHolderTwo) holder).tvName.setText("");
      }
      ((MyHolderTwo) holder).tvTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getModifyTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
      // The image address is built again here the same way as imageurl above.
      Glide.with(context)
          .load("https://shop-images.example/slave" + shopBeans.get(position).getShopFacadePath())
          .into(((MyHolderTwo) holder).ivIcon);

      // Only status 2 gets the pending labels and status-two colors. Every other status that is
      // not 3 falls through to the refusal labels, so status 1 shows as refused.
      if (scShop.getStatus() == 2) {
        ((MyHolderTwo) holder).tvDepict.setText("提交审核");
        ((MyHolderTwo) holder).tvStatus.setText("待审核");
        ((MyHolderTwo) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_two));
        ((MyHolderTwo) holder).tvStatus
            .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_two));
      } else {
        ((MyHolderTwo) holder).tvDepict.setText("审核拒绝");
        ((MyHolderTwo) holder).tvStatus.setText("审核拒绝");
        ((MyHolderTwo) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.mer_status_three));
        ((MyHolderTwo) holder).tvStatus
            .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mer_status_three));
      }

    }
  }

  /**
   * Holder for status-3 rows. It caches every view once and wires both the row tap and the
   * location tap.
   */
  class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView ivIcon;
    private ImageView ivLoc;
    private TextView tvMername;//商圈名称
    private TextView tvType;//行业类型
    private TextView tvOrdernum;//订单数量
    private TextView tvName;//招商业务员姓名
    private TextView tvTodayordernum;//今日订单数
    private TextView tvLocation;//商圈位置
    private TextView tvStatus;//生效状态
    private TextView tvStateUp;//押金是否缴纳齐
    private LinearLayout llLocation;//位置详情区域
    private MyItemClickListener clickListener;

    public MyHolder(View view, MyItemClickListener itemClickListener) {
      super(view);
      ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
      ivLoc = (ImageView) view.findViewById(R.id.iv_loc);
      tvMername = (TextView) view.findViewById(R.id.tv_mername);
      tvType = (TextView) view.findViewById(R.id.tv_type);
      tvOrdernum = (TextView) view.findViewById(R.id.tv_ordernum);
      tvName = (TextView) view.findViewById(R.id.tv_name);
      tvTodayordernum = (TextView) view.findViewById(R.id.tv_todayordernum);
      tvLocation = (TextView) view.findViewById(R.id.tv_location);
      tvStatus = (TextView) view.findViewById(R.id.tv_status);
      tvStateUp = (TextView) view.findViewById(R.id.tv_state_up);
      // Hiding the badge here only sets its starting state, because onBindViewHolder sets its
      // visibility again on each bind.
      if (Contants.isDirect == 0) {
        tvStateUp.setVisibility(View.GONE);
      }
      llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
      clickListener = itemClickListener;
      view.setOnClickListener(this);
      // The position is read at tap time, so the coordinate comes from the row's current element.
      // It is passed to MapLocationActivity under the "longlat" extra.
      llLocation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Prints the coordinate to standard output before the map screen starts.
          System.out.println("======longlat:"+shopBeans.get(getLayoutPosition()).getShop().getCoord());
          context.startActivity(new Intent(context,
               MapLocationActivity.class)
              .putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
        }
      });
    }


    @Override
    public void onClick(View view) {
      // Sends the view type, which is the shop status, along with the position so one listener can
      // tell the two layouts apart.
      clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
    }
  }

  /**
   * Holder for every status other than 3. It has the same location wiring, plus time and
   * description views.
   */
  class MyHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView ivIcon;//商圈图片
    private TextView tvMername;
    private TextView tvType;
    private TextView tvName;//审批人
    private TextView tvLocation;//位置
    private TextView tvStatus;
    private TextView tvTime;//申请时间
    private TextView tvDepict;//申请描述
    private TextView tvStateUp;//押金是否缴纳齐
    private LinearLayout llLocation;//位置详情区域
    private MyItemClickListener clickListener;

    public MyHolderTwo(View view, MyItemClickListener itemClickListener) {
      super(view);
      ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
      tvMername = (TextView) view.findViewById(R.id.tv_mername);
      tvType = (TextView) view.findViewById(R.id.tv_type);
      tvName = (TextView) view.findViewById(R.id.tv_name);
      tvLocation = (TextView) view.findViewById(R.id.tv_location);
      tvStatus = (TextView) view.findViewById(R.id.tv_status);
      tvTime = (TextView) view.findViewById(R.id.tv_time);
      tvDepict = (TextView) view.findViewById(R.id.tv_depict);
      llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
      tvStateUp = (TextView) view.findViewById(R.id.tv_state_up);
      if (Contants.isDirect == 0) {
        tvStateUp.setVisibility(View.GONE);
      }
      clickListener = itemClickListener;
      view.setOnClickListener(this);
      llLocation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context,
            MapLocationActivity.class)
              .putExtra("longlat", shopBeans.get(getLayoutPosition()).getShop().getCoord()));
        }
      });
    }

    @Override
    public void onClick(View view) {
      // getPosition() is the older name for the layout position, so the listener gets the same
      // arguments as from MyHolder.
      clickListener.onItemClick(view, getPosition(), getItemViewType());
    }
  }

  /**
   * Writes the full shop name, not the 8-character form used in onBindViewHolder, together with
   * the shop type.
   */
  private void bindView(MyHolder holder, ScShop scShop) {
    holder.tvMername.setText(scShop.getShopName());
    holder.tvType.setText(scShop.getShopType());

  }
}
