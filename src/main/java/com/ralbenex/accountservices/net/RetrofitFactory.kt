/*
 * Declares an empty singleton object that has no members.
 */
package com.ralbenex.accountservices.net

object RetrofitFactory
