/*
 * Builds Retrofit proxies for the endpoint interfaces that need the stored login token. Every
 * getter delegates to build, which reads the token, creates a fresh OkHttpClient and returns a
 * Gson-backed implementation of the requested interface. The client's interceptors first add the
 * Set-Token header, then turn HTTP error statuses into failures. The error interceptor is
 * package-visible so the token-free factory can reuse it.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.jude.utils.JUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiImpl {
    /**
     * Used only when the api.base.url system property is unset. Retrofit needs a base that ends in
     * '/', so relative paths such as user/login are appended after api/.
     */
    private static final String BASE_URL = "https://203.0.113.10/api/";

    // An answer with an HTTP error status carries no code/msg/data body: it reaches the callbacks as a failure.
    static final Interceptor FAIL_ON_HTTP_ERROR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // isSuccessful covers statuses 200 to 299 only. For example, a 404 closes the body to
            // release the connection and becomes an IOException holding the code and reason
            // phrase. Retrofit delivers it to Callback.onFailure, not onResponse.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response;
        }
    };

    public static GetApi getApi() {
        return build(GetApi.class);
    }

    public static AccountApi getAccountApi() {
        return build(AccountApi.class);
    }


    public static DynamicApi getDynamicApi() {
        return build(DynamicApi.class);
    }

    public static NoticeApi getNoticeApi() {
        return build(NoticeApi.class);
    }


    public static GalleryApi getGalleryApi() {
        return build(GalleryApi.class);
    }


    public static ClassApi getClassApi() {
        return build(ClassApi.class);
    }


    public static StudentApi getStudentApi() {
        return build(StudentApi.class);
    }

    public static SchoolApi getSchoolApi() {
        return build(SchoolApi.class);
    }

    public static NoteApi getNoteApi() {
        return build(NoteApi.class);
    }

    public static ActivityApi getActivityApi() {
        return build(ActivityApi.class);
    }

    private static <T> T build(Class<T> claz) {
        // The token is read once, when the proxy is built, and captured by the interceptor. A
        // proxy obtained before a new token is saved keeps sending the value it read.
        final String token = JUtils.getSharedPreference().getString("token", "");
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Attach the stored login token to every request
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // header replaces any existing Set-Token. The method and body are carried over so
                // POST and PUT payloads pass through unchanged.
                Request request = original.newBuilder()
                        .header("Set-Token", token)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        // Added after the token interceptor, so it sits nearer the network. Its exception
        // propagates back out through the token interceptor to Retrofit.
        httpClient.addInterceptor(FAIL_ON_HTTP_ERROR);
        OkHttpClient client = httpClient.build();

        return retrofit.client(client).build().create(claz);

    }
}
