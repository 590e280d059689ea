/*
 * Drives QR login by fetching a QR code and then tracking its scan progress through two read-only
 * state flows. When getQrCode gets a non-blank code, it publishes the code and starts a
 * subscription that maps each response code to a Scan state. updateQrCodeStatus and
 * settingQrCodeCancelStatus act on the same stored code and share a step counter. getQrCode must
 * succeed first so that a code is held.
 */
package com.ralbenex.accountservices.logic.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.servicesV2.ScanQrCodeLoginServicesV2
import com.ralbenex.accountservices.utils.AsLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class QrViewModel(application: Application) : AndroidViewModel(application) {
    // ✅ 状态流
    private val qrCodeState: MutableStateFlow<QrUiState.QrCode> = MutableStateFlow(QrUiState.QrCode.Idle)
    private val scanState: MutableStateFlow<QrUiState.Scan> = MutableStateFlow(QrUiState.Scan.Idle)

    // ✅ 只读 Flow 对外暴露
    val qrCodeFlow: StateFlow<QrUiState.QrCode> = qrCodeState
    val scanFlow: StateFlow<QrUiState.Scan> = scanState

    var dataList: List<Any> = ArrayList()

    /**
     * Counts successful status updates since the last successful cancel; getQrCode does not reset
     * it.
     */
    private var stepCount = 0
    var job: Job? = null

    // ✅ 订阅二维码登录状态
    private fun startQrLoginFlow(code: String) {
        // Cancelling the earlier subscription keeps only one listener, so an older code cannot
        // overwrite the scan state for a newer one.
        job?.cancel()
        AsLog.logMessage("startQrLoginFlow: $code")

        // Any unmatched response becomes Error, including code 0 with null data; an upstream
        // exception ends the subscription as Error through catch.
        job = ScanQrCodeLoginServicesV2.qrLogin(code)
            .onEach { model ->
                if (model.code == 0 && model.data != null) {
                    scanState.value = QrUiState.Scan.AuthSuccess
                } else if (model.code == 3205) {
                    scanState.value = QrUiState.Scan.Waiting
                } else if(model.code == 3204){
                    scanState.value = QrUiState.Scan.Scanned
                }else if(model.code == 3203){
                    scanState.value = QrUiState.Scan.Expired
                } else {
                    scanState.value = QrUiState.Scan.Error(model.msg ?: "扫码出错")
                }
            }
            .catch { e ->
                scanState.value = QrUiState.Scan.Error(e.message ?: "扫码监听异常")
            }
            .launchIn(viewModelScope)
    }

    // ✅ 获取二维码
    fun getQrCode() {
        viewModelScope.launch {
            // Loading is set before each request, so calling this again shows Loading even after
            // an earlier success.
            qrCodeState.value = QrUiState.QrCode.Loading

            ScanQrCodeLoginServicesV2.getQrCode().fold(
                onSuccess = { model ->
                    val code = model?.data?.code.orEmpty()
                    if (code.isNotBlank()) {
                        // Stored before the subscription starts, so later cancel and update calls
                        // target this code.
                        _currentCode = code
                        qrCodeState.value = QrUiState.QrCode.Success(code)
                        startQrLoginFlow(code) // 自动订阅扫码状态
                    } else {
                        qrCodeState.value = QrUiState.QrCode.Error("获取二维码为空")
                    }
                },
                onFailure = { e ->
                    qrCodeState.value = QrUiState.QrCode.Error(e.message ?: "获取二维码失败")
                }
            )
        }
    }

    /**
     * Stays empty until getQrCode succeeds; cancel and update send whatever is stored here.
     */
    private var _currentCode : String = ""

    // ✅ 取消二维码登录，成功后重置步骤计数
    fun settingQrCodeCancelStatus() {
        viewModelScope.launch {
            // A failure is ignored, so stepCount keeps its value and no state changes.
            ScanQrCodeLoginServicesV2.cancelQrCode(_currentCode).fold(
                onSuccess = {
                    stepCount = 0
                },
                onFailure = {

                }
            )
        }
    }

    // 更新二维码状态：每次成功推进一步，第 1 步为已扫描，第 2 步为授权成功
    fun updateQrCodeStatus() {
        viewModelScope.launch {
            // Waiting shows while the request runs, and a null model leaves it at Waiting.
            scanState.value = QrUiState.Scan.Waiting
            ScanQrCodeLoginServicesV2.updateQrCodeStatus(_currentCode).fold(
                onSuccess = { model ->
                    if (model != null) {
                        if (model.code == 0) {
                            // Example: the first success makes stepCount 1 and Scanned, the second
                            // makes 2 and AuthSuccess; a third gives 3, which matches no branch
                            // and leaves Waiting.
                            stepCount++
                            when (stepCount){
                                1 -> scanState.value = QrUiState.Scan.Scanned
                                2 -> scanState.value = QrUiState.Scan.AuthSuccess
                            }
                        }else if(model.code == 3203){
                            scanState.value = QrUiState.Scan.Expired
                        }else if(model.code == 3){
                            scanState.value =  QrUiState.Scan.NoLogin
                        } else {
                            scanState.value = QrUiState.Scan.Error(model.msg ?: "更新二维码状态失败")
                        }
                    }
                },
                onFailure = { e ->
                    scanState.value = QrUiState.Scan.Error(e.message ?: "更新二维码状态失败")
                }
            )
        }
    }

    // ✅ ViewModel 销毁时清理扫码订阅
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
