/*
 * Retrofit calls for one function by functionId: getFunction reads it as a FunctionModel, and
 * consumptionFun posts the same id as a form field and gets a BaseModel back.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.v2.FunctionModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FunApi {
    @GET("api/fun/get")
    fun getFunction(@Query("functionId") functionId: String): Observable<FunctionModel>

    @FormUrlEncoded
    @POST("api/fun/consume")
    fun consumptionFun(@Field("functionId") functionId: String): Observable<BaseModel>
}
