/*
 * Fetches a file by absolute or base-relative URL as a raw ResponseBody, which the caller must
 * read and close.
 */
package com.lantebex.education.teacher.retrofitApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadImageApi {
    @Streaming //大文件需要加入这个判断，直接下载到硬盘，如果不加这句话会放到内存，严重可导致OOM
    @GET
    Call<ResponseBody> getImageFile(@Url String url);
}
