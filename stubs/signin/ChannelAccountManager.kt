// Stand-in for the channel's sign-in platform plug-in behind the SDK's
// IPlatformSpecificIAccountManagerV2, found through ServiceLoader: Xiaomi's account on the xiaomi
// channel (tag 1), Huawei's (HMS Account Kit, tag 0) otherwise. The platform account signed in on
// this device is one id kept per install; login, binding a phone to it and binding it to the
// logged-in account go to the account server's third-party calls. No Huawei or Xiaomi service is
// reached. QQAccountManager (tag 2) and WechatAccountManager (tag 3) are the same stand-in for QQ's and
// WeChat's sign-in, found by the normal manager through the same ServiceLoader lookup by tag.
package signin

import android.content.Context
import com.google.gson.Gson
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.manager.PlatformSpecificIAccountManagerV2
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.OrderRecordData
import com.ralbenex.accountservices.moudle.ResultModel
import com.ralbenex.accountservices.moudle.v2.LoginModel
import com.ralbenex.accountservices.netV2.exception.ResultException
import com.ralbenex.accountservices.servicesV2.LoginServicesV2
import com.ralbenex.accountservices.servicesV2.RegisterAndLoginServicesV2
import com.ralbenex.accountservices.servicesV2.UserServicesV2
import java.util.UUID

open class ChannelAccountManager(private val platformTag: Int? = null) : PlatformSpecificIAccountManagerV2() {
    private val isXiaomi get() = AccountConfig.getInstance().channelConfig.channel == "xiaomi"

    override val tag get() = platformTag ?: if (isXiaomi) 1 else 0

    /** The platform's name in the account server's third-party calls. */
    private val type get() = listOf("huawei", "xiaomi", "qq", "wechat")[tag]

    private val userName get() = listOf("华为用户", "小米用户", "QQ用户", "微信用户")[tag]

    private val accessToken = UUID.randomUUID().toString()

    /** The device's platform account id: made on first use and kept, as the signed-in account would be. */
    private fun accountId(): String {
        val prefs = AccountConfig.getInstance().context!!.getSharedPreferences("${type}_account", Context.MODE_PRIVATE)
        return prefs.getString("openId", null) ?: ("$type-" + UUID.randomUUID()).also {
            prefs.edit().putString("openId", it).apply()
        }
    }

    private fun result(model: Result<BaseModel>): ResultModel = model.fold({ ResultModel.from(it) }, {
        ResultModel((it as? ResultException)?.errCode?.toString() ?: "-1", it.message ?: "", false)
    })

    private fun saveLogin(model: Result<LoginModel>): ResultModel {
        model.getOrNull()?.takeIf { it.code == 0 }?.data?.let { JniLib.saveUser(Gson().toJson(it)) }
        return result(model)
    }

    override suspend fun login(): ResultModel? {
        openID = accountId()
        return saveLogin(LoginServicesV2.loginInThirdParty(type, openID!!, openID, accessToken, null, null, false))
    }

    override suspend fun silentLogin(): ResultModel? = null

    override suspend fun loginWithVerificationCode(
        account: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? = saveLogin(
        RegisterAndLoginServicesV2.bindMobileByThirdParty(
            type, accountId(), accountId(), accessToken, userName = userName,
            code = verificationCode, mobileCode = mobileCode ?: "86", mobile = account
        )
    )

    override suspend fun loginWithToken(token: String?): ResultModel? = saveLogin(
        RegisterAndLoginServicesV2.bindMobileByThirdParty(type, accountId(), accountId(), accessToken, token = token)
    )

    override suspend fun bindThirdPart(): ResultModel? =
        result(UserServicesV2.bindInThird(type, accountId(), accountId(), accessToken, null, userName, false))

    override suspend fun restoreMemory(): ResultModel? = null

    override suspend fun unregister(): ResultModel? = null

    override suspend fun refreshUserInfo() {}

    override suspend fun refreshAccount() {}

    override suspend fun queryPlatformRecord(): List<OrderRecordData>? = null
}

class QQAccountManager : ChannelAccountManager(2)

class WechatAccountManager : ChannelAccountManager(3)
