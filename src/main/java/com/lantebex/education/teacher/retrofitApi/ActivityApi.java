/*
 * Declares Retrofit endpoints for school activities: paged activity lists, creating activities and
 * posts, and liking, unliking and commenting on an album within an activity. Overloads on one path
 * differ only in whether an extra query or field is present. An int argument can never be null, so
 * it is always sent. Creation calls are multipart: fixed albumTitle and content text parts,
 * followed by one part per PartMap entry.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.ActivityResponse;
import com.lantebex.education.teacher.retrofitApi.response.ActivityResponseR;
import com.lantebex.education.teacher.retrofitApi.response.DataResponse;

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
 * Each PartMap key becomes the part's name inside Content-Disposition: form-data; name="key". A
 * file entry can therefore carry a filename by embedding it in the key, as the fixed upload parts
 * elsewhere do. Like and unlike use different verbs on sibling paths: PUT for like and DELETE for
 * unlike.
 */
public interface ActivityApi {
    /*
    获取学校活动列表
    activity?schoolId=1&iDisplayStart=0&iDisplayLength=3&activityId=2
     */
    @GET("activity")
    Call<ActivityResponse> getActivities(@Query("schoolId") int schoolId,
                                         @Query("activityId") int activityId,
                                         @Query("iDisplayStart") int iDisplayStart,
                                         @Query("iDisplayLength") int iDisplayLength);

    /*
   获取学校活动列表
   activity?schoolId=1&iDisplayStart=0&iDisplayLength=3
    */
    @GET("activity")
    Call<ActivityResponse> getActivities(@Query("schoolId") int schoolId,
                                         @Query("iDisplayStart") int iDisplayStart,
                                         @Query("iDisplayLength") int iDisplayLength);


    /*
    发帖
   activity/{activityId}/posts
    */
    @Multipart
    @POST("activity/{activityId}/posts")
    Call<ActivityResponseR> createPosts(@Path("activityId") int activityId,
                                        @Part("albumTitle") RequestBody albumTitle,
                                        @Part("content") RequestBody content,
                                        @PartMap Map<String, RequestBody> map);

    /*
    创建活动
    activity
     */
    @Multipart
    @POST("activity")
    Call<ActivityResponseR> createActivity(@Part("albumTitle") RequestBody albumTitle,
                                           @Part("content") RequestBody content,
                                           @PartMap Map<String, RequestBody> map);

    /*
    赞
    activity/{activityId}/{albumId}/like
     */
    @PUT("activity/{activityId}/{albumId}/like")
    Call<DataResponse> likeActivity(@Path("activityId") int activityId, @Path("albumId") int albumId);

    /*
     取消赞
    activity/{activityId}/{albumId}/unlike
     */
    @DELETE("activity/{activityId}/{albumId}/unlike")
    Call<DataResponse> unlikeActivity(@Path("activityId") int activityId, @Path("albumId") int albumId);

    /*
    评论
    activity/{activityId}/{albumId}/comment
     */
    @FormUrlEncoded
    @PUT("activity/{activityId}/{albumId}/comment")
    Call<DataResponse> commentDynamic(@Path("activityId") int activityId, @Path("albumId") int albumId,
                                      @Field("content") String content);

    /**
     * Uses the same PUT comment endpoint as the overload above and adds a parentHandleId form
     * field. The shorter overload is the only way to send a comment without any parentHandleId.
     */
    @FormUrlEncoded
    @PUT("activity/{activityId}/{albumId}/comment")
    Call<DataResponse> commentDynamic(@Path("activityId") int activityId, @Path("albumId") int albumId,
                                      @Field("content") String content, @Field("parentHandleId") int parentHandleId);
}
