/*
 * Lets the host screen override the four platform icons, supply the icon container, show or hide
 * the list, and show a bind prompt.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.ViewGroup

interface ThirdLoginControllerView {

    fun getFirstPlatformIcon(): Int?

    fun getSecondPlatformIcon(): Int?

    fun getThirdPlatformIcon(): Int?

    fun getFourthPlatformIcon(): Int?

    fun getIconContainer() : ViewGroup?

    fun showPlatformList()

    fun hidePlatformList()

    fun showBindPrompt()
}
