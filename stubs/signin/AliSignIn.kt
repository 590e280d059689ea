// Stand-in for the Alipay sign-in plug-in (IAli, found through ServiceLoader at SDK start). The
// Alipay SDK is not part of this build: being told that the user is still logged out, it offers
// no Alipay login and leaves the screen as it is.
package signin

import com.ralbenex.accountservices.manager.IAli

class AliSignIn : IAli {
    override fun onNotLoggedIn() {}
}
