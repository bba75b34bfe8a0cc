/*
 * Turns clicks on the audio-to-text screen into UI changes. Each handler instance carries one
 * actionId, and invoke routes that value to one of four jobs: choosing a recognition language,
 * opening or closing the language dropdown, starting speech recognition, or copying the text box
 * to the clipboard. Choosing a language writes its display string into selectedLanguageText,
 * copies that string into the fragment's selectedLanguage, passes it to updateLanguageCode, shows
 * only that row's check icon and collapses the list. The dropdown toggle reads
 * dropdownLayout.isExpanded before flipping it, and sets the arrow image and check icons to match.
 * All state lives in the shared binding views and the fragment; the handler keeps only its three
 * constructor values.
 */
package app.audio.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.databinding.AudioToTextBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import app.audio2.AppUtils
import app.audio2.AppUtils.hideView
import app.audio2.AppUtils.showView

/**
 * Implements the function type () -> Unit, so an instance can be passed wherever a no-argument
 * callback is expected, and calling it runs invoke. The fragment and binding can be shared by many
 * handlers on the same screen, while actionId is fixed per instance and picks the branch. For
 * example, a handler built with 14 selects English on every call, and one built with 10 toggles
 * the dropdown. Every branch touches views held by binding, so calls belong on the thread that
 * owns those views.
 */
class AudioToTextClickHandler(
    private val fragment: FragmentAudioToText,
    private val binding: AudioToTextBinding,
    private val actionId: Int
) : () -> Unit {

    /**
     * Opens the dropdown when dropdownLayout reports it collapsed and closes it otherwise; invoke
     * reaches it with actionId 10. When opening, the check icon comes from the label text, not
     * from fragment.selectedLanguage, so the label must hold the current choice. When closing,
     * every check icon is hidden, so each reopen rebuilds the mark from the label.
     */
    private fun toggleLanguageDropdown() {
        val currentFragmentId = fragment.mainActivity?.let { MainActivity.startFragmentId }
        // Dismisses the keyboard tied to textInput before the dropdown changes. When the fragment
        // has no activity this call is skipped and the toggle still goes ahead.
        fragment.activity?.let { AppUtils.hideKeyboard(it, binding.textInput) }
        // Read once, before anything changes, so the branch below reflects the state at the moment
        // of the click: false leads to opening and true leads to closing.
        val isLanguageRecyclerVisible = binding.dropdownLayout.isExpanded
        // Local aliases for the twenty-one language rows, each holding a checkIcon view. The
        // select methods and invoke reach the same rows through binding directly, so adding a
        // language means editing both forms of access.
        val englishRow = binding.englishRow
        val arabicRow = binding.arabicRow
        val chineseRow = binding.chineseRow
        val danishRow = binding.danishRow
        val dutchRow = binding.dutchRow
        val finnishRow = binding.finnishRow
        val frenchRow = binding.frenchRow
        val germanRow = binding.germanRow
        val greekRow = binding.greekRow
        val hebrewRow = binding.hebrewRow
        val hindiRow = binding.hindiRow
        val italianRow = binding.italianRow
        val japaneseRow = binding.japaneseRow
        val koreanRow = binding.koreanRow
        val norwegianRow = binding.norwegianRow
        val portugueseRow = binding.portugueseRow
        val russianRow = binding.russianRow
        val spanishRow = binding.spanishRow
        val swedishRow = binding.swedishRow
        val turkishRow = binding.turkishRow
        val urduRow = binding.urduRow

        // Collapsed case: mark the row whose string equals the label, then show the up arrow and
        // expand. The checks below are separate ifs, not an else-if chain, so each one is
        // evaluated in turn. If the label equals none of the strings, no check icon changes here,
        // but the list still opens.
        if (!isLanguageRecyclerVisible) {
            // Each check below compares this label's text with a string fetched through
            // fragment.getString, so a match depends on the resources resolved for the fragment's
            // current configuration.
            val selectedLanguage = binding.selectedLanguageText

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.english)) {
                // English is the first row in the fixed order used throughout this class, and
                // actionId 14 selects it. On a match its icon is shown, and all rows from Arabic
                // to Urdu are hidden after it.
                showView(englishRow.checkIcon)
                // Hide check icons for other languages
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.arabic)) {
                // Arabic, selected by actionId 15, is second in the order. English is hidden
                // before the single showView, and Chinese through Urdu are hidden after it, so
                // Arabic's icon is the only one left visible.
                hideView(englishRow.checkIcon)
                showView(arabicRow.checkIcon)
                // Hide check icons for other languages
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.chinese)) {
                // Chinese, selected by actionId 16, is third: two rows are hidden before its icon
                // is shown and eighteen after. Only list position decides how the hide calls fall
                // around the show.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                showView(chineseRow.checkIcon)
                // Hide check icons for other languages
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.danish)) {
                // Danish, selected by actionId 17, is fourth: three hides come before the show and
                // seventeen after. This split moves with each language's position in the row
                // order.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                showView(danishRow.checkIcon)
                // Hide check icons for other languages
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.dutch)) {
                // Dutch, selected by actionId 18, is fifth: English through Danish (four rows) are
                // hidden first, then Dutch is shown, then sixteen more rows are hidden.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                showView(dutchRow.checkIcon)
                // Hide check icons for other languages
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.finnish)) {
                // Finnish, selected by actionId 19, is sixth: five rows are hidden before its icon
                // is shown and fifteen after, ending with Urdu.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                showView(finnishRow.checkIcon)
                // Hide check icons for other languages
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }

            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.french)) {
                // French, selected by actionId 20, is seventh: six hides, one show, then fourteen
                // hides from German to Urdu.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                showView(frenchRow.checkIcon)
                // Hide check icons for other languages
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.german)) {
                // German, selected by actionId 21, is eighth: seven rows are hidden above it and
                // thirteen below. It is the last language whose selection has its own method.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                showView(germanRow.checkIcon)
                // Hide check icons for other languages
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.greek)) {
                // Greek, selected inline by actionId 0, is ninth: English through German (eight
                // rows) are hidden, Greek is shown, and Hebrew through Urdu (twelve rows) are
                // hidden.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                showView(greekRow.checkIcon)
                // Hide check icons for other languages
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.hebrew)) {
                // Hebrew, selected by actionId 1, is tenth: nine rows are hidden before its icon
                // is shown and eleven after.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                showView(hebrewRow.checkIcon)
                // Hide check icons for other languages
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.hindi)) {
                // Hindi, selected by actionId 2, is eleventh and sits in the middle of the list:
                // ten rows are hidden on each side of the single show.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                showView(hindiRow.checkIcon)
                // Hide check icons for other languages
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.italian)) {
                // Italian, selected by actionId 3, is twelfth: eleven hides come before the show
                // and nine after.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                showView(italianRow.checkIcon)
                // Hide check icons for other languages
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.japanese)) {
                // Japanese, selected by actionId 4, is thirteenth: twelve rows are hidden above
                // its icon and eight below.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                showView(japaneseRow.checkIcon)
                // Hide check icons for other languages
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Korean, selected by actionId 5, is fourteenth and follows the same pattern: thirteen
            // rows are hidden before the show and seven after it.
            if (selectedLanguage.text == fragment.getString(R.string.korean)) {
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                showView(koreanRow.checkIcon)
                // Hide check icons for other languages
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.norwegian)) {
                // Norwegian, selected by actionId 6, is fifteenth: fourteen rows are hidden first,
                // then Norwegian is shown, then Portuguese through Urdu (six rows) are hidden.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                showView(norwegianRow.checkIcon)
                // Hide check icons for other languages
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.portuguese)) {
                // Portuguese, selected by actionId 7, is sixteenth: fifteen hides, the show, then
                // five hides from Russian to Urdu.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                showView(portugueseRow.checkIcon)
                // Hide check icons for other languages
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.russian)) {
                // Russian, selected by actionId 8, is seventeenth: sixteen rows are hidden above
                // and four below (Spanish, Swedish, Turkish, Urdu).
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                showView(russianRow.checkIcon)
                // Hide check icons for other languages

                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.spanish)) {
                // Spanish, selected by actionId 9, is eighteenth: seventeen hides come before its
                // icon is shown, and three follow.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                showView(spanishRow.checkIcon)
                // Hide check icons for other languages
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.swedish)) {
                // Swedish, selected by actionId 11, is nineteenth: eighteen rows are hidden first,
                // and only Turkish and Urdu are hidden after the show.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                showView(swedishRow.checkIcon)
                // Hide check icons for other languages
                hideView(turkishRow.checkIcon)
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.turkish)) {
                // Turkish, selected by actionId 12, is twentieth: nineteen hides come before the
                // show, and only Urdu's icon is hidden after it.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                showView(turkishRow.checkIcon)
                // Hide check icons for other languages
                hideView(urduRow.checkIcon)
            }
            // Show check icon for selected language
            if (selectedLanguage.text == fragment.getString(R.string.urdu)) {
                // Urdu, selected by actionId 13, is last: all twenty other rows are hidden before
                // its icon is shown.
                hideView(englishRow.checkIcon)
                hideView(arabicRow.checkIcon)
                hideView(chineseRow.checkIcon)
                hideView(danishRow.checkIcon)
                hideView(dutchRow.checkIcon)
                hideView(finnishRow.checkIcon)
                hideView(frenchRow.checkIcon)
                hideView(germanRow.checkIcon)
                hideView(greekRow.checkIcon)
                hideView(hebrewRow.checkIcon)
                hideView(hindiRow.checkIcon)
                hideView(italianRow.checkIcon)
                hideView(japaneseRow.checkIcon)
                hideView(koreanRow.checkIcon)
                hideView(norwegianRow.checkIcon)
                hideView(portugueseRow.checkIcon)
                hideView(russianRow.checkIcon)
                hideView(spanishRow.checkIcon)
                hideView(swedishRow.checkIcon)
                hideView(turkishRow.checkIcon)
                showView(urduRow.checkIcon)
            }
            // The arrow and expansion change only after the icon checks, so the list opens already
            // showing the mark for the current label. Expansion happens whether or not any
            // language matched.
            binding.dropdownArrow.setImageResource(R.drawable.arrow_up_drop_down_icon)
            // Setting this to true is what sends the next toggle into the closing branch.
            binding.dropdownLayout.isExpanded = true
        } else {
            // Expanded case: restores the down arrow, hides every check icon and then collapses,
            // so this path never leaves a mark on a closed list. The next opening recomputes the
            // mark from the label.
            binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
            hideView(englishRow.checkIcon)
            hideView(arabicRow.checkIcon)
            hideView(chineseRow.checkIcon)
            hideView(danishRow.checkIcon)
            hideView(dutchRow.checkIcon)
            hideView(finnishRow.checkIcon)
            hideView(frenchRow.checkIcon)
            hideView(germanRow.checkIcon)
            hideView(greekRow.checkIcon)
            hideView(hebrewRow.checkIcon)
            hideView(hindiRow.checkIcon)
            hideView(italianRow.checkIcon)
            hideView(japaneseRow.checkIcon)
            hideView(koreanRow.checkIcon)
            hideView(norwegianRow.checkIcon)
            hideView(portugueseRow.checkIcon)
            hideView(russianRow.checkIcon)
            hideView(spanishRow.checkIcon)
            hideView(swedishRow.checkIcon)
            hideView(turkishRow.checkIcon)
            hideView(urduRow.checkIcon)
            // Setting this to false is what sends the next toggle back into the opening branch.
            binding.dropdownLayout.isExpanded = false
        }
    }

    /**
     * Chosen by actionId 14, it records English as the language and closes the dropdown. The steps
     * run in a fixed order: analytics event, label text, fragment.selectedLanguage read back from
     * the label, updateLanguageCode with that display string, check icons, and finally the arrow
     * and collapse. Unlike the toggle's closing branch, this collapses without clearing icons, so
     * English's mark stays on the closed list.
     */
    private fun selectEnglish() {
        // Logged only when mainActivity is non-null. If it is null, the event is skipped and the
        // rest of the selection still runs.
        fragment.mainActivity?.logAnalyticsEvent("english_language_record")
        // getString needs the fragment attached to a context; on a detached fragment it throws
        // IllegalStateException before any state changes.
        binding.selectedLanguageText.text = fragment.getString(R.string.english)
        // The value is read back from the label instead of the resource, so after this line the
        // fragment field and the visible text hold the same string.
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // updateLanguageCode receives the localized display name just stored, which is whatever
        // R.string.english resolves to in the current configuration.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for English row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.english)) {
            // Compares the label with the string written to it just above. Only when they are
            // equal do the icons change; otherwise icon visibility stays as it was, while the
            // label and the fragment field are already updated.
            showView(binding.englishRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // The down arrow and collapse close the list after a pick, whether or not the icon branch
        // ran.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 13. It follows the same sequence as selectEnglish but uses the Urdu
     * string and the urdu_language_record event. Because Urdu is last in the row order, all twenty
     * hide calls come before its single showView.
     */
    private fun selectUrdu() {
        // The event name is fixed per language. Like every other selection path, it is sent only
        // when mainActivity is available.
        fragment.mainActivity?.logAnalyticsEvent("urdu_language_record")
        binding.selectedLanguageText.text = fragment.getString(R.string.urdu)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // The Urdu string reaches updateLanguageCode through the label, so any change to how the
        // label is filled changes what the fragment receives.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Urdu row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.urdu)) {
            // Hide check icons for other languages
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            // Shown last, after every other row has been hidden, so Urdu's icon is the only
            // visible one.
            showView(binding.urduRow.checkIcon)
        }

        // Collapses with the mark still on Urdu's row. Opening the list again through actionId 10
        // recomputes the mark from the label in any case.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 15. It writes the Arabic string, syncs selectedLanguage, calls
     * updateLanguageCode, then marks Arabic: English, above it, is hidden first, Arabic is shown,
     * and Chinese through Urdu are hidden.
     */
    private fun selectArabic() {
        // Sends arabic_language_record only when mainActivity is non-null; the selection below
        // runs either way.
        fragment.mainActivity?.logAnalyticsEvent("arabic_language_record")
        binding.selectedLanguageText.text = fragment.getString(R.string.arabic)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Called with the just-stored field, so by the time it runs the fragment already holds the
        // Arabic display string.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Arabic row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.arabic)) {
            hideView(binding.englishRow.checkIcon)
            showView(binding.arabicRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // This is the closing step shared by every pick: down arrow and isExpanded false,
        // independent of whether the icon check matched.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 16. Chinese is third in the row order, so English and Arabic are hidden,
     * Chinese is shown, and the remaining eighteen rows are hidden.
     */
    private fun selectChinese() {
        fragment.mainActivity?.logAnalyticsEvent("chinese_language_record")
        // The label is the first view to change. Because selectedLanguage is copied from it, the
        // order of these two steps cannot be swapped.
        binding.selectedLanguageText.text = fragment.getString(R.string.chinese)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Runs before the icons update. If updateLanguageCode throws, the label and field are
        // already set, but the icons and dropdown stay as they were.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Chinese row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.chinese)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            showView(binding.chineseRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // Collapses after the icon update, leaving Chinese's mark on the closed list until the
        // next toggle recomputes it.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 17. It applies the shared selection sequence to Danish; Danish is fourth,
     * so three rows are hidden before its icon is shown and seventeen after.
     */
    private fun selectDanish() {
        fragment.mainActivity?.logAnalyticsEvent("danish_language_record")
        // Resolved with getString each time, so a change of locale between clicks yields a
        // different label and a different value for updateLanguageCode.
        binding.selectedLanguageText.text = fragment.getString(R.string.danish)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Receives the same Danish string the label now shows. The fragment field is set one
        // statement earlier, so the two agree when this call runs.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Danish row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.danish)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            showView(binding.danishRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // Closes the list with Danish marked, matching the end state of every other selection.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 18. It applies the shared selection sequence to Dutch, fifth in the
     * order: English through Danish are hidden, Dutch is shown, and Finnish through Urdu (sixteen
     * rows) are hidden.
     */
    private fun selectDutch() {
        // Sends dutch_language_record; with a null mainActivity, nothing is logged and the
        // selection continues.
        fragment.mainActivity?.logAnalyticsEvent("dutch_language_record")
        binding.selectedLanguageText.text = fragment.getString(R.string.dutch)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Gets the Dutch display string as stored in selectedLanguage, not a separate identifier.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Dutch row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.dutch)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            showView(binding.dutchRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // The down arrow here mirrors the toggle's closing branch, so both paths leave the same
        // arrow image after the list closes.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 19. It applies the shared selection sequence to Finnish, sixth in the
     * order, with five rows hidden before the show and fifteen after.
     */
    private fun selectFinnish() {
        fragment.mainActivity?.logAnalyticsEvent("finnish_language_record")
        // Needs an attached fragment for getString; this is the first statement that can throw,
        // and it runs after the analytics event is sent.
        binding.selectedLanguageText.text = fragment.getString(R.string.finnish)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Called once per click, so selecting Finnish twice in a row calls updateLanguageCode
        // twice with the same string.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for Finnish row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.finnish)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            showView(binding.finnishRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.frenchRow.checkIcon)
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // Collapses regardless of the prior state; picking Finnish while the list is already
        // closed still sets the arrow and isExpanded.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 20. It applies the shared selection sequence to French, seventh in the
     * order: six rows are hidden before French's icon is shown and fourteen after.
     */
    private fun selectFrench() {
        fragment.mainActivity?.logAnalyticsEvent("french_language_record")
        // Overwrites whatever the label held before, including a string that matched no row.
        binding.selectedLanguageText.text = fragment.getString(R.string.french)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Passed the French display name now held by both the label and the fragment field.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for French row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.french)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            showView(binding.frenchRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.germanRow.checkIcon)
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }

        // The final state is list closed, down arrow, and French as the only marked row.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Chosen by actionId 21. It applies the shared selection sequence to German, eighth in the
     * order, with seven hides before the show and thirteen after. The next nine languages in row
     * order are handled inline in invoke (actionIds 0 to 9, 11 and 12) rather than by their own
     * methods; Urdu, the last, has its own method.
     */
    private fun selectGerman() {
        fragment.mainActivity?.logAnalyticsEvent("german_language_record")
        // Writing the label first is required: the next statement reads selectedLanguage back from
        // it.
        binding.selectedLanguageText.text = fragment.getString(R.string.german)
        fragment.selectedLanguage =
            binding.selectedLanguageText.text.toString()
        // Called with the German string; nothing here checks the result, so the icon update below
        // always follows.
        fragment.updateLanguageCode(fragment.selectedLanguage)

        // Show check icon for German row
        if (binding.selectedLanguageText.text == fragment.getString(R.string.german)) {
            hideView(binding.englishRow.checkIcon)
            hideView(binding.arabicRow.checkIcon)
            hideView(binding.chineseRow.checkIcon)
            hideView(binding.danishRow.checkIcon)
            hideView(binding.dutchRow.checkIcon)
            hideView(binding.finnishRow.checkIcon)
            hideView(binding.frenchRow.checkIcon)
            showView(binding.germanRow.checkIcon)

            // Hide check icons for other languages
            hideView(binding.greekRow.checkIcon)
            hideView(binding.hebrewRow.checkIcon)
            hideView(binding.hindiRow.checkIcon)
            hideView(binding.italianRow.checkIcon)
            hideView(binding.japaneseRow.checkIcon)
            hideView(binding.koreanRow.checkIcon)
            hideView(binding.norwegianRow.checkIcon)
            hideView(binding.portugueseRow.checkIcon)
            hideView(binding.russianRow.checkIcon)
            hideView(binding.spanishRow.checkIcon)
            hideView(binding.swedishRow.checkIcon)
            hideView(binding.turkishRow.checkIcon)
            hideView(binding.urduRow.checkIcon)
        }
        // Same two closing steps as every other selection, run even when the icon check does not
        // match.
        binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
        binding.dropdownLayout.isExpanded = false
    }

    /**
     * Dispatches on actionId. Values 0 to 9, 11 and 12 select Greek through Turkish inline; 10
     * toggles the dropdown; 13 to 21 call the select methods for Urdu, English, Arabic, Chinese,
     * Danish, Dutch, Finnish, French and German; and 22 starts speech recognition. Any other
     * value, including negatives and anything from 23 up, copies the text box. For example, a
     * handler built with 11 selects Swedish, while one built with 30 copies text.
     */
    override fun invoke() {
        // Value 10 sits between Spanish (9) and Swedish (11) and opens or closes the list rather
        // than picking a language, so code that builds handlers must use these exact numbers.
        when (actionId) {
            // Greek, inline: sends greek_language_record, sets the label and selectedLanguage to
            // the Greek string, calls updateLanguageCode, shows Greek's icon with eight rows
            // hidden above it and twelve below, and collapses the list.
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("greek_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.greek)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Greek row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.greek)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    showView(binding.greekRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Collapse runs for case 0 even if the icon comparison did not match.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Hebrew, inline with the same step order as the select methods. Hebrew is tenth in
            // row order, so nine rows are hidden before its icon and eleven after.
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("hebrew_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.hebrew)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Receives the Hebrew display string just copied from the label into
                // selectedLanguage.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Hebrew row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.hebrew)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    showView(binding.hebrewRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Leaves the list closed with Hebrew marked.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Hindi, inline: the event is hindi_language_record. Hindi is the middle row, so ten
            // rows are hidden on each side of the show.
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("hindi_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.hindi)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Called after the field is set, so the fragment already holds the Hindi string
                // when this runs.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Hindi row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.hindi)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    showView(binding.hindiRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Closes the list the same way as every other selection.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Italian, inline: twelfth in row order, with eleven rows hidden before its icon and
            // nine after.
            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("italian_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.italian)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Gets the Italian display name, not an identifier, exactly as the select methods
                // pass theirs.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Italian row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.italian)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    showView(binding.italianRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Collapses even when the label comparison fails.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Japanese, inline: sends japanese_language_record, then marks Japanese after hiding
            // twelve rows and before hiding eight more.
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("japanese_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.japanese)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Runs before the icons change; if it throws, the label and field are already
                // updated but the list stays as it was.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Japanese row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.japanese)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    showView(binding.japaneseRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // The closing arrow and isExpanded false match the toggle's closing branch.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Korean, inline: fourteenth in row order, so thirteen hides come before the show and
            // seven after.
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("korean_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.korean)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Passed the Korean string that now appears in both the label and
                // selectedLanguage.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Korean row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.korean)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    showView(binding.koreanRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Collapses with Korean's mark still visible on its row.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Norwegian, inline: fifteenth in order, with fourteen rows hidden before its icon and
            // six after.
            6 -> {
                fragment.mainActivity?.logAnalyticsEvent("norwegian_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.norwegian)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Each click calls this again, even if Norwegian was already selected.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Norwegian row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.norwegian)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    showView(binding.norwegianRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Closes the list regardless of its previous state.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Portuguese, inline: sends portuguese_language_record, hides fifteen rows, shows
            // Portuguese and hides the last five.
            7 -> {
                fragment.mainActivity?.logAnalyticsEvent("portuguese_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.portuguese)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Receives the Portuguese display string read back from the label.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Portuguese row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.portuguese)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    showView(binding.portugueseRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Collapses even when the icon check does not match.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Russian, inline: seventeenth in row order, so sixteen hides come before its icon is
            // shown and four after.
            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("russian_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.russian)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Called with the Russian string after both label and field have been set.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Russian row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.russian)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    showView(binding.russianRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Leaves Russian as the marked row on a closed list.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Spanish, inline: the last value before the toggle gap. It hides seventeen rows,
            // shows Spanish, then hides Swedish, Turkish and Urdu.
            9 -> {
                fragment.mainActivity?.logAnalyticsEvent("spanish_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.spanish)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Gets the Spanish display name held by selectedLanguage.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Spanish row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.spanish)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    showView(binding.spanishRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.swedishRow.checkIcon)
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Closing step shared with every other selection path.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // The only route to toggleLanguageDropdown in this class; it is the one value in 0 to
            // 21 that does not select a language.
            10 -> {
                toggleLanguageDropdown()
            }
            // Swedish, inline, selected by actionId 11 because 10 is taken by the toggle. Eighteen
            // rows are hidden before its icon, and only Turkish and Urdu after it.
            11 -> {
                fragment.mainActivity?.logAnalyticsEvent("swedish_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.swedish)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Receives the Swedish string just copied into selectedLanguage.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Swedish row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.swedish)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    showView(binding.swedishRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.turkishRow.checkIcon)
                    hideView(binding.urduRow.checkIcon)
                }
                // Collapses even when the label comparison fails.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Turkish, inline: twentieth in row order, so nineteen rows are hidden before the show
            // and only Urdu after it.
            12 -> {
                fragment.mainActivity?.logAnalyticsEvent("turkish_language_record")
                binding.selectedLanguageText.text = fragment.getString(R.string.turkish)
                fragment.selectedLanguage =
                    binding.selectedLanguageText.text.toString()
                // Called with the Turkish display name after the label and field have been
                // updated.
                fragment.updateLanguageCode(fragment.selectedLanguage)

                // Show check icon for Turkish row
                if (binding.selectedLanguageText.text == fragment.getString(R.string.turkish)) {
                    hideView(binding.englishRow.checkIcon)
                    hideView(binding.arabicRow.checkIcon)
                    hideView(binding.chineseRow.checkIcon)
                    hideView(binding.danishRow.checkIcon)
                    hideView(binding.dutchRow.checkIcon)
                    hideView(binding.finnishRow.checkIcon)
                    hideView(binding.frenchRow.checkIcon)
                    hideView(binding.germanRow.checkIcon)
                    hideView(binding.greekRow.checkIcon)
                    hideView(binding.hebrewRow.checkIcon)
                    hideView(binding.hindiRow.checkIcon)
                    hideView(binding.italianRow.checkIcon)
                    hideView(binding.japaneseRow.checkIcon)
                    hideView(binding.koreanRow.checkIcon)
                    hideView(binding.norwegianRow.checkIcon)
                    hideView(binding.portugueseRow.checkIcon)
                    hideView(binding.russianRow.checkIcon)
                    hideView(binding.spanishRow.checkIcon)
                    hideView(binding.swedishRow.checkIcon)
                    showView(binding.turkishRow.checkIcon)

                    // Hide check icons for other languages
                    hideView(binding.urduRow.checkIcon)
                }
                // This is the last of the inline selections; it closes the list the same way as
                // the others.
                binding.dropdownArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                binding.dropdownLayout.isExpanded = false
            }
            // Cases 13 through 21 each call one select method and nothing else, so all of their
            // behaviour, including the analytics event and icon handling, lives in those methods.
            13 -> {
                selectUrdu()
            }
            14 -> {
                selectEnglish()
            }
            15 -> {
                selectArabic()
            }
            16 -> {
                selectChinese()
            }
            17 -> {
                selectDanish()
            }
            18 -> {
                selectDutch()
            }
            19 -> {
                selectFinnish()
            }
            20 -> {
                selectFrench()
            }
            21 -> {
                selectGerman()
            }
            // Record button: logs record_button_audio_to_text_click, hides the keyboard tied to
            // textInput, and starts speech recognition through
            // FragmentAudioToText.launchSpeechRecognizer with a new RecordStartCallback built from
            // the fragment and 3.
            22 -> {
                fragment.mainActivity?.logAnalyticsEvent("record_button_audio_to_text_click")
                // Skipped when the fragment has no activity. In that case the launch below is also
                // skipped by its own check.
                fragment.activity?.let { AppUtils.hideKeyboard(it, binding.textInput) }

                try {
                    // Launches only while the fragment has both an activity and a context;
                    // otherwise the click only logs the event.
                    if (fragment.activity != null && fragment.context != null) {
                        // context!! follows the null check on the line above. A new
                        // RecordStartCallback is created on every click rather than reused.
                        FragmentAudioToText.launchSpeechRecognizer(
                            fragment,
                            fragment.context!!, RecordStartCallback(fragment,3)
                        )
                    }
                } catch (e: Exception) {
                }
            }
            else -> {
                // Copy branch for every actionId not matched above. The event is logged on each
                // click, even when there is nothing to copy.
                fragment.mainActivity?.logAnalyticsEvent("text_from_audio_copy")
                // A length of 0 skips the clipboard and the toast entirely. Any non-empty content,
                // whitespace included, is copied.
                if (binding.textInput.text.length > 0) {
                    // The whole content of textInput is copied, not just a selected range.
                    val textToCopy = binding.textInput.text.toString()
                    // newPlainText takes a label, here the R.string.user_prompt string resolved
                    // through the text box's context, and the text itself. Only the text is what
                    // gets pasted.
                    val clip = ClipData.newPlainText(
                        binding.textInput.context.getString(R.string.user_prompt),
                        textToCopy // actual text to copy
                    )

                    // The clipboard service is looked up through the text box's context on each
                    // copy, and the result is cast to ClipboardManager.
                    val clipboardManager =
                        binding.textInput.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // setPrimaryClip replaces whatever the clipboard held before with this clip.
                    clipboardManager.setPrimaryClip(clip)
                    // The R.string.copied toast runs only inside the non-empty branch, so an empty
                    // box gets no feedback beyond the logged event.
                    binding.textInput.context?.let {
                        AppUtils.showToast(
                            it,
                            binding.textInput.context.getString(R.string.copied)
                        )
                    }
                }
            }
        }
    }
}
