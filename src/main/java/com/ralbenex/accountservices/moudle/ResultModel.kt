package com.ralbenex.accountservices.moudle

/**
 * The outcome of an account operation as the UI reads it.
 */
data class ResultModel(val code: String, val message: String, val ifSuccess: Boolean) {
    companion object {
        fun empty() = ResultModel("", "", false)

        fun failure(message: String = "") = ResultModel("-1", message, false)

        fun defaultResult() = ResultModel("0", "", true)

        /**
         * A model with code 0 is a success; null is a failure.
         */
        fun from(model: BaseModel?) = if (model == null) failure()
        else ResultModel(model.code.toString(), model.msg ?: "", model.code == 0)
    }
}
