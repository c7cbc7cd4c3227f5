package com.welvevia.inpark_merchant.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.MyMessageAdapter;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.interfaces.TitleRightrCallBack;
import com.welvevia.inpark_merchant.pulltorefresh.PullToRefreshLayout;
import com.welvevia.inpark_merchant.pulltorefresh.PullableListView;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    private MyMessageAdapter adapter;
    private PullableListView listView;
    private List<OrderMsgBean> messageList = new ArrayList<>();
    private Realm realm;
    private RealmResults<OrderMsgBean> messages;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();
        // One Realm instance is held for the screen's lifetime and closed in onDestroy. Every
        // query and write below goes through it, so they must all run on this thread.
        realm = Realm.getDefaultInstance();
        // initListView must run before initData. loadMessages calls adapter.notifyDataSetChanged, and
        // the adapter is created in initListView.
        initListView();
        initData();
    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(MessageActivity.this)
                .setCenterString("消息")
                .setLeftImgRes(R.drawable.left_back)
                .setRightString("全部已读")
                .setRightColor(getResources().getColor(R.color.app_base_color))
                .setTitleRightrCallBack(new TitleRightrCallBack() {
                    @Override
                    public void onRightClickListener() {
                        markAllRead();
                    }
                })
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        MessageActivity.this.finish();
                    }
                })
                .build().getTitleView();
    }

    /**
     * loadMessages appends to messageList rather than replacing it. The refresh and mark-all-read paths
     * therefore clear the list before calling this.
     */
    private void initData() {
        setViewType(4);
        loadMessages();
        if(messageList.size() == 0){
        }
    }



    /**
     * Loads the current user's messages whose isDelete is "0", newest updateTime first. Each row
     * is copied into a new OrderMsgBean, so the list and the Serializable extra hold plain
     * objects. A null isRead or isDelete becomes "0". Without a logged-in user, nothing is loaded
     * and the adapter is not notified.
     */
    private void loadMessages() {
        if(myApplication.getUserInfo() != null){
            messages = realm.where(OrderMsgBean.class).equalTo("receiveUserId", myApplication.getUserInfo().getUserId()).equalTo("isDelete", "0").findAll().sort("updateTime", Sort.DESCENDING);
            for (int i = 0; i < messages.size(); i++){
                OrderMsgBean info = new OrderMsgBean();
                info.setMessageId(messages.get(i).getMessageId());
                info.setCreateTime(messages.get(i).getCreateTime());
                info.setTitle(messages.get(i).getTitle());
                info.setContent(messages.get(i).getContent());
                info.setReceiveUserId(messages.get(i).getReceiveUserId());
                if(messages.get(i).getIsRead() ==null){
                    info.setIsRead("0");
                }else {
                    info.setIsRead(messages.get(i).getIsRead());
                }

                if(messages.get(i).getIsDelete() == null){
                    info.setIsDelete("0");
                }else {
                    info.setIsDelete(messages.get(i).getIsDelete());
                }
                messageList.add(info);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void listViewItemEdit() {

        adapter.setInformListener(new MyMessageAdapter.OnClickInformListener() {
            @Override
            public void OnClickItem(View v, int position, final ImageView iv, final TextView tv) {
                // A transaction is begun only if none is open, but it is always committed. The
                // message is looked up again by messageId because messageList holds copies. get(0)
                // expects the row to still exist.
                if(!realm.isInTransaction()){
                    realm.beginTransaction();
                }
                RealmResults<OrderMsgBean> results =realm.where(OrderMsgBean.class).equalTo("messageId",messageList.get(position).getMessageId()).findAll();
                results.get(0).setIsRead("1");
                realm.commitTransaction();
                // The unread marker and bold title are updated on the tapped row directly, without
                // reloading the list.
                iv.setVisibility(View.INVISIBLE);
                tv.getPaint().setFakeBoldText(false);
                Intent intent = new Intent(MessageActivity.this,MessageDetailsActivity.class);
                intent.putExtra("AccountMsgBean",messageList.get(position));
                startActivity(intent);
            }

            @Override
            public void OnClickItemDelete(View v, int position) {
                if(!realm.isInTransaction()){
                    realm.beginTransaction();
                }
                // This is a soft delete: isDelete "1" makes loadMessages's filter skip the row. The row
                // is then removed from messageList by the same position so the adapter matches.
                OrderMsgBean info  =realm.where(OrderMsgBean.class).equalTo("messageId",messageList.get(position).getMessageId()).findAll().get(0);
                info.setIsDelete("1");
                realm.commitTransaction();
                messageList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    private void initListView() {
        ptrl.setPullDownEnable(true);
        ptrl.setPullUpEnable(false);
        //下拉刷新/上拉加载更多的操作事件回调接口
        ptrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            //刷新操作
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新操作
                messageList.clear();
                initData();
                //操作完成后（刷新数据后）,结束刷新
                ptrl.refreshFinish(0);
            }

            //加载操作
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-up is disabled in initListView. This only closes the load-more state after
                // 1 second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrl.loadmoreFinish(0);
                    }
                }, 1000);

            }
        });
        listView = (PullableListView) ptrl.getPullableView();
        setListView();
        adapter = new MyMessageAdapter(MessageActivity.this,messageList);
        listView.setAdapter(adapter);
        listViewItemEdit();
        setViewType(4);
    }

    @Override
    protected void reLoad() {
        // Shows view state 1, then reloads after 800 ms. initData sets state 4 again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewType(1);
                initData();
            }
        }, 800);
    }

    protected void setListView() {
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Marks all of the current user's unread, undeleted messages as read in one transaction. It
     * then rebuilds messageList from Realm so the unread markers disappear. Without a logged-in user
     * it does nothing.
     */
    public void markAllRead(){
        if(myApplication.getUserInfo() == null){
            return;
        }
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        RealmResults<OrderMsgBean> results =realm.where(OrderMsgBean.class).equalTo("receiveUserId",myApplication.getUserInfo().getUserId()).equalTo("isDelete", "0").equalTo("isRead", "0").findAll();
            if(results !=null && !"".equals(results) && results.size() !=0){
                // Backwards, since a marked row drops out of the live results and the rows after
                // it move up one place.
                for (int i = results.size() - 1;i >= 0; i--){
                    OrderMsgBean msg = results.get(i);
                    msg.setIsRead("1");
                    realm.copyToRealmOrUpdate(msg);
                }
            }
        realm.commitTransaction();
        messageList.clear();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
