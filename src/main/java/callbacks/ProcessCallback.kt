package callbacks

/** The screens' FFmpeg result listener (onProcessSuccess / onProcessFailure), under the name they use. */
typealias ProcessCallback = app.callbacks.AudioGenerationListener
