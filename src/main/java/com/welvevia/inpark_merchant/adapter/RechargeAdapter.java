/*
 * Shows a list of ChooseMoneyBean amounts as RecyclerView rows, each drawn with a selected or
 * unselected background taken from its isChoosed flag. Rows are inflated from recharge_item, and
 * ButterKnife fills their views in the holder constructor. Taps on a row's background go to a
 * listener set after construction. The adapter keeps a reference to the list it was given rather
 * than a copy, so changes to that list show only after the caller notifies the adapter.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.ChooseMoneyBean;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ScanRecordViewHolder> {


    private Context context;
    private OnRecyclerViewItemListener onRecyclerViewItemListener;
    private List<ChooseMoneyBean> data;

    public RechargeAdapter(Context context, List<ChooseMoneyBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ScanRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.recharge_item,null));
    }

    @Override
    public void onBindViewHolder(final ScanRecordViewHolder holder, final int position) {
        // The background is set in both branches because holders are recycled; without the else
        // branch, a row that was once selected would keep the selected look.
        holder.choose_money_money.setText(data.get(position).getMoney());
        if (data.get(position).isChoosed()){
            holder.choose_money_bc.setBackgroundResource(R.drawable.recharge_bg);
        }else{
            holder.choose_money_bc.setBackgroundResource(R.drawable.recharge_unbg);
        }

        holder.choose_money_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing; the position reported is the one
                // captured when the row was bound.
                if (onRecyclerViewItemListener != null) {
                    onRecyclerViewItemListener.onItemClickListener(position,holder.itemView);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
            return data.size();
    }


    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        this.onRecyclerViewItemListener = onRecyclerViewItemListener;
    }

    public static class ScanRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_money_money)
        TextView choose_money_money;
        @BindView(R.id.choose_money_bc)
        RelativeLayout choose_money_bc;



        public ScanRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
