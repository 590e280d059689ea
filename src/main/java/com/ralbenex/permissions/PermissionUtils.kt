/*
 * Checks and requests Android runtime permissions for a ComponentActivity and reports each outcome
 * as one Boolean callback. Each request goes through DisposableActivityResultLauncherWrapper,
 * which registers a contract on the activity's ActivityResultRegistry under a fresh key, launches
 * it, and unregisters after the first result. Grant checks go through hasAllPermissions, which
 * skips permissions newer than the running SDK and, on Android 11+, answers
 * MANAGE_EXTERNAL_STORAGE from Environment.isExternalStorageManager. requestMultiplePermissions
 * sends a lone MANAGE_EXTERNAL_STORAGE request to requestManageExternalStorage and answers true at
 * once when everything is already held.
 */
package com.ralbenex.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntDef
import androidx.collection.SimpleArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import java.util.UUID
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object PermissionUtils {
    /**
     * Maps a permission to the first API level where it exists. A permission missing from the map
     * counts as supported on every level.
     */
    private val permissionMinSdkMap =
        SimpleArrayMap<String, Int>(13).apply {
            put(Manifest.permission.ADD_VOICEMAIL, Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            put(Manifest.permission.READ_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
            put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN)
            put(Manifest.permission.WRITE_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
            put(Manifest.permission.BODY_SENSORS, Build.VERSION_CODES.KITKAT_WATCH)
            put(Manifest.permission.SYSTEM_ALERT_WINDOW, Build.VERSION_CODES.M)
            put(Manifest.permission.WRITE_SETTINGS, Build.VERSION_CODES.M)
            put(Manifest.permission.READ_PHONE_NUMBERS, Build.VERSION_CODES.O)
            put(Manifest.permission.ANSWER_PHONE_CALLS, Build.VERSION_CODES.O)
            put(Manifest.permission.ACCEPT_HANDOVER, Build.VERSION_CODES.P)
            put(Manifest.permission.ACCESS_MEDIA_LOCATION, Build.VERSION_CODES.Q)
            put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q)
            put(Manifest.permission.READ_MEDIA_IMAGES, Build.VERSION_CODES.TIRAMISU)
            put(Manifest.permission.READ_MEDIA_VIDEO, Build.VERSION_CODES.TIRAMISU)
        }

    /**
     * Ignores the Unit result from the contract and re-reads the live grant state of every
     * requested permission, so the callback reflects what is actually granted afterwards.
     */
    private fun notifyPermissionsGranted(
        callback: (Boolean) -> Unit,
        activity: ComponentActivity,
        permissions: Array<String>,
        unit: Unit
    ) {
        callback.invoke(activity.hasAllPermissions(*permissions))
    }

    private fun notifyManageStorageGranted(
        callback: (Boolean) -> Unit,
        activity: ComponentActivity,
        unit: Unit
    ) {
        callback.invoke(activity.hasAllPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
    }

    /**
     * Reports true only if every value in the system result map is true. An empty map also gives
     * true, because all() over no elements is true.
     */
    private fun notifyMultiplePermissionsResult(
        callback: (Boolean) -> Unit,
        stringBooleanMap: Map<String, Boolean>
    ) {
        Log.e("xj_test", "requestMultiplePermissions: stringBooleanMap ${stringBooleanMap.values}")
        callback.invoke(stringBooleanMap.values.all { it })
    }

    /**
     * Picks RequestManageExternalStoragePermissionSetting only when the array is exactly
     * MANAGE_EXTERNAL_STORAGE on API R or later. Every other case uses RequestPermissionsSetting.
     * The outcome is decided by rechecking permissions, not by the contract output.
     */
    fun requestPermissions(
        activity: ComponentActivity,
        permissions: Array<String>,
        callback: (Boolean) -> Unit
    ) {
        val register =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (permissions.size == 1 &&
                    permissions[0] == Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) {
                    RequestManageExternalStoragePermissionSetting()
                } else {
                    RequestPermissionsSetting()
                }
            } else {
                RequestPermissionsSetting()
            }
        val wrapper = DisposableActivityResultLauncherWrapper(register)
        val registry = activity.activityResultRegistry
        // register must run before launch, because launch delegates to the lateinit launcher that
        // register sets. Reversing the order would throw.
        wrapper.register(registry) { result ->
            notifyPermissionsGranted(callback, activity, permissions, result)
        }
        wrapper.launch(Unit)
    }

    @StoragePermissionStatus
    fun Context.hasSelfPermission(permission: String): Boolean {
        Log.e(
            "xj_test",
            "hasSelfPermission:" +
                permission +
                "  " +
                ContextCompat.checkSelfPermission(this, permission)
        )
        // A RuntimeException from checkSelfPermission counts as not granted.
        return try {
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        } catch (ex: RuntimeException) {
            false
        }
    }

    /**
     * Returns false at the first supported permission that is not granted. Unsupported permissions
     * are skipped, and an empty argument list gives true.
     */
    @StoragePermissionStatus fun Context.hasAllPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            // Android 11 及以上，管理存储权限直接以 isExternalStorageManager 的结果为准
            if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ) {
                // Returning here skips any permissions listed after MANAGE_EXTERNAL_STORAGE. For
                // example, (MANAGE_EXTERNAL_STORAGE, CAMERA) on Android 11 returns true as soon as
                // the app is storage manager, whatever the CAMERA state.
                return Environment.isExternalStorageManager()
            }
            if (permission.isPermissionSupported() && !hasSelfPermission(permission)) {
                return false
            }
        }
        return true
    }

    /**
     * For example, ACCESS_BACKGROUND_LOCATION maps to Q, so on API 28 this returns false and the
     * permission is ignored. Any permission absent from the map returns true.
     */
    private fun String.isPermissionSupported(): Boolean =
        permissionMinSdkMap[this]?.let { Build.VERSION.SDK_INT >= it } ?: true

    public fun requestManageExternalStorage(
        activity: ComponentActivity,
        callback: (Boolean) -> Unit
    ) {
        if (activity.hasAllPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // 如果已经有权限，直接调用 callback(true)
            callback.invoke(true)
            return
        }
        Log.e("xj_test", "requestMultiplePermissions: ")

        // Below Android 11 no request is launched, so the callback gets false unless the check
        // above already passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val register = RequestManageExternalStoragePermissionSetting()
            val wrapper = DisposableActivityResultLauncherWrapper(register)
            val registry = activity.activityResultRegistry
            wrapper.register(registry) { result ->
                notifyManageStorageGranted(callback, activity, result)
            }
            wrapper.launch(Unit)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * The standard RequestMultiplePermissions contract receives the whole array, including entries
     * that hasAllPermissions would skip as unsupported.
     */
    public fun requestMultiplePermissions(activity: ComponentActivity, permissions: Array<String>,
                                          callback: (Boolean) -> Unit) {
        if (permissions.size == 1 &&
            permissions[0] == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
            // 如果只请求 MANAGE_EXTERNAL_STORAGE，调用另一个函数
            requestManageExternalStorage(activity, callback)
            return
        }
        // 如果已经有权限，直接调用 callback(true)
        if (activity.hasAllPermissions(*permissions)) {
            callback.invoke(true)
            return
        }
        val register = ActivityResultContracts.RequestMultiplePermissions()
        val wrapper = DisposableActivityResultLauncherWrapper(register)
        val registry = activity.activityResultRegistry
        wrapper.register(registry) { result -> notifyMultiplePermissionsResult(callback, result) }
        wrapper.launch(permissions)
    }

    /**
     * True if the system would show a rationale for at least one of the permissions.
     */
    fun Activity.shouldShowRationale(vararg permissions: String): Boolean {
        if (permissions.isEmpty()) return false
        return permissions.any { permission -> ActivityCompat.shouldShowRequestPermissionRationale(this, permission) }
    }

    /**
     * Single-use launcher. register must be called before either launch overload or unregister,
     * because base is set only there.
     */
    class DisposableActivityResultLauncherWrapper<T, O>(contract: ActivityResultContract<T, O>):
        ActivityResultLauncher<T>() {
        private val contract: ActivityResultContract<T, O>
        private lateinit var base: ActivityResultLauncher<T>

        init{
            this.contract = contract
        }

        override fun getContract(): ActivityResultContract<T, O> {
            return contract
        }

        override fun launch(input: T) {
            base.launch(input)
        }

        override fun launch(input: T, options: ActivityOptionsCompat?) {
            base.launch(input, options)
        }

        private fun registerWithKey(
            key: String,
            registry: ActivityResultRegistry,
            callback: ActivityResultCallback<O>,
        ) {
            // 收到结果后立即注销，保证只使用一次
            base =
                registry.register(key, contract) { input ->
                    callback.onActivityResult(input)
                    // Unregisters only after the callback has run, so every launch delivers
                    // exactly one result and then releases its registry key.
                    unregister()
                }
        }

        fun register(
            registry: ActivityResultRegistry,
            callback: ActivityResultCallback<O>,
        ) {
            // A random key gives each call its own registry entry, so overlapping requests do not
            // replace each other's callbacks.
            val key = UUID.randomUUID().toString()
            registerWithKey(key, registry, callback)
        }

        override fun unregister() {
            base.unregister()
        }
    }

    /**
     * Launches the given Intent unchanged. It reports true only for RESULT_OK; any other result
     * code, including cancel, gives false.
     */
    class RequestPermissionContract : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent) = input
        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
    }

    /**
     * The IntDef is limited to PERMISSION_GRANTED and PERMISSION_DENIED and has source retention
     * only, so nothing is checked at runtime.
     */
    @IntDef(value = [PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED])
    @Retention(AnnotationRetention.SOURCE)
    annotation class StoragePermissionStatus {
        companion object
    }

}
