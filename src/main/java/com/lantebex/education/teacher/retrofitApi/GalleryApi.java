/*
 * Declares Retrofit endpoints for photo albums on the photos resource: listing by albumType
 * (optionally per class and paged), creating with multipart text and file parts, editing,
 * deleting, liking and adding a picture. albumType travels as a query parameter even on the
 * multipart create. Each listing overload sends only the queries in its own parameter list.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.DataResponse;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponse;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponseR;

import java.util.List;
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
 * In updateGallery, the path id and the form field id come from separate arguments and are sent
 * independently. Its picPath list is sent as one picPath field per element, each being that
 * element's toString form; for example, two maps give picPath=...&picPath=.... Like and unlike
 * both use PUT and differ only in path. createGallery's PartMap keys become part names, so a file
 * entry carries its filename inside the key, as upLoadPic does in its fixed part name.
 */
public interface GalleryApi {

    /*
    教师获取相册列表
    photos?albumType=1
     */
    @GET("photos")
    Call<GalleryResponse> getGallery(@Query("albumType") int albumType);

     /*
    教师获取相册列表
    photos?albumType=1&iDisplayStart=1&iDisplayLength=1
     */
    @GET("photos")
    Call<GalleryResponse> getGallery(@Query("albumType") int albumType,
                                     @Query("iDisplayStart") int iDisplayStart, @Query("iDisplayLength") int iDisplayLength);

    /*
    教师获取某个班级相册列表
    photos?albumType=1&classId=1&iDisplayStart=1&iDisplayLength=1
     */
    @GET("photos")
    Call<GalleryResponse> getGallery(@Query("albumType") int albumType, @Query("classId") int classId,
                                     @Query("iDisplayStart") int iDisplayStart, @Query("iDisplayLength") int iDisplayLength);

    /*
    教师创建相册
    photos?albumType=1
     */
    @Multipart
    @POST("photos")
    Call<GalleryResponseR> createGallery(@Query("albumType") int albumType,
                                         @Part("albumTitle") RequestBody albumTitle,
                                         @Part("content") RequestBody content,
                                         @PartMap Map<String, RequestBody> map
    );

    /*
    删除相册
    photos/{id}
     */
    @DELETE("photos/{id}")
    Call<BaseResponse> deleteGallery(@Path("id") int id);

    /*
    修改相册
    photos/{id}
     */
    @FormUrlEncoded
    @PUT("photos/{id}")
    Call<BaseResponse> updateGallery(@Path("id") int id, @Field("id") int albumId,
                                     @Field("albumTitle") String albumTitle,
                                     @Field("content") String content,
                                     @Field("picPath") List<Map> picPath);

    /*
     赞
   /photos/like/{albumId}
    */
    @PUT("photos/like/{albumId}")
    Call<BaseResponse> likeGallery(@Path("albumId") int albumId);

    /*
   取消赞
 /photos/unlike/{albumId}
  */
    @PUT("photos/unlike/{albumId}")
    Call<BaseResponse> unlikeGallery(@Path("albumId") int albumId);

    /*
    教师发表相册后上传图片
   photos/{albumId}/add
     */
    @Multipart
    @POST("photos/{albumId}/add")
    Call<DataResponse> upLoadPic(@Path("albumId") int albumId, @Part("image\"; filename=\"image.png ") RequestBody file);
}
