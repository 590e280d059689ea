/*
 * Exposes FunApi's fetch and consume calls for a function id as suspend functions that return
 * Result, with error toasts on by default.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.FunApi
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.v2.FunctionModel
import com.ralbenex.accountservices.netV2.ServerV2API

object FunServicesV2 :AccountServicesV2() {


    /**
     * Read once, when the object is first initialised.
     */
    private val api : FunApi = ServerV2API.funApi

    suspend fun fetchFunction(
        functionId:String,
        isToast:Boolean = true,
    ) :Result<FunctionModel>{
        return awaitObservable(api.getFunction(functionId),isToast)
    }

    suspend fun consumeFunction(
        functionId:String,
        isToast:Boolean = true,
    ) :Result<BaseModel>{
        return awaitObservable(api.consumptionFun(functionId),isToast)
    }

}
