/*
 * A privacy dialog that takes its title from string resource E and reuses that title as the brand
 * name in place of the app name.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import com.ralbenex.accountservices.logic.R

class LoginPrivacyDialog(context: Context) : PrivacyDialog(context) {


    override val brandName: String
        get() = titleText

    override val titleText: String
        get() = context.getString(R.string.E)


}
