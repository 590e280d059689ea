/*
 * Wraps an optional FunctionData as data on top of BaseModel, and is open for subclassing.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep

import com.ralbenex.accountservices.moudle.BaseModel

open class FunctionModel(@Keep val data: FunctionData? = null) : BaseModel()
