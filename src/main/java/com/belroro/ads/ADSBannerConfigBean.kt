/*
 * Pairs an ad unit code ID with an integer banner size.
 */
package com.belroro.ads

data class ADSBannerConfigBean(var codeId: String, @BannerSize var bannerSize: Int) {


    override fun toString(): String {
        return "ADSBannerConfigBean(codeId=$codeId, bannerSize=$bannerSize)"
    }


    /**
     * With SOURCE retention the annotation is discarded at compile time, so it only marks
     * bannerSize for source checks.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BannerSize {
        companion object
    }
}
