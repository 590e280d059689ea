/*
 * Presents a bottom sheet of language rows. Tapping a row moves a check mark and records a
 * language code, and a confirm control passes the last recorded code to the caller's listener.
 * onCreate applies the sheet style, then onCreateDialog inflates the binding before wiring every
 * click handler, so the binding exists before any handler can touch it. The selectedLanguage field
 * is the only state shared between the row handlers and the confirm handler, and dialogType picks
 * which of two alternative rows is shown.
 */
package com.velbera.teleprompter.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velbera.teleprompter.R
import com.velbera.teleprompter.databinding.DialogChooseLanguageBinding

class ChooseLanguageDialog(
    private val context: Context? = null,
    private val dialogType: Int = 0,
    private val callback: ChooseLanListener? = null
) : BottomSheetDialogFragment() {

    lateinit var binding: DialogChooseLanguageBinding
    lateinit var chooseLanListener: ChooseLanListener
    var selectedLanguage = ""

    private fun bindListeners() {
        // Without a callback the method returns before attaching any listener, so no row reacts;
        // onCreate dismisses the sheet in that case.
        chooseLanListener = callback ?: return
        // This control closes the sheet without calling the listener.
        binding.textLanguageOne.setOnClickListener { dismissDialog(it) }
        // Reports selectedLanguage as it stands; if no row was tapped, that is the initial empty
        // string.
        binding.textLanguageTwo.setOnClickListener { confirmSelection(it) }
        // Type 1 shows layoutLanguageOne and hides layoutLanguageFour; any other value, including
        // the default 0, does the reverse. INVISIBLE keeps the hidden row's space in the layout.
        if (dialogType == 1) {
            binding.layoutLanguageOne.visibility = View.VISIBLE
            binding.layoutLanguageFour.visibility = View.INVISIBLE
        } else {
            binding.layoutLanguageOne.visibility = View.INVISIBLE
            binding.layoutLanguageFour.visibility = View.VISIBLE
        }
        binding.layoutLanguageTwo.setOnClickListener { selectEnglish(it) }
        binding.layoutLanguageThree.setOnClickListener { selectChinese(it) }
        binding.layoutLanguageNine.setOnClickListener { selectChineseRegion(it) }
        binding.layoutLanguageFive.setOnClickListener { selectEnglishRegion(it) }
        binding.layoutLanguageEight.setOnClickListener { selectKorean(it) }
        binding.layoutLanguageSeven.setOnClickListener { selectJapanese(it) }
        binding.layoutLanguageSix.setOnClickListener { selectFrench(it) }
    }

    private fun dismissDialog(it: View) {
        dismiss()
    }

    private fun confirmSelection(it: View) {
        chooseLanListener.onLanguageChosen(selectedLanguage)
        dismiss()
    }

    /**
     * These two handlers toggle only the imageChecked1/imageChecked6 pair, which is separate from
     * the five-mark group used by the handlers below. Tapping in one group leaves the other
     * group's marks unchanged, while selectedLanguage holds the code of the last row tapped.
     */
    private fun selectEnglish(it: View) {
        binding.imageChecked6.visibility = View.INVISIBLE
        binding.imageChecked1.visibility = View.VISIBLE
        selectedLanguage = "en"
    }

    private fun selectChinese(it: View) {
        binding.imageChecked6.visibility = View.VISIBLE
        binding.imageChecked1.visibility = View.INVISIBLE
        selectedLanguage = "zh"
    }

    /**
     * Each handler in this group shows its own mark and hides the other four, so at most one of
     * imageChecked2, 3, 4, 5 and 7 is visible. This row sets "zh" like selectChinese, and
     * selectEnglishRegion sets "en" like selectEnglish.
     */
    private fun selectChineseRegion(it: View) {
        binding.imageChecked2.visibility = View.INVISIBLE
        binding.imageChecked7.visibility = View.VISIBLE
        binding.imageChecked5.visibility = View.INVISIBLE
        binding.imageChecked4.visibility = View.INVISIBLE
        binding.imageChecked3.visibility = View.INVISIBLE
        selectedLanguage = "zh"
    }

    private fun selectEnglishRegion(it: View) {
        binding.imageChecked2.visibility = View.VISIBLE
        binding.imageChecked7.visibility = View.INVISIBLE
        binding.imageChecked5.visibility = View.INVISIBLE
        binding.imageChecked4.visibility = View.INVISIBLE
        binding.imageChecked3.visibility = View.INVISIBLE
        selectedLanguage = "en"
    }

    private fun selectKorean(it: View) {
        binding.imageChecked2.visibility = View.INVISIBLE
        binding.imageChecked7.visibility = View.INVISIBLE
        binding.imageChecked5.visibility = View.VISIBLE
        binding.imageChecked4.visibility = View.INVISIBLE
        binding.imageChecked3.visibility = View.INVISIBLE
        selectedLanguage = "ko"
    }

    private fun selectJapanese(it: View) {
        binding.imageChecked2.visibility = View.INVISIBLE
        binding.imageChecked7.visibility = View.INVISIBLE
        binding.imageChecked5.visibility = View.INVISIBLE
        binding.imageChecked4.visibility = View.VISIBLE
        binding.imageChecked3.visibility = View.INVISIBLE
        selectedLanguage = "ja"
    }

    private fun selectFrench(it: View) {
        binding.imageChecked2.visibility = View.INVISIBLE
        binding.imageChecked7.visibility = View.INVISIBLE
        binding.imageChecked5.visibility = View.INVISIBLE
        binding.imageChecked4.visibility = View.INVISIBLE
        binding.imageChecked3.visibility = View.VISIBLE
        selectedLanguage = "fr"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflating before bindListeners is required, because binding is lateinit and reading it
        // first would throw.
        binding = DialogChooseLanguageBinding.inflate(layoutInflater)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(binding.root)
        bindListeners()
        return dialog
    }


    /**
     * Receives one of the codes set by the row handlers ("en", "zh", "ko", "ja", "fr"), or an
     * empty string if no row was tapped before confirming.
     */
    interface ChooseLanListener {
        fun onLanguageChosen(language: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.a)
        // The fragment manager re-creates a showing sheet without arguments after a rotation or a
        // process restore. It has no callback to report to then, so it closes.
        if (callback == null) dismiss()
    }
}
