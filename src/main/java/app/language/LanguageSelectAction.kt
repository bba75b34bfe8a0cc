/*
 * Runs one language-screen action for a LanguageFragment each time it is invoked as a no-argument
 * function, with the action chosen by mode. Mode 2 resets the adapter to the language stored in
 * the "app_data" preferences and highlights the default row. Mode 4 compares the adapter's chosen
 * code with the stored one. If they differ, it saves the code and name, switches the locale on
 * both the fragment and application resources, sets the layout direction, and recreates the
 * activity. The "language_called_from_splash" flag sends the user on to onboarding instead of
 * back.
 */
package app.language

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.context.ContextHolder
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.settings.language.LanguageFragment
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

/**
 * The mode is fixed when the object is built, so an instance always does the same action. Modes 1
 * to 4 return Unit, mode 0 returns the adapter, and any other mode returns a ContextHolder, or
 * null when the fragment has no context.
 */
class LanguageSelectAction(val fragment: LanguageFragment, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (this.mode) {
            // Builds the list adapter
            0 -> return fragment.adapter

            1 -> {
                try {
                    // A navigation failure, such as no NavController being found for the fragment,
                    // is swallowed. The back action then does nothing instead of throwing.
                    findNavController(fragment).popBackStack()
                } catch (exception: Exception) {
                }
            }

            // Restores the saved language as the selection
            2 -> {
                // When nothing is stored, this falls back to the device locale's language. The !!
                // throws if the fragment's contextHolder is null.
                fragment.adapter.languageCode =
                    fragment.contextHolder?.let {
                        it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).getString(
                            "change_language",
                            Locale.getDefault().language
                        )
                    }!!
                fragment.adapter.displayName =
                    fragment.contextHolder?.let {
                        it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).getString(
                            "change_language_name",
                            Locale.getDefault().displayName
                        )
                    }!!
                // The default-language row is styled as selected, with a checked radio image, an
                // appBlue background tint and white text.
                fragment.binding.selectedImage.setImageResource(R.drawable.radio_button_checked_lang)
                fragment.context?.let {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            R.color.appBlue
                        )
                    ).let { colorStateList ->
                        fragment.binding.clDefaultLanguage.setBackgroundTintList(
                            colorStateList
                        )
                    }
                }
                fragment.context?.let {
                    fragment.binding.tvLanguage.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
                // An index of -1 clears any list selection so that only the default row looks
                // checked. notifyDataSetChanged then redraws every row.
                fragment.adapter.selectedIndex = -1
                fragment.adapter.notifyDataSetChanged()
            }

            // Simulates a tap on the default-language row, which runs whatever click listener the
            // fragment attached to it.
            3 -> fragment.binding.tvLanguage.performClick()

            // Applies the selected language
            4 -> {
                // This is null when contextHolder is null, and the later == true checks treat that
                // the same as false.
                val calledFromSplash =
                    fragment.contextHolder?.let {
                        it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).getBoolean(
                            "language_called_from_splash", false
                        )
                    }
                if (calledFromSplash == true) {
                    val savedLanguage = fragment.contextHolder?.let {
                        it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).getString(
                            "change_language",
                            Locale.getDefault().language
                        )
                    }
                    // Coming from splash with the language unchanged, the code only clears the
                    // flag and moves on to onboarding. It skips the locale update and the activity
                    // recreate.
                    if (savedLanguage == fragment.adapter.languageCode) {
                        fragment.mainActivity?.logAnalyticsEvent("language_set_default_select")
                        fragment.contextHolder?.let {
                            val editor = it.context.getSharedPreferences(
                                "app_data",
                                Context.MODE_PRIVATE
                            ).edit()
                            editor.putBoolean(
                                "language_called_from_splash", false
                            ).apply()
                            editor.apply()
                        }
                        try {
                            findNavController(fragment).apply {
                                // Navigation happens only while languageFragment2 is the current
                                // destination, so a second call after leaving the screen has no
                                // effect.
                                if (this.currentDestination?.id == R.id.languageFragment2) fragment.navigateToOnBoarding(
                                    this
                                )
                            }
                        } catch (exception: Exception) {
                        }
                        return Unit
                    }
                }
                val savedLanguage = fragment.contextHolder?.let {
                    it.context.getSharedPreferences(
                        "app_data",
                        Context.MODE_PRIVATE
                    ).getString("change_language", Locale.getDefault().language)
                }
                // A matching code can only reach this point outside the splash flow, where an
                // unchanged choice just closes the screen.
                if (savedLanguage == fragment.adapter.languageCode) {
                    try {
                        findNavController(fragment).apply {
                            if (this.currentDestination?.id == R.id.languageFragment2) popBackStack()
                        }
                    } catch (exception: Exception) {
                    }
                } else {

                    // SharedPreferences apply updates the in-memory values at once. Because of
                    // that, the read below already sees the newly saved code.
                    fragment.contextHolder?.let {
                        val editor = it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putString(
                            "change_language",
                            fragment.adapter.languageCode
                        ).apply()
                        editor.apply()
                    }
                    fragment.contextHolder?.let {
                        val editor = it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putString(
                            "change_language_name",
                            fragment.adapter.displayName
                        ).apply()
                        editor.apply()
                    }
                    // The "en" fallback is used only when contextHolder is null.
                    val languageCode = fragment.contextHolder?.let {
                        it.context.getSharedPreferences(
                            "app_data",
                            Context.MODE_PRIVATE
                        ).getString(
                            "change_language",
                            Locale.getDefault().language
                        )
                    } ?: "en"
                    Log.d("LangSet", languageCode)
                    // Only a language is given here, for example "ar", so the locale carries no
                    // country.
                    val locale = Locale(languageCode)
                    Locale.setDefault(locale)
                    val resources = fragment.resources
                    val configuration: Configuration = resources.getConfiguration()
                    configuration.setLocale(locale)
                    // The new locale goes to both the fragment's resources and the application's
                    // resources, so strings loaded through either context follow the choice.
                    val resources2: Resources =
                        fragment.requireContext().applicationContext.getResources()
                    val configuration2: Configuration = resources2.getConfiguration()
                    configuration2.setLocale(locale)
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics())
                    resources2.updateConfiguration(configuration2, resources2.displayMetrics)
                    // Direction 1 is right-to-left, as for Arabic. The decor view is flipped to
                    // match, and every other language gets left-to-right.
                    if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
                        fragment.activity?.window?.getDecorView()
                            ?.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
                    } else {
                        fragment.activity?.window?.getDecorView()
                            ?.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                    }
                    fragment.mainActivity?.logAnalyticsEvent("language_selected_${fragment.adapter.displayName}")
                    // In the splash flow the flag is cleared and the user continues to onboarding;
                    // otherwise the screen just closes.
                    if (calledFromSplash == true) {
                        fragment.contextHolder?.let {
                            val editor = it.context.getSharedPreferences(
                                "app_data",
                                Context.MODE_PRIVATE
                            ).edit()
                            editor.putBoolean(
                                "language_called_from_splash", false
                            ).apply()
                            editor.apply()
                        }
                        try {
                            findNavController(fragment).apply {
                                if (this.currentDestination?.id == R.id.languageFragment2) fragment.navigateToOnBoarding(
                                    this
                                )
                            }
                        } catch (exception: Exception) {
                        }
                    } else {
                        try {
                            findNavController(fragment).apply {
                                if (this.currentDestination?.id == R.id.languageFragment2) popBackStack()
                            }
                        } catch (exception: Exception) {
                        }
                    }
                    fragment.mainActivity?.logAnalyticsEvent("language_changed")
                    // Recreating the activity rebuilds its views so they load text and layout
                    // under the new configuration.
                    fragment.activity?.recreate()
                }
            }

            else -> return fragment.context?.let { ContextHolder(it) }
        }
        return Unit
    }
}
