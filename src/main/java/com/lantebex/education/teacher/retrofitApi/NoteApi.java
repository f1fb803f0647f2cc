/*
 * Declares Retrofit endpoints for notes: listing contacts or one contact's messages, and sending
 * text or picture notes, optionally to a given tUserId. notesTypeId always travels in the query
 * string, while content and recipient are multipart parts. tUserId is therefore a plain int when
 * listing but must be wrapped in a RequestBody when sending.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.NoteResponsR;
import com.lantebex.education.teacher.retrofitApi.response.NoteResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Picture notes name their file part picPath with an embedded filename. The server receives the
 * RequestBody as a file upload whose Content-Type is the body's media type.
 */
public interface NoteApi {
    /*
 教家长获取联系人列表
 notes?notesTypeId=nn&iDisplayStart=0&iDisplayLength=3
  */
    @GET("notes")
    Call<NoteResponse> getNotes(@Query("notesTypeId") int notesTypeId,
                                @Query("iDisplayStart") int iDisplayStart, @Query("iDisplayLength") int iDisplayLength);

    /*
 教家长获取联系人内容列表
 notes?notesTypeId=nn&tUserId=nn&iDisplayStart=0&iDisplayLength=3
  */
    @GET("notes")
    Call<NoteResponse> getNotes(@Query("notesTypeId") int notesTypeId, @Query("tUserId") int tUserId,
                                @Query("iDisplayStart") int iDisplayStart, @Query("iDisplayLength") int iDisplayLength);


    /*
    教家长发信息
    notes?notesTypeId=nn
     */
    @Multipart
    @POST("notes")
    Call<NoteResponsR> createNote(@Query("notesTypeId") int notesTypeId,
                                  @Part("notesContext") RequestBody notesContext);


      /*
    教家长发信息
    notes?notesTypeId=nn
     */
    @Multipart
    @POST("notes")
    Call<NoteResponsR> createNote(@Query("notesTypeId") int notesTypeId, @Part("tUserId") RequestBody tUserId,
                                  @Part("notesContext") RequestBody notesContext);

      /*
    教家长发图片信息
   notes?notesTypeId=nn
     */
    @Multipart
    @POST("notes")
    Call<NoteResponsR> createPicNote(@Query("notesTypeId") int notesTypeId,
                                     @Part("notesContext") RequestBody notesContext,
                                     @Part("picPath\"; filename=\"image.png ") RequestBody picPath);


    /**
     * Same as the picture overload above plus a tUserId part. Retrofit writes parts in parameter
     * order, so tUserId precedes notesContext and the picture.
     */
    @Multipart
    @POST("notes")
    Call<NoteResponsR> createPicNote(@Query("notesTypeId") int notesTypeId,
                                     @Part("tUserId") RequestBody tUserId,@Part("notesContext") RequestBody notesContext,
                                     @Part("picPath\"; filename=\"image.png ") RequestBody picPath);
}
