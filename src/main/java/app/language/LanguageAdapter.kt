package app.language

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.context.ContextHolder
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import app.databinding.AudioItemBinding
import app.audio2.clickWithDebounce
import java.util.Locale

class `LanguageAdapter`(
    private val `context`: ContextHolder?,
    private val `arrayList`: ArrayList<LanguageModel>,
    private val `onAdEvent`: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Until a row is tapped, the default locale stands for the current choice.
     */
    private var `selectedLanguageName` = Locale.getDefault().getDisplayName()
    private var `selectedLanguageCode` = Locale.getDefault().language
    /**
     * -1 means nothing has been tapped yet, so binding falls back to the saved preference.
     */
    private var `selectedPosition` = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AudioViewHolder
        val binding = viewHolder.binding
        val language = arrayList[position]

        Glide.with(binding.ivFlag)
            .load(language.flagDrawable)
            .apply(x6.f_2().d(k6.o_2.a))
            .into(binding.ivFlag)

        binding.tvLanguage.text = language.languageName

        // The click captures the bound position, and every tap rebinds the whole list so the old
        // selection is cleared.
        holder.itemView.clickWithDebounce {
            onAdEvent.invoke(arrayList[position].languageCode)
            `selectedPosition` = position
            selectedLanguageName = language.languageName
            selectedLanguageCode = language.languageCode
            notifyDataSetChanged()
        }

        // Once a row is tapped, the tap decides the highlight and the stored preference is
        // ignored.
        if (`selectedPosition` != -1) {
            if (position == `selectedPosition`) {
                // The result of this call is discarded; the tint below reads the colour again.
                ContextCompat.getColor(holder.itemView.context, R.color.appBlue)
                binding.ivSelectUnSelect.setImageResource(R.drawable.`radio_button_checked_lang`)
                holder.itemView.`backgroundTintList` = ColorStateList.`valueOf`(holder.itemView.context.getColor(R.color.appBlue))
                binding.tvLanguage.setTextColor(ContextCompat.getColor(binding.tvLanguage.context, R.color.`white`))
            } else {
                binding.ivSelectUnSelect.setImageResource(R.drawable.`radio_button_unchecked_lang`)
                holder.itemView.`backgroundTintList` = ColorStateList.`valueOf`(holder.itemView.context.getColor(android.R.color.`transparent`))
                binding.tvLanguage.setTextColor(holder.itemView.context.getColor(R.color.textColorBlack))
            }
        } else {
            // Falls back to the device language when nothing is stored under change_language. With
            // no ContextHolder this is null, so no row matches and every row shows unselected.
            val savedLanguage = `context`?.let {
                val defLanguage = Locale.getDefault().language
                `it`.context.getSharedPreferences("app_data", Context.`MODE_PRIVATE`)
                    .getString("change_language", defLanguage)
            }

            // Matching is by language code, so several rows sharing a code would all show
            // selected.
            if (savedLanguage == language.languageCode) {
                binding.ivSelectUnSelect.setImageResource(R.drawable.`radio_button_checked_lang`)
                holder.itemView.`backgroundTintList` = ColorStateList.`valueOf`(ContextCompat.getColor(holder.itemView.context, R.color.appBlue))
                binding.tvLanguage.setTextColor(ContextCompat.getColor(binding.tvLanguage.context, R.color.`white`))
            } else {
                binding.ivSelectUnSelect.setImageResource(R.drawable.`radio_button_unchecked_lang`)
                holder.itemView.`backgroundTintList` = ColorStateList.`valueOf`(holder.itemView.context.getColor(android.R.color.`transparent`))
                binding.tvLanguage.setTextColor(holder.itemView.context.getColor(R.color.textColorBlack))
            }
        }
    }

    override fun getItemCount() = `arrayList`.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioViewHolder(binding)
    }

}
