/*
 * Shows one message's date, title and content. onCreate binds the three text views and then fills
 * them from the OrderMsgBean that MessageActivity passes under the "AccountMsgBean" key when an
 * item is tapped. The title bar's back image finishes the activity. reLoad has an empty body.
 */
package com.welvevia.inpark_merchant.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;

public class MessageDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_message_date)
    TextView tvMessageDate;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // Binding must happen before initView, which writes into the bound text views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setViewType(4);
        // The activity must be started with this Serializable extra. Without it msgBean is null
        // and the next line throws. The bean is a copy taken from the message list, so changes to
        // it do not reach Realm.
        OrderMsgBean msgBean = (OrderMsgBean) getIntent().getSerializableExtra("AccountMsgBean");
        tvMessageDate.setText(msgBean.getCreateTime());
        tvMessageTitle.setText(msgBean.getTitle());
        tvMessageContent.setText(msgBean.getContent());
    }

    @Override
    protected View getTopBar() {
        // The title bar's back tap simply finishes this screen and returns to the message list.
        return new BaseTitleView.Builder(MessageDetailsActivity.this)
                .setCenterString("我的消息")
                .setLeftImgRes(R.drawable.back_chevron)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        MessageDetailsActivity.this.finish();
                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
