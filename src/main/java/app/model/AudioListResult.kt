package app.model

import app.audio.model2.AudioModel

/** The all-audios list as the MediaStore query found it (an empty list when there are none). */
data class AudioListResult(val files: List<AudioModel>)
