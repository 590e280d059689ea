/*
 * Supplies the remote base URL, which the host.remote.config system property overrides.
 */
package com.ralbenex.accountservices.remote

object RemoteNet {

    private var baseUrl = "https://privacy.example"


    fun getBaseUrl(): String {
        return System.getProperty("host.remote.config", baseUrl) + "/"
    }


}
