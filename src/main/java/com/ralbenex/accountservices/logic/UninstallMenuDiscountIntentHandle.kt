package com.ralbenex.accountservices.logic

import android.app.Activity
import android.content.Intent

/**
 * The hand-off from the uninstall-menu discount shortcut, which starts the launcher with the extra
 * "uninstall_menu_discount": the offer starts then, and the member page opens, which is the discount
 * page while the offer lasts (UninstallMenuDiscount ends it).
 */
object UninstallMenuDiscountIntentHandle {

    /**
     * For the launcher, once the start has passed the privacy consent: intent is the one the app was
     * started with. A start from elsewhere does nothing.
     */
    fun handleIntent(activity: Activity, intent: Intent?) {
        if (intent?.getBooleanExtra("uninstall_menu_discount", false) != true) return
        // An offer already running keeps its end.
        if (!UninstallMenuDiscount.shouldShowDiscount()) UninstallMenuDiscount.enableShowDiscount()
        activity.startActivity(Mem.getInstance().getMemIntent(activity))
    }
}
