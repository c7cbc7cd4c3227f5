/*
 * Shows each UseGrant.DataBean.ListBean record as an item_all row through BaseQuickAdapter, with
 * the coupon name, mobile, creation time and a coloured status label. The constructor and
 * updateDatas also copy the incoming records into mNewLists, and updateDatas replaces the base
 * adapter's list and then redraws.
 */
package com.welvevia.inpark_merchant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.UseGrant;

import java.util.ArrayList;
import java.util.List;

public class AllAdapter extends BaseQuickAdapter<UseGrant.DataBean
		.ListBean,BaseViewHolder>{

	List<UseGrant.DataBean.ListBean> mNewLists=new ArrayList<>();
	Context context;
	public AllAdapter(@Nullable List<UseGrant.DataBean.ListBean> data,Context mcontext) {
		super(R.layout.item_all,data);
		mNewLists.clear();
		mNewLists.addAll(data);
		context=mcontext;
	}

	@Override
	protected void convert(BaseViewHolder helper, UseGrant.DataBean.ListBean item) {

		// A null or empty coupon name writes an empty string, so a recycled row does not keep the
		// name of an earlier record.
		if(TextUtils.isEmpty(item.getCouponName())){
			helper.setText(R.id.all_type,"");
		}else{
			helper.setText(R.id.all_type,item.getCouponName());
		}

		helper.setText(R.id.all_phone,item.getMobile());

		helper.setText(R.id.all_time,item.getCreateTime());

		// Status "0", "1" and "2" become the unused, used and expired labels. Any other value
		// leaves the label as it was.
		if("0".equals(item.getStatus())){
			helper.setText(R.id.all_coupontype,"未使用");
			helper.setTextColor(R.id.all_coupontype,context.getResources().getColor(R.color
					.app_base_color));
		}else if("1".equals(item.getStatus())){
			helper.setText(R.id.all_coupontype,"已使用");
			helper.setTextColor(R.id.all_coupontype,context.getResources().getColor(R.color
					.app_99));
		}else if("2".equals(item.getStatus())){
			helper.setText(R.id.all_coupontype,"已过期");
			helper.setTextColor(R.id.all_coupontype,context.getResources().getColor(R.color
					.app_99));
		}
	}
	public void updateDatas(List<UseGrant.DataBean.ListBean> newLists) {
		// An empty newLists keeps the old records in mNewLists, but mData is still replaced below.
		if (newLists.size() != 0) {
			mNewLists.clear();
			mNewLists.addAll(newLists);
		}
		// The base adapter shows the list it holds, so it is handed the new one.
		mData = newLists;
		notifyDataSetChanged();
	}
}
