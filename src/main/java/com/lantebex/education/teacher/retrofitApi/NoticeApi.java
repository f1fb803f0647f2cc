/*
 * Declares Retrofit endpoints for notices: paged lists by type, by class or by user, publishing
 * with or without an image, and deletion by id. Lists page through iDisplayStart and
 * iDisplayLength queries. Publishing is multipart, with noticeTypeId kept in the query string.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponsR;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getDiaryNotice and getUserNotice hit the same notices/user path and differ only in whether
 * noticeTypeId is sent. An int query cannot be left out within one method, which is why there are
 * two. Both createNotice overloads send title and context as text parts, each typed by its
 * RequestBody. The longer one adds an image part whose name embeds a filename, so it arrives as a
 * file. deleteNotice sends no body.
 */
public interface NoticeApi {

    /*
    教师,家长接收公告
     notices?noticeTypeId=1&iDisplayStart=10&iDisplayLength=1
    */
    @GET("notices")
    Call<NoticeResponse> getNotice(@Query("noticeTypeId") int noticeTypeId, @Query("iDisplayStart") int iDisplayStart,
                                   @Query("iDisplayLength") int iDisplayLength);

      /*
    教师,家长接收公告(班级公告)
    notices/class/{classId}?iDisplayStart=nn&iDisplayLength=mm
     */
    @GET("notices/class/{classId}")
    Call<NoticeResponse> getClassNotice(@Path("classId") int classId, @Query("iDisplayStart") int iDisplayStart,
                                        @Query("iDisplayLength") int iDisplayLength);

    /*
    老师/家长发布公告
   notices?noticeTypeId=nn
     */
    @Multipart
    @POST("notices")
    Call<NoticeResponsR> createNotice(@Query("noticeTypeId") int noticeTypeId, @Part("noticeTitle") RequestBody noticeTitle,
                                      @Part("noticeContext") RequestBody noticeContext);

    /*
    老师/家长发布公告
   notices?noticeTypeId=nn
     */
    @Multipart
    @POST("notices")
    Call<NoticeResponsR> createNotice(@Query("noticeTypeId") int noticeTypeId, @Part("noticeTitle") RequestBody noticeTitle,
                                      @Part("noticeContext") RequestBody noticeContext, @Part("image\"; filename=\"image.png ") RequestBody image);

     /*
    教师获取自己或家长的日记列表
    notices/user/{userid}?noticeTypeId=1&iDisplayStart=10&iDisplayLength=1
     */

    @GET("notices/user/{userid}")
    Call<NoticeResponse> getDiaryNotice(@Path("userid") int userid, @Query("noticeTypeId") int noticeTypeId,
                                        @Query("iDisplayStart") int iDisplayStart,
                                        @Query("iDisplayLength") int iDisplayLength);

    /*
    教师获取自己或家长的日记列表
    notices/user/{userid}?iDisplayStart=10&iDisplayLength=1
     */
    @GET("notices/user/{userid}")
    Call<NoticeResponse> getUserNotice(@Path("userid") int userid,
                                       @Query("iDisplayStart") int iDisplayStart,
                                       @Query("iDisplayLength") int iDisplayLength);

     /*
 教师删除自己或家长的日记
 notices/{id}
  */
    @DELETE("notices/{id}")
    Call<BaseResponse> deleteNotice(@Path("id") int id);
}
