/*
 * Declares Retrofit endpoints that list a school's classes and a class's teachers, parents and
 * students.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.ClasszResponse;
import com.lantebex.education.teacher.retrofitApi.response.ParentsResponse;
import com.lantebex.education.teacher.retrofitApi.response.StudentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getTeachers sends classId as a query, while getParents and getStudents put it in the path.
 * getTeachers also reuses ParentsResponse, so teacher entries are parsed with the parents model.
 */
public interface ClassApi {

    /*
    教师获取班级列表
    class/list?schoolId=1
     */
    @GET("class/list")
    Call<ClasszResponse> getClasszs(@Query("schoolId") int schoolId);

      /*
    获取班级老师列表
    class/teachers?classId=nn
     */
    @GET("class/teachers")
    Call<ParentsResponse> getTeachers(@Query("classId") int classId);

      /*
    获取班级家长列表
    class/parents/{classId}
     */
    @GET("class/parents/{classId}")
    Call<ParentsResponse> getParents(@Path("classId") int classId);

       /*
    获取班级学生列表
    class/students/{classId}
     */
    @GET("class/students/{classId}")
    Call<StudentResponse> getStudents(@Path("classId") int classId);

}
