/*
 * Declares Retrofit endpoints to select a school and to list its classes and teachers.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.ClasszResponse;
import com.lantebex.education.teacher.retrofitApi.response.TeachersResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * selectSchool is a POST with nothing beyond the path, so Retrofit sends an empty body. getClasszs
 * reads into the same ClasszResponse as ClassApi.getClasszs but calls school/classes instead of
 * class/list.
 */
public interface SchoolApi {
    /*
      选定学校
      school/select/{schoolId}
       */
    @POST("school/select/{schoolId}")
    Call<BaseResponse> selectSchool(@Path("schoolId") int schoolId);

      /*
    教师获取班级列表
     school/classes?schoolId=nn
     */
    @GET("school/classes")
    Call<ClasszResponse> getClasszs(@Query("schoolId") int schoolId);

      /*
    获取学校老师列表
     /school/teachers/{schoolId}
     */
    @GET("school/teachers/{schoolId}")
    Call<TeachersResponse> getTeachers(@Path("schoolId") int schoolId);
}
