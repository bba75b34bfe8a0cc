package sc

import androidx.profileinstaller.ProfileInstallerAccess
import java.io.InputStream

/**
 * Stands for R8's static bag sc.b_2; only M is written here: profileinstaller's package-private
 * Encoding.read(stream, length). (Its x is NavHostFragment.findNavController.)
 */
object b_2 {
    /**
     * JvmStatic lets Java call M as a plain static method, b_2.M(stream, length).
     */
    @JvmStatic
    fun M(stream: InputStream, length: Int): ByteArray = ProfileInstallerAccess.read(stream, length)
}
