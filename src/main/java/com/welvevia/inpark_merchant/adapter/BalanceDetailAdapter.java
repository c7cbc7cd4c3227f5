/*
 * Fills a RecyclerView with balance detail records (Stream.DataBean.ListBean), one item_tixian_rv
 * row each. Each row shows the record type, the pay date and a signed amount with two decimals. A
 * tap on a row is passed, with its position, to the listener given to
 * setOnRecyclerViewItemListener. MyBaseViewHolder gets its views from the generated ButterKnife
 * binder.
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
import com.welvevia.inpark_merchant.bean.Stream;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * des:明细
 */

public class BalanceDetailAdapter extends RecyclerView.Adapter<BalanceDetailAdapter.MyBaseViewHolder> {

    private Context context;
    private List<Stream.DataBean.ListBean> data;
    private DecimalFormat df;

    public BalanceDetailAdapter(Context context, List<Stream.DataBean.ListBean> data) {
        this.context = context;
        this.data = data;
        // "######0.00" always prints at least one integer digit and exactly two decimals, for
        // example 5 becomes "5.00" and 12.5 becomes "12.50".
        df = new DecimalFormat("######0.00");
    }

    @Override
    public MyBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBaseViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_tixian_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyBaseViewHolder myHolder, final int position) {
        Stream.DataBean.ListBean dataInfo = data.get(position);
        // The amount is turned into text by concatenation and then parsed, so text that is not a
        // number, including "null", throws NumberFormatException.
        double amount = Double.valueOf(("" + dataInfo.getAmount()).trim());
        String money = df.format(amount);
        // Only ioType "1" gets a plus sign. Any other value, null included, is shown as a debit,
        // for example 12.5 with ioType "2" shows "-12.50".
        if("1".equals(dataInfo.getIoType())) {
            myHolder.tvTixianJine.setText("+" + money);
        }else {
            myHolder.tvTixianJine.setText("-" + money);
        }
        myHolder.tvTixianName.setText(dataInfo.getType());
        myHolder.tvTixianTime.setText(dataInfo.getPayDate());
        // A new listener is set on every bind, so the position it reports belongs to the record
        // last bound to this row. The adapter's listener field is read when the tap happens.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemListener != null) {
                    onRecyclerViewItemListener.onItemClickListener(position, myHolder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, not as an error.
        return data == null ? 0 : data.size();
    }

    public class MyBaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tixian_name)
        TextView tvTixianName;
        @BindView(R.id.tv_tixian_jine)
        TextView tvTixianJine;
        @BindView(R.id.tv_tixian_time)
        TextView tvTixianTime;

        public MyBaseViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnRecyclerViewItemListener onRecyclerViewItemListener;

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        this.onRecyclerViewItemListener = onRecyclerViewItemListener;
    }
}
