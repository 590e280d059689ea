/*
 * Declares an empty singleton object that has no members.
 */
package com.belroro.ads

object AdsRemoteConfigUtil
