/*
 * Routes a single function call to one of many unrelated callbacks, chosen by the integer kind and
 * applied to the target and payload given at construction. Each branch casts those two values to
 * the types it needs, so pairing a kind with the wrong arguments fails with a cast exception when
 * invoke runs. Kinds 12 and 13 return a descriptor from createDescriptor, and kinds 8 and 9 return
 * whatever OnBoardingNextAction produces. Kind 0 returns the result of its file call, and every
 * other branch returns Unit.
 */
package app.dispatch

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.context.AppContextWrapper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingFragment
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingNewFragment
import app.audio2.AppUtils
import app.ads.InterstitialAdManager
import billing.BillingHelper
import app.databinding.MixAudioFragmentBinding
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Shared function object; [kind] selects which callback runs on [invoke].
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    // Any kind not listed here, negative values included, falls through to the final branch, which
    // casts the target to aj.d_2.
    when (kind) {
      10 -> (target as ConnectivityManager).unregisterNetworkCallback(payload as g5.h_2)
      8, 9 -> return app.onboarding.OnBoardingNextAction(kind, target, payload).invoke()
      // A failed cast or navigation is caught and ignored, so the user simply stays on the current
      // screen. This branch passes null navigation options, while kinds 6 and 4 pass
      // AppUtils.navOptions.
      7 -> try {
        sc.b_2.x(target as VideoListFragment).o(
            R.id.action_libraryFragment_to_libraryVideoPlayerFragment,
            payload as Bundle?,
            null
        )
      } catch (_: Exception) {
      }
      6 -> try {
        sc.b_2.x(target as AudioListFragment).o(
            R.id.action_libraryFragment_to_libraryAudioPlayerFragment,
            payload as Bundle?,
            AppUtils.navOptions
        )
      } catch (_: Exception) {
      }
      // The callback runs before the dialog is dismissed. The dialog is read from an ObjectRef
      // when invoke runs, so it can be assigned after this object is built.
      5 -> {
        (target as Function0<*>).invoke()
        ((payload as Ref.ObjectRef<*>).element as Dialog).dismiss()
      }
      4 -> try {
        sc.b_2.x(target as ListenFragment).o(
            R.id.action_mainRecorderFragment_to_editAudioFragment,
            payload as Bundle?,
            AppUtils.navOptions
        )
      } catch (_: Exception) {
      }
      3 -> {
        val f1 = target as MixAudioFragment
        // Equal volumes skip all processing and only show the toast in the else branch.
        if (f1.currentVolume != f1.selectedVolume) {
          (payload as gb.j_2).dismiss()
          val checkedItems = f1.selectionStates
          // The last checked entry wins. For example, states [true, false, true] set selectedIndex
          // to 2. If no entry is checked, the previous index is kept.
          for (i in checkedItems.indices) {
            if (checkedItems[i] == true) {
              f1.selectedIndex = i
            }
          }
          if (f1.context != null) {
            // This throws if the selected list entry or its path is null.
            val selectedAudioPathF1 = f1.audioList[f1.selectedIndex]?.path!!
            var selectedAudioPathF2: File? = null
            val folder = f1.outputFolder
            if (folder != null) {
              val context = f1.context
              if (context != null) {
                // The output name ends in a timestamp so that repeated adjustments do not collide.
                selectedAudioPathF2 = AppUtils.createFile(context, folder, "temp_audio_" + AppUtils.timeStamp())
              }
            }
            // This throws if the output folder or the context was null, because the file is then
            // never created.
            val outputFile = selectedAudioPathF2!!
            f1.outputFile = outputFile
            f1.outputPath = outputFile.path

            // The arguments are -y to overwrite the output, a quoted input path, and an audio
            // filter that scales volume by selectedVolume, followed by the output path.
            val newCommand = arrayOf(
                "-y",
                "-i", "\"$selectedAudioPathF1\"",
                "-af",
                "volume=${f1.selectedVolume}",
                f1.outputPath
            )
            Log.d(
                "TAG",
                "changeVolume: " + newCommand.joinToString(" ")
            )

            AppUtils.runFfmpeg(newCommand, f1)
          }
          // The saving dialog is shown whenever the volumes differ, even when a null context meant
          // no command was run.
          MixAudioFragment.showSavingDialog(f1)
          val savingBinding = f1.savingDialogBinding
          AppUtils.setDialogMessage(savingBinding, "Adjusting Volume")
        } else {
          val context = f1.context
          if (context != null) {
            AppUtils.showToast(context, "Selected volume is same as current volume")
          }
        }
      }
      2 -> {
        val f1 = target as BlankAudioFragment
        val binding = payload as MixAudioFragmentBinding
        // If the channel panel is already open, a tap closes it and hides both check marks.
        if (binding.channelExpandable.a()) {
          binding.channelArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
          binding.monoCheck.visibility = View.GONE
          binding.stereoCheck.visibility = View.GONE
          binding.channelExpandable.setExpanded(false)
        } else {
          // Only the exact texts Mono and Stereo change the check marks. Any other text leaves
          // both as they were.
          if (binding.channelText.text == "Mono") {
            AppUtils.show(binding.monoCheck)
            AppUtils.hide(binding.stereoCheck)
          }
          if (f1.binding.channelText.text == "Stereo") {
            AppUtils.show(binding.stereoCheck)
            AppUtils.hide(binding.monoCheck)
          }
          // The sample rate, bitrate and format panels are closed before the channel panel opens,
          // so only one panel stays open at a time.
          binding.channelArrow.setImageResource(R.drawable.arrow_up_drop_down_icon)
          binding.sampleRateArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
          binding.bitrateArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
          binding.formatArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
          binding.sampleRateExpandable.setExpanded(false)
          binding.bitrateExpandable.setExpanded(false)
          binding.formatExpandable.setExpanded(false)
          binding.channelExpandable.setExpanded(true)
        }
      }
      1 -> {
        val tracker = (target as f5.d_2).a
        val observer = payload as f5.b_2
        // The removal and the emptiness check happen under the same lock. d() runs only for the
        // removal that empties the collection, and removing an absent observer returns false, so
        // d() does not run.
        synchronized(tracker.c) {
          if (tracker.d.remove(observer) && tracker.d.isEmpty()) {
            tracker.d()
          }
        }
      }
      // The returned value comes from the payload's name with the .preferences_pb suffix appended.
      0 -> {
        val context = target as Context
        val fileName = (payload as e1.b_2).a
        val suffix = ".preferences_pb"
        // The file name is built as the payload's name followed by the suffix.
        return i5.f_2.u(context, fileName + suffix)
      }
      11 -> {
        val fragment = target as dg.f_2
        val grantResults = payload as Map<String, Boolean>
        // Results are processed only when fragment.d() is true. Otherwise nothing happens and Unit
        // is returned.
        if (fragment.d()) {
          fragment.c.k.clear()
          val showReasonList = ArrayList<String>()
          val forwardList = ArrayList<String>()
          // Each permission goes into exactly one group. Granted ones join k and leave l and m.
          // Ones that should show a rationale join l. The rest join m, leave l, and are also
          // collected for forwarding.
          for ((permission, granted) in grantResults) {
            if (granted) {
              fragment.c.k.add(permission)
              fragment.c.l.remove(permission)
              fragment.c.m.remove(permission)
              continue
            }
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
              showReasonList.add(permission)
              fragment.c.l.add(permission)
              continue
            }
            forwardList.add(permission)
            fragment.c.m.add(permission)
            fragment.c.l.remove(permission)
          }
          // Permissions may have been granted meanwhile, e.g. through system settings.
          val deniedPermissions = ArrayList<String>()
          deniedPermissions.addAll(fragment.c.l)
          deniedPermissions.addAll(fragment.c.m)
          for (permission in deniedPermissions) {
            if (com.bumptech.glide.c_2.u0(fragment.requireContext(), permission)) {
              fragment.c.l.remove(permission)
              fragment.c.k.add(permission)
            }
          }
          // The task completes as soon as the count of granted permissions equals the count in g.
          if (fragment.c.k.size == fragment.c.g.size) {
            fragment.d.a()
          } else {
            var finishTask = true
            // The rationale callback takes priority. The permissions that were to be forwarded are
            // saved in n, so the forward callback can still receive them on a later pass.
            if (fragment.c.q != null && showReasonList.isNotEmpty()) {
              fragment.c.q!!.c(fragment.d.c, ArrayList(fragment.c.l))
              fragment.c.n.addAll(forwardList)
              finishTask = false
            } else if (fragment.c.r != null &&
                (forwardList.isNotEmpty() || fragment.c.n.isNotEmpty())
            ) {
              fragment.c.n.clear()
              fragment.c.r!!.b(fragment.d.d, ArrayList(fragment.c.m))
              finishTask = false
            }
            // The task also finishes when i is false, even if a callback was handed the work. i is
            // then cleared, so this allowance lasts for one pass only.
            if (finishTask || !fragment.c.i) {
              fragment.d.a()
            }
            fragment.c.i = false
          }
        }
      }
      12, 13 -> return createDescriptor()
      14 -> {
        val h = target as aj.c_2
        val parent = payload as fd.k_2?
        val fqName = (parent?.c as gj.a_2?)?.b
        // h.a(parent) runs only when the map has no entry for the key, so each key is computed
        // once.
        if (h.b[fqName] == null) {
          h.b[(parent!!.c as gj.a_2).b] = h.a(parent)
        }
      }
      else -> {
        val h = target as aj.d_2
        // The value is computed on the first call with a null field and reused after that.
        if (h.b == null) h.b = h.a(payload as fd.k_2)
      }
    }
    return Unit
  }

  @Suppress("UNCHECKED_CAST")
  fun createDescriptor(): yh.g_2 {
    when (kind) {
      // An existing serializer.d is returned as it is. A newly built descriptor is returned
      // without being written back, so each call made while d is null builds a new one.
      12 -> {
        val serializer = target as ai.c0_2
        var descriptor = serializer.d as yh.g_2?
        if (descriptor == null) {
          val name = payload as String
          val values = serializer.c as Array<Enum<*>>
          val enumDescriptor = ai.b0_2(name, values.size)
          descriptor = enumDescriptor
          // Enum constant names are added in declaration order, and each is added with false.
          for (value in values) enumDescriptor.k(value.name, false)
        }
        return descriptor
      }
      else -> {
        // This branch serves kind 13. The target string, yh.n_2.d, an empty descriptor array and
        // xh.a_2 built from the payload serializer with 3 are passed to com.bumptech.glide.c_2.U.
        return com.bumptech.glide.c_2.U(
            target as String,
            yh.n_2.d,
            arrayOf<yh.g_2>(),
            xh.a_2(payload as ai.c0_2, 3)
        )
      }
    }
  }

  /**
   * Returns null when no wrapper is given. Otherwise it reads the private app_data preferences
   * (mode 0), and a missing key yields false.
   */
  private fun readBoolean(prefs: AppContextWrapper?, key: String): Boolean? =
      if (prefs == null) null
      else prefs.context.getSharedPreferences("app_data", 0).getBoolean(key, false)

  /**
   * Reads the same app_data file as readBoolean, and a missing key yields 0.
   */
  private fun readInt(prefs: AppContextWrapper?, key: String): Int? =
      if (prefs == null) null
      else prefs.context.getSharedPreferences("app_data", 0).getInt(key, 0)
}
