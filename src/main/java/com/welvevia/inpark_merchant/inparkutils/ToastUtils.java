/*
 * Shows short toasts through one static Toast that every call cancels and replaces, built from the
 * stored application context. getToast().systemNotice and show read and write the same static
 * fields, so either route replaces a toast shown by the other.
 */
package com.welvevia.inpark_merchant.inparkutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null ;
    private static Context mcontext;
    private static ToastUtils instance;


    /**
     * 使用很简单 哪里需要就直接假如如下代码即可
     * ToastUtils.getToast(this).systemNotice("Hello");
     */
    /*
        已有toast时先取消再重新创建，避免多次提示叠加弹出。
     */
    public static ToastUtils getToast(Context context) {
        // mcontext holds an application context, so an Activity passed here never equals it and a
        // new instance is made; since every field is static, those instances differ in nothing.
        if (instance == null||mcontext!=context) {
            instance = new ToastUtils(context);
        }
        return instance;
    }


    /**
     * Overwrites the shared static context, so the latest construction decides which context every
     * later toast uses.
     */
    public ToastUtils(Context context){
        mcontext = context.getApplicationContext();
    }


    public void systemNotice(String message){
        if (toast == null){
            toast = Toast.makeText(mcontext,message,Toast.LENGTH_SHORT);
        } else{
            toast.cancel();
            toast = Toast.makeText(mcontext,message,Toast.LENGTH_SHORT) ;
            toast.setText(message);
        }
        toast.show() ;
    }

    public static void show (Context context,String message){
        if (instance == null||mcontext!=context) {
            instance = new ToastUtils(context);
        }
        if (toast == null){
            toast = Toast.makeText(mcontext,message,Toast.LENGTH_SHORT);
        } else{
            toast.cancel();
            toast = Toast.makeText(mcontext,message,Toast.LENGTH_SHORT) ;
            toast.setText(message);
        }
        toast.show() ;
    }


}
