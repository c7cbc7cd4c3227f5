/*
 * Lists scan records as RecyclerView rows, each showing a coupon amount, a car number and a time
 * read from ScanRecordBean.DataBean entries. Rows are inflated from scan_record_item against the
 * parent without attaching them, and ButterKnife fills the holder's views. The list may be null or
 * swapped through setData. After a swap, the caller must notify the adapter before the rows
 * refresh.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.ScanRecordBean;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;

import java.util.List;

public class ScanRecoedAdapter extends RecyclerView.Adapter<ScanRecoedAdapter.ScanRecordViewHolder> {


    private Context context;
    private OnRecyclerViewItemListener onRecyclerViewItemListener;
    private List<ScanRecordBean.DataBean>data;

    public List<ScanRecordBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ScanRecordBean.DataBean> data) {
        this.data = data;
    }

    public ScanRecoedAdapter(Context context, List<ScanRecordBean.DataBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ScanRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.scan_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ScanRecordViewHolder holder, final int position) {
        // The amount is shown as negative with a yuan suffix: an amount of 5 reads "-5元".
        // Prefixing an empty string on the next two lines hands setText text, whatever type the
        // car-number and time getters return.
        holder.cast_money.setText("-" +data.get(position).getCouponAmount()+"元");
        holder.car_number.setText(""+data.get(position).getCarNo());
        holder.parking_time.setText(""+data.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (data == null){
            return  0;
        }else{
            return data.size();
        }
    }


    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        this.onRecyclerViewItemListener = onRecyclerViewItemListener;
    }

    public static class ScanRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cast_money)
        TextView cast_money;
        @BindView(R.id.car_number)
        TextView car_number;
        @BindView(R.id.parking_time)
        TextView parking_time;


        public ScanRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
