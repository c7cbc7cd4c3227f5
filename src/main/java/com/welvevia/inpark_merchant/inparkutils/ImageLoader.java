/*
 * Static helpers that put remote images into an ImageView. with builds a new ImageLoader on every
 * call, because getInstance never reuses the stored instance, and hands load the application
 * context instead of the caller's context. withCircle does not use the instance at all and drives
 * Glide directly. It loads the URL as a still bitmap, center-crops it and caches both the source
 * and the transformed result on disk. When the bitmap arrives it is wrapped in a circular drawable
 * rather than set as-is.
 */
package com.welvevia.inpark_merchant.inparkutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welvevia.inpark_merchant.R;

/**
 * 用法
 * ImageLoader.with(this, url, imageView);
 * <p>
 * 或者圆形图片
 * ImageLoader.withCircle(this, url, imageView);
 */

public class ImageLoader {
    private static ImageLoader instance;
    public static final String HEAD = "http://tupian.enterdesk.com/2014/lxy/2014/12/03/6/8.png";
    public static final String IMG1 = "https://gss0.baidu.com/-Po3dSag_xI4khGko9WTAnF6hhy/zhidao/pic/item/3b87e950352ac65c1b6a0042f9f2b21193138a97.jpg";
    public static final String IMG2 = "http://image.tianjimedia.com/uploadImages/2015/111/23/A2J00V7P5VN4.JPEG";
    public static final String IMG3 = "http://image.tianjimedia.com/uploadImages/2015/083/30/VVJ04M7P71W2.jpg";
    public static final String IMG4 = "http://photocdn.sohu.com/20150827/mp29445465_1440633324509_6.jpeg";
    public static final String IMG5 = "http://pic2.ooopic.com/12/79/17/56b1OOOPIC2c.jpg";
    public static final String QrCode = "http://h.hiphotos.baidu.com/image/pic/item/3bf33a87e950352a5936aa0a5543fbf2b2118b59.jpg";

    /**
     * Returns a new object every time, so the static instance field only ever holds the most
     * recent one.
     */
    private static ImageLoader getInstance() {
        return new ImageLoader();
    }

    public static void with(Context context, String url, ImageView imageView) {
        instance = getInstance();
        instance.load(context.getApplicationContext(), url, imageView);
    }

    private void load(Context context, String url, ImageView imageView) {
    }

    /**
     * The same drawable is the placeholder and the error image, so a failed load looks like one
     * still in progress. dontAnimate turns off Glide's fade-in.
     */
    public static void withCircle(final Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()  ///把动态得的图片转换成静态的
                .placeholder(R.drawable.ic_user_img) //加载中占位符
                .error(R.drawable.ic_user_img)   //加载失败图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(new BitmapImageViewTarget(imageView) {
                    // Receives the decoded, center-cropped bitmap. context supplies the resources
                    // for the drawable, and setCircular clips it to a circle whose diameter is the
                    // bitmap's shorter side.
                    @Override
                    protected void setResource(Bitmap resource) {
                        //圆形裁剪
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
