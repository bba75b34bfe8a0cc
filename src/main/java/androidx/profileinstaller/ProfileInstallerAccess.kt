package androidx.profileinstaller

import android.content.Context
import android.os.Build
import java.io.InputStream
import java.io.OutputStream

/**
 * Own code, not part of profileinstaller 1.3.1: reaches the library's package-private profile
 * code (Encoding, ProfileTranscoder, ProfileVersion, ProfileVerifier) for the decompiled copy of
 * ProfileInstaller.writeProfile in app.audio2.AppUtils (through f4.a_2, f4.j_2, hd.j1_2, sc.b_2).
 * Parsed profiles travel as Array<Any>; at run time they are the library's DexProfileData[].
 */
object ProfileInstallerAccess {

    /** Encoding.read: exactly length bytes, or an IllegalStateException. */
    fun read(stream: InputStream, length: Int): ByteArray = Encoding.read(stream, length)

    val magicProf: ByteArray get() = ProfileTranscoder.MAGIC_PROF

    val magicProfm: ByteArray get() = ProfileTranscoder.MAGIC_PROFM

    /**
     * A DexProfileData[] is an Object[] on the JVM, so this cast never fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun readProfile(stream: InputStream, version: ByteArray, apkName: String): Array<Any> =
        ProfileTranscoder.readProfile(stream, version, apkName) as Array<Any>

    /**
     * profile must be an array created as DexProfileData[]; a plain Object[] of the same items
     * fails this cast with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun readMeta(stream: InputStream, metadataVersion: ByteArray, desiredVersion: ByteArray, profile: Array<Any>): Array<Any> =
        ProfileTranscoder.readMeta(stream, metadataVersion, desiredVersion, profile as Array<DexProfileData>) as Array<Any>

    @Suppress("UNCHECKED_CAST")
    fun transcodeAndWriteBody(stream: OutputStream, desiredVersion: ByteArray, profile: Array<Any>): Boolean =
        ProfileTranscoder.transcodeAndWriteBody(stream, desiredVersion, profile as Array<DexProfileData>)

    /** DeviceProfileWriter.desiredVersion: the profile format of this API level, or null. */
    fun desiredVersion(): ByteArray? =
        when (Build.VERSION.SDK_INT) {
            // Levels below 24 and above 33 get null: no profile format is known for them.
            24, 25 -> ProfileVersion.V001_N
            26 -> ProfileVersion.V005_O
            27 -> ProfileVersion.V009_O_MR1
            28, 29, 30 -> ProfileVersion.V010_P
            31, 32, 33 -> ProfileVersion.V015_S
            else -> null
        }

    fun writeProfileVerification(context: Context, forceVerifyCurrentProfile: Boolean) {
        ProfileVerifier.writeProfileVerification(context, forceVerifyCurrentProfile)
    }
}
