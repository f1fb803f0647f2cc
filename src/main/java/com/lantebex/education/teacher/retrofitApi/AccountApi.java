/*
 * Declares Retrofit endpoints for account actions: login, logout, registration, password reset and
 * change, device rebinding, security-code requests, avatar upload and teacher detail lookup. Each
 * method yields an unexecuted Call, which the caller runs with execute or enqueue, and Gson maps
 * the JSON reply into the named response class. Form-encoded methods send their @Field arguments
 * as name=value pairs in the request body.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.AvatarResponse;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.PrincipalResponse;
import com.lantebex.education.teacher.retrofitApi.response.SecurityResponse;
import com.lantebex.education.teacher.retrofitApi.response.TeacherDetailResponse;
import com.lantebex.education.teacher.retrofitApi.response.TeacherResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface AccountApi {

    /**
     * Posts the same form map to the same path as teacherLogin. Only the class that Gson reads the
     * reply into differs, so choosing the method chooses how the reply is parsed.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<PrincipalResponse> principalLogin(@FieldMap Map<String, String> loginData);

    @FormUrlEncoded
    @POST("user/login")
    Call<TeacherResponse> teacherLogin(@FieldMap Map<String, String> loginData);

    @POST("user/logout")
    Call<BaseResponse> userLogout();


    @FormUrlEncoded
    @POST("user/register")
    Call<BaseResponse> userRegister(@Field("userName") String username, @Field("securityCode") String code,
                                    @Field("password") String password);



    @FormUrlEncoded
    @POST("user/resetPwd")
    Call<BaseResponse> resetPwd(@Field("userName") String username, @Field("securityCode") String code, @Field("password") String password);



    @FormUrlEncoded
    @POST("user/modifyPwd")
    Call<BaseResponse> modifyPwd(@Field("userName") String username, @Field("password") String password,
                                 @Field("oldPassword") String oldpassword);


    @FormUrlEncoded
    @PUT("user/restDevice")
    Call<BaseResponse> resetInstallationId(@Field("installationId") String installationId, @Field("deviceType") String deviceType);

    /**
     * The mobile value is URL-encoded into the path segment, so characters such as '/' or '?' are
     * escaped instead of changing the path.
     */
    @GET("user/securityCode/{mobile}")
    Call<SecurityResponse> getSecurityCode(@Path("mobile") String mobile);

    /**
     * The part name closes the quoted name and adds a filename attribute, so Content-Disposition
     * becomes name="userPic"; filename="userPic" and the server receives the RequestBody as a
     * file. Its Content-Type comes from the RequestBody's media type.
     */
    @Multipart
    @PUT("user/uppic")
    Call<AvatarResponse> userUppic(@Part("userPic\"; filename=\"userPic") RequestBody value);

    @GET("user/showTeacher/{userId}")
    Call<TeacherDetailResponse> getTeacherDetail(@Path("userId") int userId);


}
