package hd

import androidx.profileinstaller.ProfileInstallerAccess
import java.io.InputStream
import java.io.OutputStream

/**
 * Stands for R8's hd.j1_2, profileinstaller's package-private ProfileTranscoder: e and f are the
 * .prof and .profm magic, q readProfile, n readMeta, t transcodeAndWriteBody.
 */
object j1_2 {
    /**
     * The same array goes to every caller, so writing into it changes it for all of them.
     */
    @JvmField
    val e: ByteArray = ProfileInstallerAccess.magicProf

    @JvmField
    val f: ByteArray = ProfileInstallerAccess.magicProfm

    @JvmStatic
    fun q(stream: InputStream, version: ByteArray, apkName: String): Array<f4.b_2> =
        ProfileInstallerAccess.readProfile(stream, version, apkName)

    @JvmStatic
    fun n(stream: InputStream, metadataVersion: ByteArray, desiredVersion: ByteArray, profile: Array<f4.b_2>): Array<f4.b_2> =
        ProfileInstallerAccess.readMeta(stream, metadataVersion, desiredVersion, profile)

    @JvmStatic
    fun t(stream: OutputStream, desiredVersion: ByteArray, profile: Array<f4.b_2>): Boolean =
        ProfileInstallerAccess.transcodeAndWriteBody(stream, desiredVersion, profile)
}
