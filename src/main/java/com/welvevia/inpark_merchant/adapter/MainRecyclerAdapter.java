/*
 * Fills a RecyclerView with menu entries (MainTitleBean), each shown as a main_recycler_item row
 * with an icon and a name. A tap on a row is reported to the listener given to
 * setOnRecyclerViewItemListener, together with its position and the row view. MainViewHolder gets
 * its two views from the generated ButterKnife binder.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.MainTitleBean;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;

import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder> {
    private List<MainTitleBean> titleEntries;
    private Context context;

    public MainRecyclerAdapter(Context context, List<MainTitleBean> titleEntries) {
        this.titleEntries = titleEntries;
        this.context = context;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate
                (R.layout.main_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // getIcon is used as a drawable resource id, and getName as the label text.
        holder.main_title_iv.setImageResource(titleEntries.get(position).getIcon());
        holder.main_title_tv.setText(titleEntries.get(position).getName());
        // The listener is replaced on every bind, so a recycled row reports the position of the
        // entry it now shows. The adapter's listener is read when the tap happens, so one set
        // after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemListener != null) {
                    onRecyclerViewItemListener.onItemClickListener(position, holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // titleEntries must not be null, because its size is read without a check.
        return titleEntries.size();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_title_iv)
        ImageView main_title_iv;
        @BindView(R.id.main_title_tv)
        TextView main_title_tv;

        public MainViewHolder(final View itemView) {

            super(itemView);
            // Fills main_title_iv and main_title_tv through
            // MainRecyclerAdapter$MainViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional. While it is null, taps do nothing.
     */
    private OnRecyclerViewItemListener onRecyclerViewItemListener;

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        this.onRecyclerViewItemListener = onRecyclerViewItemListener;
    }
}
