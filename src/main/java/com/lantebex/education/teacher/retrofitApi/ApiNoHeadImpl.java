/*
 * Builds Retrofit proxies that send no Set-Token header, for account calls and raw file downloads.
 */
package com.lantebex.education.teacher.retrofitApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiNoHeadImpl {
    private static final String BASE_URL = "https://203.0.113.10/api/";

    public static DownloadImageApi getDownloadApi() {
        // No converter or client is set, so downloads use a default OkHttpClient without the error
        // interceptor. A non-2xx reply reaches onResponse with isSuccessful false, and
        // ResponseBody needs only Retrofit's built-in converter.
        return new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", BASE_URL)).build().create(DownloadImageApi.class);
    }

    public static AccountApi getAccountApi() {
        return build(AccountApi.class);
    }

    private static <T> T build(Class<T> claz) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(ApiImpl.FAIL_ON_HTTP_ERROR).build())
                .build().create(claz);
    }
}
