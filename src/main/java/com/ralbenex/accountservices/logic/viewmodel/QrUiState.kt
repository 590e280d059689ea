/*
 * Models QR login as two independent state families: one for fetching the QR code, and one for
 * that code's scan and authorisation progress.
 */
package com.ralbenex.accountservices.logic.viewmodel

sealed interface QrUiState {
    sealed interface QrCode : QrUiState {
        data object Idle : QrCode

        data object Loading : QrCode

        data class Success(val qrCode: String) : QrCode

        data class Error(val message: String) : QrCode
    }

    /**
     * Both the live login subscription and manual status updates write these states.
     */
    sealed interface Scan : QrUiState {
        data object Idle : Scan

        data object Waiting : Scan

        data object Scanned : Scan // 扫描成功

        data object AuthSuccess : Scan

        data object NoLogin : Scan

        data object Expired : Scan

        data class Error(val message: String) : Scan
    }
}
