/*
 * Handles a tap on one of the speed sheet's options by passing the sheet binding and one of its
 * speed labels to the fragment's setSpeed. Indexes 0 to 4 pick speed05Text, speed075Text,
 * speed10Text, speed125Text and speed15Text, and any other index picks speed20Text.
 */
package app.recorder.files

import app.databinding.SpeedSheetBinding
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment

class SpeedOptionClick(
    val fragment: EditAudioFragment,
    val binding: SpeedSheetBinding, val fourthIcon: Int
) : () -> Unit {
    /**
     * All branches are identical, and the label is chosen only in handleClick.
     */
    override fun invoke() = when (fourthIcon) {
        0 -> {
            handleClick()
        }
        1 -> {
            handleClick()
        }
        2 -> {
            handleClick()
        }
        3 -> {
            handleClick()
        }
        4 -> {
            handleClick()
        }
        else -> {
            handleClick()
        }
    }

    /**
     * mainActivity.apply only changes the receiver, and setSpeed is still called explicitly on the
     * fragment.
     */
    private fun handleClick() {
        when (fourthIcon) {
            0 -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed05Text)
                }
            }
            1 -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed075Text)
                }
            }
            2 -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed10Text)
                }
            }
            3 -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed125Text)

                }
            }
            4 -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed15Text)
                }
            }
            else -> {
                fragment.mainActivity.apply {
                    fragment.setSpeed(binding, binding.speed20Text)

                }

            }
        }
    }
}
