/*
 * Feeds a list view with order messages (OrderMsgBean). getView reuses the row it is given and
 * keeps the ViewHolder in the view tag, so views are looked up only once per inflated row. It then
 * fills in the title, time and content and sets the unread marker. Taps on the row layout go to
 * OnClickInformListener along with the position and the marker and title views.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    private List<OrderMsgBean> dataList;
    public MyMessageAdapter(Context context, List<OrderMsgBean> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
    }
    @Override
    public int getCount() {
        // dataList must not be null, because size and get are called on it directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the list index and not the message.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets a new ViewHolder stored as its tag, and a reused row gets its holder
        // back from the tag. So every convertView must have been built by this method.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_inform_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderMsgBean dataInfo = dataList.get(position);
        // A null entry skips all binding, and the reused row is returned as it was.
        if(dataInfo != null){
            viewHolder.tvInformTitle.setText(dataInfo.getTitle());
            viewHolder.tvInformTime.setText(dataInfo.getCreateTime());
            viewHolder.tvInformDetails.setText(dataInfo.getContent());
            // A final copy lets the anonymous listener capture this row's holder.
            final ViewHolder itemHolder = viewHolder;
            viewHolder.llInformItme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (informListener != null) {
                        // The marker and title views are passed along so the caller can show the
                        // message as read in place, without rebinding the list.
                        informListener.OnClickItem(v,position,itemHolder.ivInformMessage,itemHolder.tvInformTitle);
                    }
                }
            });
            // "0" sets the marker and bold title; other values clear them, so a recycled row
            // does not keep its earlier state.
            if("0".equals(dataInfo.getIsRead())){
                viewHolder.ivInformMessage.setVisibility(View.VISIBLE);
                viewHolder.tvInformTitle.getPaint().setFakeBoldText(true);
            }else {
                viewHolder.ivInformMessage.setVisibility(View.INVISIBLE);
                viewHolder.tvInformTitle.getPaint().setFakeBoldText(false);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_inform_message)
        ImageView ivInformMessage;
        @BindView(R.id.tv_inform_title)
        TextView tvInformTitle;
        @BindView(R.id.tv_inform_time)
        TextView tvInformTime;
        @BindView(R.id.tv_inform_details)
        TextView tvInformDetails;
        @BindView(R.id.ll_inform_itme)
        LinearLayout llInformItme;
        /**
         * Fills the five fields through MyMessageAdapter$ViewHolder$$ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for taps on a message row. OnClickItem gets the position plus the marker and title
     * views of the tapped row.
     */
    public interface OnClickInformListener {
        void OnClickItem(View v, int position, ImageView ivInformMessage, TextView tvInformTitle);
        void OnClickItemDelete(View v, int position);
    }
    /**
     * Optional. While it is null, taps on rows are ignored.
     */
    private OnClickInformListener informListener;
    public void setInformListener(OnClickInformListener informListener) {
        this.informListener = informListener;
    }
}
