/*
 * Declares an empty interface with no members in this callback package.
 */
package com.belroro.ads.callback

interface LocationProvider
