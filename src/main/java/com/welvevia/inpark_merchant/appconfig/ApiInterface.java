/*
 * Declares a Retrofit service with one multipart POST that sends query parameters plus a single
 * file part and returns the raw response body as an RxJava Observable.
 */
package com.welvevia.inpark_merchant.appconfig;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiInterface {

    String UPLOAD_IMAGE = " account/updateShopIcon";

    @Multipart
    @POST(UPLOAD_IMAGE)
    Observable<ResponseBody> uploadImage(@QueryMap Map<String, String> map, @Part MultipartBody.Part file);


}
