package f4

import android.content.Context
import androidx.profileinstaller.ProfileInstallerAccess

/**
 * Stands for R8's f4.j_2, profileinstaller's ProfileVerifier; c is its package-private
 * writeProfileVerification(context, forceVerifyCurrentProfile).
 */
object j_2 {
    /**
     * Only forwards both arguments to ProfileInstallerAccess, which does the work.
     */
    @JvmStatic
    fun c(context: Context, forceVerifyCurrentProfile: Boolean) {
        ProfileInstallerAccess.writeProfileVerification(context, forceVerifyCurrentProfile)
    }
}
