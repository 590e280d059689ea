/*
 * String values naming the day-based and app-entry-count-based schedules.
 */
package com.ralbenex.accountservices.grade

@Retention(AnnotationRetention.SOURCE)
annotation class Plan {

    companion object {

        const val PLAN1 = "plan1"
        const val PLAN2 = "plan2"

    }
}
