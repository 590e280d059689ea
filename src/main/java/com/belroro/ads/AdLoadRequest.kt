/*
 * Contravariant request interface whose only member is a source-only LoadState annotation.
 */
package com.belroro.ads

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface AdLoadRequest<in PARAMS> {

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadState {
        companion object
    }
}
