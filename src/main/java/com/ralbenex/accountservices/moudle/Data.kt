package com.ralbenex.accountservices.moudle

/**
 * Base of the data payloads the models carry.
 */
open class Data
