/*
 * Edit text that handles the soft keyboard's delete key itself. Its input connection wrapper
 * catches DEL key-down events and removes the selection or the character before the caret. The
 * event is passed on only when nothing could be deleted.
 */
package com.velbera.teleprompter.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class BackspaceEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Returns true when text was removed. Returns false when there is no text, no valid selection,
     * or the caret sits at index 0 with nothing selected. For example, "abc" with the caret at 2
     * becomes "ac".
     */
    private fun deleteSelectionOrPrevious(): Boolean {
        val content: Editable = text ?: return false
        val selStart: Int = selectionStart
        val selEnd: Int = selectionEnd
        if (selStart < 0 || selEnd < 0) return false
        if (selStart != selEnd) {
            // 如果有选中，删除选中区域
            content.delete(selStart, selEnd)
        } else if (selStart > 0) {
            // 没有选中，删除前一个字符
            content.delete(selStart - 1, selStart)
        } else {
            return false
        }
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val baseConn = super.onCreateInputConnection(outAttrs) ?: return null

        // 不使用输入法的全屏提取界面
        outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // 包装 InputConnection 来处理 deleteSurroundingText / sendKeyEvent 等
        return object : InputConnectionWrapper(baseConn, true) {

            /**
             * Passed through unchanged, so keyboards that delete through this call bypass
             * deleteSelectionOrPrevious.
             */
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // 当输入法需要删除周围文本时（有些输入法通过这个实现退格）
                return super.deleteSurroundingText(beforeLength, afterLength)
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                // 当输入法试图发送 DEL 键时，我们在这里拦截
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    if (deleteSelectionOrPrevious()) return true // 自己处理删除
                }
                // Key-up events, other keys, and a DEL that deleted nothing all take the normal
                // path.
                return super.sendKeyEvent(event)
            }
        }
    }
}
