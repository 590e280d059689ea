/*
 * Declares an abstract class with no members, so any subclass supplies all behavior.
 */
package com.belroro.ads.callback

abstract class PrivacyController
