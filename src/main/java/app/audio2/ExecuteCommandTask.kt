package app.audio2

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode

/**
 * Runs one FFmpeg command, given as its arguments, on the calling thread and reports whether it
 * succeeded: with the output path (the last argument) on success, with FFmpeg's output on failure.
 */
class ExecuteCommandTask(
    private val inputPaths: Array<String>,
    private val onResult: (Boolean, String?) -> Unit
) {

    fun execute() {
        // Blocks until FFmpeg finishes, so call this off the main thread.
        val session = FFmpegKit.executeWithArguments(inputPaths)
        if (ReturnCode.isSuccess(session.returnCode)) {
            // An empty argument array gives a null path, because lastOrNull returns null.
            onResult(true, inputPaths.lastOrNull())
        } else {
            onResult(false, session.output)
        }
    }
}
