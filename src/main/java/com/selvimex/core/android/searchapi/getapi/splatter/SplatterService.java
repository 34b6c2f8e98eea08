package com.selvimex.core.android.searchapi.getapi.splatter;

import com.selvimex.core.android.searchapi.getapi.model.splatter.SplatterServiceResponse;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the splatter search: the companies inside a bounding box.
 */
interface SplatterService {

    @GET("/")
    Observable<SplatterServiceResponse> getSplatterData(@Query("q") String q, @Query("profile") String profile,
            @Query("bbox") String bbox, @Query("context") String context, @Query("pagesize") String pageSize);
}
