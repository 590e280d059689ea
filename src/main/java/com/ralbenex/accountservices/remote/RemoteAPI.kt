/*
 * Declares the Retrofit endpoints used to fetch remote configuration: the sub-page config, the
 * user review data and the app config JSON. Each call returns an RxJava Observable. Every
 * parameter is sent as a URL query string, including on the two POST calls. The three
 * findConfigJson methods target one GET path with the same parameters and differ only in how the
 * response is converted: into AppConfigBean, into an AppConfig wrapper or into a raw String. The
 * os, region and code parameters have Kotlin default values.
 */
package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.remote.bean.AppConfig
import com.ralbenex.accountservices.remote.bean.AppConfigBean
import com.ralbenex.accountservices.remote.bean.AppConfigDataBean
import com.ralbenex.accountservices.remote.bean.RemoteBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  远程配置接口
 */

interface RemoteAPI {



    @POST("subPageConfig/findJson")
    fun queryConfig(
        @Query(value = "appName") appName: String?,
        @Query("field") field: String?
    ): Observable<RemoteBean>

    /**  用户评论 **/
    @POST("goodReputationGui/findJson")
    fun queryGoodReputation(
        @Query(value = "appName") appName: String?,
        @Query(
            value = "os"
        ) os: String = "android",
    ): Observable<ResponseBody>

    /**
     * region defaults to domestic. code defaults to null, which leaves it out of the query string.
     */
    @GET("appConfig/json/findConfigJson")
    fun findAppConfigJson(
        @Query(value = "appName") appName: String?,
        @Query(
            value = "os"
        ) os: String = "android",
        @Query(
            value = "channel"
        ) channel: String?,
        @Query(
            value = "region"
        ) region: String? = "domestic",
        @Query(
            value = "code"
        ) code: String? = null
    ): Observable<AppConfigBean>


    /**
     * Same endpoint and parameters as findAppConfigJson. Only the response type differs: it is
     * wrapped in AppConfig.
     */
    @GET("appConfig/json/findConfigJson")
    fun findCustomAppConfigJson(
        @Query(value = "appName") appName: String?,
        @Query(
            value = "os"
        ) os: String = "android",
        @Query(
            value = "channel"
        ) channel: String?,
        @Query(
            value = "region"
        ) region: String? = "domestic",
        @Query(
            value = "code"
        ) code: String? = null
    ): Observable<AppConfig<AppConfigDataBean>>

    /**
     * Sends the same request as findAppConfigJson, but returns the response body as a String. That
     * conversion depends on the Retrofit instance having a converter that can produce String.
     */
    @GET("appConfig/json/findConfigJson")
    fun findCustomAppConfigJsonStr(
        @Query(value = "appName") appName: String?,
        @Query(
            value = "os"
        ) os: String = "android",
        @Query(
            value = "channel"
        ) channel: String?,
        @Query(
            value = "region"
        ) region: String? = "domestic",
        @Query(
            value = "code"
        ) code: String? = null
    ): Observable<String>


}
