/*
 * Builds a title bar view from a layout. Builder collects the left, center and right texts, an
 * optional left image, a right-color switch and two callbacks, and build copies them into a new
 * BaseTitleView. getTitleView then inflates a fresh layout on each call, fills its text and image
 * views, and wires the left image and left text to titleBarCallBack and the right text to
 * titleRightrCallBack. Callers chain the Builder setters, then call build and then getTitleView.
 */
package com.welvevia.inpark_merchant.widget.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.interfaces.TitleRightrCallBack;

/**
 * 通用TitleView (功能:标题文案的布局,通用)
 */
public class BaseTitleView {
    private String leftString = "";
    private String centerString = "";
    private String rightString = "";
    /**
     * Used only as a switch in getTitleView: any non-zero value applies the app base color to the
     * right text.
     */
    private int rightColor = 0;
    /**
     * Resource id for the left image; -1 hides the image.
     */
    private int leftImgRes;//左边的图片
    /**
     * Assigned only by Builder.apply, and always to the application context.
     */
    private Context context;
    private View styleView;
    public TitleBarCallBack titleBarCallBack;
    public TitleRightrCallBack titleRightrCallBack;

    public View getTitleView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the attributes on the layout's root take effect only
        // once a caller adds it to a parent.
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.base_title_bar, null);
        TextView tv_left = (TextView) titleLayout.findViewById(R.id.tv_left2);
        TextView tv_center = (TextView) titleLayout.findViewById(R.id.tv_center);
        TextView tv_right1 = (TextView) titleLayout.findViewById(R.id.tv_right1);

        ImageView img_left1 = (ImageView) titleLayout.findViewById(R.id.img_left1);
        ImageView img_right2 = (ImageView) titleLayout.findViewById(R.id.img_right2);

        tv_left.setText(leftString);
        tv_center.setText(centerString);
        tv_right1.setText(rightString);
        if(rightColor!=0){
            tv_right1.setTextColor(context.getResources().getColor(R.color.app_base_color));
        }

        // A Builder that never calls setLeftImgRes passes -1 and hides the image. A BaseTitleView
        // created directly has 0 here and shows an empty image.
        if (-1 != leftImgRes) {
            img_left1.setVisibility(View.VISIBLE);
            img_left1.setImageResource(leftImgRes);
        } else {
            img_left1.setVisibility(View.GONE);
        }
        // The left image and the left text share one listener, which does nothing when
        // titleBarCallBack is null.
        img_left1.setOnClickListener(leftClickListener);
        tv_left.setOnClickListener(leftClickListener);

        // A new listener is made on each call. It reads titleRightrCallBack at tap time, so a
        // callback assigned to the public field after getTitleView still takes effect.
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleRightrCallBack != null) {
                    titleRightrCallBack.onRightClickListener();
                }
            }
        });
        return titleLayout;
    }

    /**
     * Created once per BaseTitleView and shared by every view that getTitleView returns; like the
     * right listener, it reads the callback when tapped.
     */
    View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (titleBarCallBack != null) {
                titleBarCallBack.onFinishClickListener();
            }
        }
    };

    public static class Builder {

        private String leftString = "";
        private String centerString = "";
        /**
         * Defaults to -1 so that getTitleView hides the left image unless a resource is set.
         */
        private int leftImgRes = -1;//左边的图片
        private TitleBarCallBack titleBarCallBack;
        private TitleRightrCallBack titleRightrCallBack;
        private String rightString = "";
        private int rightColor = 0;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleRightrCallBack(TitleRightrCallBack titleRightrCallBack) {
            this.titleRightrCallBack = titleRightrCallBack;
            return this;
        }

        public Builder setLeftString(String leftString) {
            this.leftString = leftString;
            return this;
        }

        public Builder setCenterString(String centerString) {
            this.centerString = centerString;
            return this;
        }

        public Builder setLeftImgRes(int leftImgRes) {
            this.leftImgRes = leftImgRes;
            return this;
        }

        public Builder setCallBack(TitleBarCallBack titleBarCallBack) {
            this.titleBarCallBack = titleBarCallBack;
            return this;
        }

        public Builder setRightString(String rightString) {
            this.rightString = rightString;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        /**
         * Each call returns a new BaseTitleView with its own copy of the settings, so one Builder
         * can produce several title bars.
         */
        public BaseTitleView build() {
            BaseTitleView titleFactory = new BaseTitleView();
            apply(titleFactory);
            return titleFactory;
        }

        private void apply(BaseTitleView titleFactory) {
            titleFactory.leftString = leftString;
            titleFactory.centerString = centerString;
            titleFactory.leftImgRes = leftImgRes;
            titleFactory.rightString = rightString;
            titleFactory.rightColor = rightColor;
            // Calls getApplicationContext, so the context given to the Builder must not be null,
            // and the built view keeps no reference to the calling activity.
            titleFactory.context = context.getApplicationContext();
            titleFactory.titleBarCallBack = titleBarCallBack;
            titleFactory.titleRightrCallBack = titleRightrCallBack;
        }
    }
}
