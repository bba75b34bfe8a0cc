package f4

import android.content.res.AssetManager
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerAccess
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Executor

/**
 * Stands for R8's f4.a_2, profileinstaller's DeviceProfileWriter, whose state
 * AppUtils.writeProfile reads and writes directly: a the assets, c the diagnostics, d the
 * desired profile version, e the current profile file, f the APK name, g whether AOT profile
 * writes are allowed, h the parsed profile, i the transcoded bytes.
 */
class a_2(
    @JvmField val a: AssetManager,
    private val executor: Executor,
    @JvmField val c: ProfileInstaller.DiagnosticsCallback,
    @JvmField val f: String,
    @JvmField val e: File
) {
    @JvmField
    val d: ByteArray? = ProfileInstallerAccess.desiredVersion()

    @JvmField
    var g: Boolean = false

    @JvmField
    var h: Array<b_2>? = null

    @JvmField
    var i: ByteArray? = null

    /** The result is reported on the executor. */
    fun b(code: Int, data: Any?) {
        // The callback runs wherever the executor runs it, not necessarily on the calling thread.
        executor.execute { c.onResultReceived(code, data) }
    }

    /**
     * Opens an uncompressed asset. A missing one gives null, and a compressed one is also reported
     * as a diagnostic.
     */
    fun a(assets: AssetManager, path: String): FileInputStream? {
        var stream: FileInputStream? = null
        try {
            // openFd only works for assets stored uncompressed; for a compressed one it throws
            // FileNotFoundException with a message that mentions compression.
            stream = assets.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            // Any other FileNotFoundException, such as a missing asset, only leaves the stream
            // null with no diagnostic.
            if (message != null && message.contains("compressed")) {
                c.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null)
            }
        }
        return stream
    }
}
