/*
 * Wraps two suspend calls on FunServicesV2: one spends a function by id and reports whether that
 * call succeeded, the other reads how many uses remain.
 */
package com.ralbenex.accountservices.logic.purchase

import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.servicesV2.FunServicesV2

object FunctionKit {


    suspend fun consumptionFun(funId: String): Boolean {
        return FunServicesV2.consumeFunction(funId).isSuccess
    }

    suspend fun getFunction(funId:String): Int{
        // With no token, or only a blank one, no request is made and the count is 0; a failed call
        // or missing data also gives 0.
        if (AccountDataMeter.getToken().isNullOrBlank()){
            return 0
        }else{
            val accountFunResidueRespBaseModel = FunServicesV2.fetchFunction(funId)
            accountFunResidueRespBaseModel.onSuccess {
                return it?.data?.residue ?: 0
            }
            accountFunResidueRespBaseModel.onFailure {
                return  0
            }
        }
        return 0
    }



}
