/*
 * Renders coupon rows through BaseQuickAdapter's convert callback and routes each row's button by
 * the type given at construction. With type 1, a row shows how many coupons are held. Its button
 * sends a coupon through the listener, or opens PayGrantActivity when the count is zero. Any other
 * type shows the unit price, and the button asks the listener to pay when that price is above
 * zero. Each row also shows the coupon name, the lot it is limited to, its value and its effective
 * time. The listener must be set before any button is tapped.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.SendCouponBean;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.ui.PayGrantActivity;

import java.util.ArrayList;
import java.util.List;

public class SendGrantAdapter extends BaseQuickAdapter<SendCouponBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Holds a copy of the last non-empty list passed in; the constructor's addAll needs data to be
     * non-null.
     */
    List<SendCouponBean.DataBean.ListBean> mNewLists = new ArrayList<>();
    int type;
    Context context;
    sendCouponListener sendCouponListener;
    public SendGrantAdapter(@Nullable List<SendCouponBean.DataBean.ListBean> data, int type,Context context) {
        super(R.layout.item_sendgrant, data);
        mNewLists.clear();
        mNewLists.addAll(data);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,final SendCouponBean.DataBean.ListBean item) {
        LinearLayout ll = helper.getView(R.id.sendgrant_ll);
        TextView moneyTv = helper.getView(R.id.sendgrant_money);
        TextView countTv = helper.getView(R.id.sendgrant_count);
        /**
         * 如果是已领应券就显示发送，点击就发送到用户
         * 如果是未领应券就显示购买，点击购买
         */
        if (type==1){
            helper.setText(R.id.sendgrant_ok,"发送");
            helper.setText(R.id.sendgrant_discount,"张");
            helper.setText(R.id.sendgrant_num,item.getCount()+"");
            // A count of zero turns the send button back into a buy button, matching the click
            // branch that opens the purchase screen.
            if (item.getCount()==0){
                helper.setText(R.id.sendgrant_ok,"购买");
            }
        }else {
            helper.setText(R.id.sendgrant_ok,"购买");
            helper.setText(R.id.sendgrant_discount,"元/张");
            helper.setText(R.id.sendgrant_num,item.getPrice()+"");
        }

        helper.setOnClickListener(R.id.sendgrant_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type==1){
                    if (item.getCount()==0){
                        context.startActivity(new Intent(context, PayGrantActivity.class));

                    }else {
                        sendCouponListener.sendCoupon(item);
                    }
                }else {
                    // parseDouble throws on a price that is null or not a number; a price of zero
                    // or below makes the tap do nothing.
                    if(Double.parseDouble(item.getPrice())>0){
                        //赋价购买
                        sendCouponListener.payCoupon(item);
                    }
                }
            }
        });

        //类型
        helper.setText(R.id.sendgrant_type,item.getCouponName());
        //停车场限制
        helper.setText(R.id.sendgrant_address,"限"+item.getLotName()+"使用");
        // Only coupon type "2" with a non-empty worth shows a money amount. Every other case shows
        // 免费 at the smaller size, with the count label hidden.
        if ("2".equals(item.getCouponType())){
            //代金券
            if (TextUtils.isEmpty(item.getWorth())){
                //免费的代金券
                helper.setText(R.id.sendgrant_money,"免费");
                moneyTv.setTextSize(20);
                countTv.setVisibility(View.INVISIBLE);
            }else{
                // Text size and count visibility are set in every branch because rows are recycled
                // and would otherwise keep the previous row's settings.
                moneyTv.setTextSize(32);
                helper.setText(R.id.sendgrant_money,item.getWorth()+"");
                helper.setVisible(R.id.sendgrant_count,true);
            }

        }else{
            //优惠券
            moneyTv.setTextSize(20);
            helper.setText(R.id.sendgrant_money,"免费");
            countTv.setVisibility(View.INVISIBLE);
        }


        //时间
        helper.setText(R.id.sendgrant_time,item.getEffectiveTime());


        // The first row gets a 10dp top margin and later rows get 5dp, both with 15dp at the
        // sides. New params are built on each bind, so a recycled row never keeps the wrong top
        // margin.
        if (helper.getAdapterPosition() == 0) {
            //第一条
            LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ll.getLayoutParams());
            params.setMargins(InparkUtils.dp2px(context, 15), InparkUtils.dp2px(context, 10), InparkUtils.dp2px(context, 15), 0);
            ll.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ll.getLayoutParams());
            params.setMargins(InparkUtils.dp2px(context, 15), InparkUtils.dp2px(context, 5), InparkUtils.dp2px(context, 15), 0);
            ll.setLayoutParams(params);
        }

    }



    /**
     * The adapter shows the given list. An empty list leaves the previous copy unchanged but still
     * triggers a full redraw.
     */
    public void updateDatas(List<SendCouponBean.DataBean.ListBean> newLists) {
        if (newLists.size() != 0) {
            mNewLists.clear();
            mNewLists.addAll(newLists);
        }
        // mData is the list BaseQuickAdapter draws from, so the rows show the argument itself, not
        // the copy.
        mData = newLists;
        notifyDataSetChanged();
    }

    public void setSendCouponListener(com.welvevia.inpark_merchant.adapter.SendGrantAdapter.sendCouponListener sendCouponListener) {
        this.sendCouponListener = sendCouponListener;
    }

    public interface sendCouponListener{
        void sendCoupon(SendCouponBean.DataBean.ListBean item);
        void payCoupon(SendCouponBean.DataBean.ListBean item);
    }
}
