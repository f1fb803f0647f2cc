/*
 * Declares Retrofit endpoints about students: reporting and clearing a lost student, listing lost
 * students and a student's lost positions, searching and selecting a student, listing parents,
 * uploading and reading movement tracks, attendance and leave approval. Lost-student listing pages
 * with pageNo and pageSize, whereas attendance uses iDisplayStart and iDisplayLength. Track data
 * goes up as one form field named datas, so the caller must first serialise it into a single
 * string. It comes back for a startTime-to-endTime window with a dataType query.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.AttendanceResponse;
import com.lantebex.education.teacher.retrofitApi.response.BabyParentResponse;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.LostAddressResponse;
import com.lantebex.education.teacher.retrofitApi.response.LostResponse;
import com.lantebex.education.teacher.retrofitApi.response.LostStudentResponse;
import com.lantebex.education.teacher.retrofitApi.response.MoveDayResponse;
import com.lantebex.education.teacher.retrofitApi.response.MoveHourResponse;
import com.lantebex.education.teacher.retrofitApi.response.MoveUpResponse;
import com.lantebex.education.teacher.retrofitApi.response.SearchStudentResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * uploadLostStudent sends only PartMap entries, each key becoming a part name, so its field names
 * are chosen by the caller. A null studentName in getStudent drops that query and leaves only
 * schoolId. getMoves and getDayMoves share the same path and queries and differ only in the
 * response class Gson fills, so picking the method picks how the reply is parsed.
 * deleteLostStudent, selectBaby and approveLeave have no body parameters, and Retrofit sends an
 * empty body for these POST and PUT calls.
 */
public interface StudentApi {

    /*
    上传走失信息
   student/lost/{studentId}
     */
    @Multipart
    @POST("student/lost/{studentId}")
    Call<LostResponse> uploadLostStudent(@Path("studentId") int studentId, @PartMap Map<String, RequestBody> map);


    /**
     * 删除走失学生信息
     * /student/unlost/{studentId}
     */

    @POST("student/unlost/{studentId}")
    Call<BaseResponse> deleteLostStudent(@Path("studentId") int studentId);

    /*
   获取走失信息列表
   student/listLost
    */
    @GET("student/listLost")
    Call<LostStudentResponse> getLostStudent(@Query("schoolId") int schoolId,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    /*
    搜索宝宝
    student/listall?schoolId=1
     */
    @GET("student/listall")
    Call<SearchStudentResponse> getStudent(@Query("schoolId") int schoolId,
                                           @Query("studentName") String studentName);

    /*
    获取走失位置列表
    student/lostPosition/{studentId}
     */
    @GET("student/lostPosition/{studentId}")
    Call<LostAddressResponse> getLostPosition(@Path("studentId") int studentId);


    /*
    选定宝宝
   student/select/{studentId}
     */
    @POST("student/select/{studentId}")
    Call<BaseResponse> selectBaby(@Path("studentId") int studentId);

    /*
    获取家长列表
    student/parents/{studentId}
     */
    @GET("student/parents/{studentId}")
    Call<BabyParentResponse> getParents(@Path("studentId") int studentId);


    /**
     * 上传今日轨迹
     * /student/activities/{studentId}
     */
    @FormUrlEncoded
    @POST("student/activities/{studentId}")
    Call<MoveUpResponse> uploadMoves(@Path("studentId") int studentId, @Field("datas") String datas);

    /**
     * 获取轨迹
     * /student/activities/{studentId}?startTime=nn&endTime=mm&dataType=kk
     */
    @GET("student/activities/{studentId}")
    Call<MoveDayResponse> getMoves(@Path("studentId") int studentId, @Query("startTime") long startTime,
                                   @Query("endTime") long endTime, @Query("dataType") int dataType);


    /**
     * 若当天有轨迹数据查看轨迹
     * student/activities/{studentId}?startTime=nn&endTime=mm&dataType=kk
     */
    @GET("student/activities/{studentId}")
    Call<MoveHourResponse> getDayMoves(@Path("studentId") int studentId, @Query("startTime") long startTime,
                                       @Query("endTime") long endTime, @Query("dataType") int dataType);


    //获取考勤
    @GET("student/listAttendance/{studentId}")
    Call<AttendanceResponse> getAttendance(@Path("studentId") int studentId, @Query("iDisplayStart") int iDisplayStart,
                                           @Query("iDisplayLength") int iDisplayLength);


    //批准宝宝请假
    @PUT("student/approveLeave/{leaveId}")
    Call<BaseResponse> approveLeave(@Path("leaveId") int leaveId);
}
