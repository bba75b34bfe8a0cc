/*
 * Reveals welcomeText one character every 50 ms, resuming from the fragment's savedCount.
 */
package app.splash

import com.example.audioeditor.ui.fragments.splash.StartFragment
import kotlinx.coroutines.delay

class TypewriterEffect(private val fragment: StartFragment) {
    // Types out the text letter by letter.
    suspend fun typeOut() {
        // Using <= lets the final pass show the whole text.
        while (fragment.savedCount <= fragment.welcomeText.length) {
            fragment.binding.actionText.setText(fragment.welcomeText.substring(0, fragment.savedCount))
            fragment.savedCount++
            delay(50)
        }
    }
}
