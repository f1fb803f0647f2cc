/*
 * Declares Retrofit endpoints for the trends feed: the first page, offset paging, loading that
 * continues from a trendsId, per-user lists, comments, likes, posting and deletion. A post can be
 * created with one inline image or with any number of parts through a PartMap. It can also be
 * created first and given pictures afterwards by upLoadPic against its trendsId. Every call
 * returns an unexecuted Call that Gson parses into the named response class.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.DataResponse;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponse;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponseR;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The comment overloads differ only by the pHandleId form field, which the shorter one omits.
 * ActivityApi's corresponding overload sends parentHandleId instead, so the two cannot be swapped.
 * Like is a POST and unlike is a PUT on sibling paths. Image parts embed a filename in the part
 * name, producing Content-Disposition: form-data; name="image"; filename=..., so the server reads
 * the body as a file typed by its RequestBody. getLoadDynamic passes trendsId in the applist path
 * instead of an iDisplayStart offset.
 */
public interface DynamicApi {

    /*
     教师获取家长圈列表
     trends/list
     */

    @GET("trends/list")
    Call<DynamicResponse> getDynamic();

    /*
  教师获取家长圈列表
  trends/list
   */
    @GET("trends/list")
    Call<DynamicResponse> getRefreshDynamic(@Query("iDisplayStart") int iDisplayStart,
                                            @Query("iDisplayLength") int iDisplayLength);

    /*
教师加载家长圈列表
trends/applist/{trendsId}
 */
    @GET("trends/applist/{trendsId}")
    Call<DynamicResponse> getLoadDynamic(@Path("trendsId") int trendsId,
                                         @Query("iDisplayLength") int iDisplayLength);

    /*
   教师获取家长个人圈列表
   trends/list/{userId}
    */
    @GET("trends/list/{userId}")
    Call<DynamicResponse> getUserDynamic(@Path("userId") int userId,
                                         @Query("iDisplayLength") int iDisplayLength);

    /*
  教师获取家长个人圈列表后续
  trends/list/{userId}/{trendsId}
   */
    @GET("trends/list/{userId}/{trendsId}")
    Call<DynamicResponse> getUserDynamic(@Path("userId") int userId, @Path("trendsId") int trendsId,
                                         @Query("iDisplayLength") int iDisplayLength);

    /*
    教师评论
   trends/comment/{trendsId}
     */
    @FormUrlEncoded
    @POST("trends/comment/{trendsId}")
    Call<BaseResponse> commentDynamic(@Path("trendsId") int trendsId,
                                      @Field("content") String content);

    /*
    后续发表评论
     */
    @FormUrlEncoded
    @POST("trends/comment/{trendsId}")
    Call<BaseResponse> commentDynamic(@Path("trendsId") int trendsId,
                                      @Field("content") String content, @Field("pHandleId") int pHandleId);

    /*
       赞
      trends/like/{trendsId}
        */
    @POST("trends/like/{trendsId}")
    Call<BaseResponse> likeDynamic(@Path("trendsId") int trendsId);

    /*
        取消赞
       trends/unlike/{trendsId}
         */
    @PUT("trends/unlike/{trendsId}")
    Call<BaseResponse> unlikeDynamic(@Path("trendsId") int trendsId);

    /*
    教师发表动态
    trends/create
     */
    @Multipart
    @POST("trends/create")
    Call<DynamicResponseR> realeaseDynamic(@Part("content") RequestBody content,
                                           @Part("image\"; filename=\"image.png ") RequestBody file);

 /*
    教师发表动态
    trends/create
     */
    @Multipart
    @POST("trends/create")
    Call<DynamicResponseR> realeaseDynamic(@Part("content") RequestBody content,@PartMap Map<String, RequestBody> map);

    /*
    教师发表动态后上传图片
    trends/uppic/{trendsId}
     */
    @Multipart
    @POST("trends/uppic/{trendsId}")
    Call<DataResponse> upLoadPic(@Path("trendsId") int trendsId, @Part("image\"; filename=\"image.png ") RequestBody file);

    /*
  教师删除家长圈动态
  /trends/del/{trendsId}
   */
    @DELETE("trends/del/{trendsId}")
    Call<BaseResponse> deleteDynamic(@Path("trendsId") int trendsId);
}
