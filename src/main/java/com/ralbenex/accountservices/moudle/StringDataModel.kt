package com.ralbenex.accountservices.moudle

/**
 * Keeps the envelope's "data" as raw JSON text; type tells the kind of payload (1 = login).
 */
open class StringDataModel(val type: Int) : BaseModel() {
    var dataStr: String? = null
}
