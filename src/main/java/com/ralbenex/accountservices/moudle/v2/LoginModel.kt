/*
 * Wraps an optional LoginData as data, passes 1 to the StringDataModel constructor, and is open
 * for subclassing.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep

import com.ralbenex.accountservices.moudle.StringDataModel

open class LoginModel(@Keep val data: LoginData? = null) : StringDataModel(1)
