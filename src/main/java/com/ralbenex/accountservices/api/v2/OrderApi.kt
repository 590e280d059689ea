/*
 * Retrofit calls for the v2 order flow: list products, create an order, query its payment, list
 * past records, and query aliSubQuery status for a product.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.OrderRecordModel
import com.ralbenex.accountservices.moudle.PayStatusModel
import com.ralbenex.accountservices.moudle.v2.OrderModel
import com.ralbenex.accountservices.moudle.v2.ProductModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi {
    /**
     * Both product calls hit the same path. A null groupId or productIds is left out of the query,
     * so the server receives no filter.
     */
    @GET("api/order/products")
    fun getProducts(@Query("groupId") groupId: Int?): Observable<ProductModel>

    /**
     * productIds: comma-separated product ids.
     */
    @GET("api/order/products")
    fun getProductByProductIds(@Query("productIds") productIds: String?): Observable<ProductModel>

    /**
     * A null payType is left out of the form, so only pid is posted.
     */
    @FormUrlEncoded
    @POST("api/order/create")
    fun order(@Field("pid") pid: String, @Field("payType") payType: Int?): Observable<OrderModel>

    /**
     * Succeeds only once the order is paid.
     */
    @GET("api/order/payQuery")
    fun payQuery(@Query("orderNo") orderNo: String): Observable<BaseModel>

    @GET("api/order/records")
    fun records(): Observable<OrderRecordModel>

    @GET("api/order/aliSubQuery")
    fun aliSubQuery(@Query("productId") productId: String): Observable<PayStatusModel>
}
