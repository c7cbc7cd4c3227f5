/*
 * Shows three full-screen guide images in a ViewPager with one indicator dot visible at a time,
 * plus a button on the last page. The button either closes the screen (when started with
 * WELCOME_TYPE 1) or opens LoginActivity. onCreate reads the type and wires the button, then runs
 * initViewPager, which fills imageIdArray, before initPoint, which sizes the dot array from it.
 * Page swipes and dot clicks both go through setCurDot, which keeps currentIndex, the visible dot
 * and the button visibility in step.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.GuidePagerAdapter;
import com.welvevia.inpark_merchant.appconfig.Constants;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager vp;
    private List<View> viewList;

    private int[] imageIdArray;//图片ID数组

    /**
     * One dot per image, taken from the children of the R.id.ll layout.
     */
    private ImageView[] points;

    /**
     * Index of the single visible dot, which is also the last page reported.
     */
    private int currentIndex;
    private TextView ib_start;

    /**
     * Read from the launching intent. It is −1 when the extra is absent, and only the value 1
     * changes behaviour.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so these calls come
        // before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setViewType(4);
        type = getIntent().getIntExtra(Constants.WELCOME_TYPE, -1);
        ib_start = (TextView) findViewById(R.id.btn_konew);
        ib_start.setOnClickListener(this);

        // With type 1 the button gets the exit text, and onClick only closes the screen.
        if (type == 1) {
            ib_start.setText("退出");

        }
        // initViewPager must run first, because initPoint reads imageIdArray.
        initViewPager();
        initPoint();
    }


    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {

    }


    private void initPoint() {
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll);

        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) ll.getLayoutParams();
        // The dot area is a quarter of the screen width, for example 270 px on a 1080 px display,
        // and 50 dp high.
        params.width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 4;
        params.height = InparkUtils.dp2px(this, 50f);

        ll.setLayoutParams(params);
        ll.setVisibility(View.VISIBLE);

        // The layout must hold at least one ImageView child per image, here three, or the loop
        // below fails.
        points = new ImageView[imageIdArray.length];

        //循环取得小点图片
        for (int i = 0; i < imageIdArray.length; i++) {
            //得到一个RelativeLayout下面的每一个子元素
            points[i] = (ImageView) ll.getChildAt(i);
            //默认都隐藏
            points[i].setVisibility(View.GONE);
            //给每个小点设置监听
            points[i].setOnClickListener(this);
            //设置位置tag，方便取出与当前位置对应
            points[i].setTag(i);
        }

        //设置当面默认的位置
        currentIndex = 0;
        //显示当前小点
        points[currentIndex].setVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
        //引导页面数组存放引导页中图片
        imageIdArray = new int[]{R.drawable.guid1, R.drawable.guid2, R.drawable.guid3};
        //将图片装载到列表中
        viewList = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each page is a plain ImageView with the image as its background, and all pages share one
        // params object.
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }
        //设置Adapter
        vp.setAdapter(new GuidePagerAdapter(viewList));
        //设置监听
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurDot(int position) {
        // Out-of-range positions and the page already shown are ignored. For example, selecting
        // page 0 while currentIndex is 0 returns here.
        if (position < 0 || position > imageIdArray.length - 1 || currentIndex == position) {
            return;
        }
        // The new dot is shown and the old one hidden. The button appears only on the last page,
        // for example position 2 of 3.
        points[position].setVisibility(View.VISIBLE);
        points[currentIndex].setVisibility(View.GONE);

        currentIndex = position;
        if (position == imageIdArray.length - 1) {
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Any view other than the button is a dot, whose Integer tag was set in initPoint.
        if (v.getId() == R.id.btn_konew) {
            if (type == 1) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                // After starting LoginActivity, the guide finishes so it leaves the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            int position = (Integer) v.getTag();
            // Changing the page may already report it to onPageSelected. In that case the
            // setCurDot call below returns early, because currentIndex already matches.
            setCurView(position);
            setCurDot(position);
        }
    }

    /**
     * 设置当前页面的位置
     */
    private void setCurView(int position) {
        // Keeps the pager within the three pages; other positions are ignored.
        if (position < 0 || position >= imageIdArray.length) {
            return;
        }
        vp.setCurrentItem(position);
    }
}
