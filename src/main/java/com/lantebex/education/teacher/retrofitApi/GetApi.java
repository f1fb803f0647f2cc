/*
 * Declares Retrofit endpoints for the recommendation list and software information.
 */
package com.lantebex.education.teacher.retrofitApi;

import com.lantebex.education.teacher.retrofitApi.response.RecommendResponse;
import com.lantebex.education.teacher.retrofitApi.response.SoftResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetApi {

    @GET("recom")
    Call<RecommendResponse> getRefreshRecommend(@Query("consultType") int consultType,
                                                @Query("iDisplayLength") int iDisplayLength);

    /**
     * Uses the same recom query as the refresh call plus consultId; both return RecommendResponse.
     */
    @GET("recom")
    Call<RecommendResponse> getLoadRecommend(@Query("consultType") int consultType, @Query("consultId") int consultId,
                                             @Query("iDisplayLength") int iDisplayLength);

    @GET("soft/info")
    Call<SoftResponse> getSoftInfo();
}
