package app.audio2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.databinding.SortDialogBinding
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.context.ContextHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.i3_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.g_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.t0_2
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateOnRecreation
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.tagOf
import androidx.navigation.NavOptions
import androidx.profileinstaller.ProfileInstaller
import androidx.savedstate.SavedStateRegistry

import app.callbacks.AudioGenerationListener

import com.app.resort.audio.cutter.music.editor.R
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.example.audioeditor.utils.AppDetail

import app.databinding.SavingDialogBinding
import app.databinding.ProgressDialogBinding

import hd.j1_2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.context.DebouncedClickListener

import kotlinx.coroutines.flow.MutableSharedFlow
object AppUtils {
    var job: Job? = null

    var maxLength: Int = 30

    var retryCount: Int = 10

    var adsEnabled: Boolean = true

    var adBackgroundColor: String = "#A3A3A3"

    var appOpenEnabled: Boolean = true

    var interstitialFrequency: Int = 1

    var nativeFrequency: Int = 1

    var splashInterstitialEnabled: Boolean = true

    var splashNativeEnabled: Boolean = true

    var homeNativeEnabled: Boolean = true

    var homeBannerEnabled: Boolean = true

    var cutterNativeEnabled: Boolean = true

    var mergeNativeEnabled: Boolean = true

    var mixNativeEnabled: Boolean = true

    var converterNativeEnabled: Boolean = true

    var recorderNativeEnabled: Boolean = true

    var filesNativeEnabled: Boolean = true

    var savedNativeEnabled: Boolean = true

    var languageNativeEnabled: Boolean = true

    var onboardingNativeEnabled: Boolean = true

    var interstitialClickCount: Int = 2

    var backPressAdCount: Int = 2

    var splashNativeLayout: Int = 11

    var homeNativeLayout: Int = 11

    var cutterNativeLayout: Int = 11

    var mergeNativeLayout: Int = 11

    var mixNativeLayout: Int = 11

    var converterNativeLayout: Int = 11

    var recorderNativeLayout: Int = 11

    var filesNativeLayout: Int = 11

    var savedNativeLayout: Int = 11

    var languageNativeLayout: Int = 11

    var splashCtaColor: String = "#E5642D"

    var homeCtaColor: String = "#E5642D"

    var nativeCtaColor: String = "#E5642D"

    var bannerCtaColor: String = "#E5642D"

    var appOpenAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var splashInterstitialAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var interstitialAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var splashNativeAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var homeNativeAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var nativeAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var bannerAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var collapsibleBannerAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var rewardedAdId: String = "ca-app-pub-0000000000000000/0000000000"

    var exitNativeId: String = "ca-app-pub-0000000000000000/0000000000"

    var exitNativeEnabled: Boolean = true

    var exitNativeType: Int = 11

    var exitNativeCtaColor: String = "#E5642D"

    /** 0: no banner, 1: a plain banner, 2: a collapsible one. */
    var banner: Int = 1

    /** The ad unit of the interstitial that MyApp's AdLoader loads at start. */
    @JvmField
    var defaultConfig: String = interstitialAdId

    val navOptions: NavOptions get() = fadeAnimOptions

    fun log(message: String) {
        Log.d("AUDIO EDITOR TAG", message)
    }

    /** A paid ad event's value, reported in micros of the ad's currency. */
    fun revenueCalculate(valueMicros: Long, adType: String) {
        log("ad revenue $adType: ${valueMicros / 1_000_000.0}")
    }

    fun setOnSafeClickListener(view: View, action: () -> kotlin.Unit) {
        setDebouncedClick(view, action)
    }

    val signatureComparator = p0.b_2(0)

    val NO_VALUE = ha.a_2("NO_VALUE", 4, 0)

    val defaultCallback = m4.a_2(24)

    val emptyHolder = fd.k_2(null as Any?, null as Any?, null as Any?)

    var currentHolder: fd.k_2? = null


    /**
     * getStreamMinVolume needs API 28. Earlier versions report 0, as does any failure.
     */
    fun minVolume(context: Context): Int {
        var minVolume = 0
        var audioManager: AudioManager? = null
        try {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            } else {
                0
            }
            return minVolume
        } catch (e: Exception) {
            logAny(e)
        }
        return minVolume
    }


    @Volatile
    var useResourceDrawable = true

    fun getDrawableCompat(
        context: Context,
        resourceContext: Context,
        resId: Int,
        theme: Resources.Theme?
    ): Drawable? {
        if (useResourceDrawable) {
            try {
                return getDrawableForTheme(resourceContext, resId, theme)
            } catch (e: NoClassDefFoundError) {
                // The flag is volatile and never set back. After one NoClassDefFoundError, every
                // later call on any thread goes straight to the plain Resources lookup.
                useResourceDrawable = false
            } catch (e: IllegalStateException) {
                // A drawable from another package's context is loaded through ContextCompat
                // instead. The same failure on this app's own context is rethrown.
                if (context.packageName != resourceContext.packageName) {
                    return ContextCompat.getDrawable(resourceContext, resId)
                }
                throw e
            } catch (e: Resources.NotFoundException) {
                // Fall back to loading it from the resources below
            }
        }
        // Reached on a missing resource or once the flag is cleared. A null theme falls back to
        // the resource context's theme.
        val drawable: Drawable?
        val realTheme = theme ?: resourceContext.theme
        drawable =
            resourceContext.resources.getDrawable(resId, realTheme)
        return drawable
    }


    /**
     * Returns the MediaStore _ID of the row whose DATA column equals the file's absolute path. It
     * returns 0 when no row matches, and with several matches the last one wins.
     */
    fun getAudioFileId(
        context: Context,
        fileType: String,
        file: File
    ): Long {
        val contentResolver: ContentResolver = context.contentResolver
        val uri = MediaStore.Files.getContentUri("external")
        val selection: String =
            if (fileType == "audio" || fileType == "video") MediaStore.Audio.Media.DATA else ""
        val selectionArgs = arrayOf(file.absolutePath)
        val projection = arrayOf(MediaStore.Audio.Media._ID)
        // Query the MediaStore for the audio file's unique ID
        val cursor: Cursor? = contentResolver.query(
            uri,
            if (fileType == "video") arrayOf(MediaStore.Files.FileColumns._ID) else projection,
            "$selection=?",
            selectionArgs,
            null
        )
        var libraryFileId: Long = 0
        cursor?.let {
            while (it.moveToNext()) {
                val idIndex =
                    it.getColumnIndex(if (fileType == "video") MediaStore.Files.FileColumns._ID else MediaStore.Audio.Media._ID)
                libraryFileId = it.getString(idIndex).toLong()
            }
        }
        cursor?.close()
        return libraryFileId
    }


    @SuppressLint("Range")
    @Throws(PackageManager.NameNotFoundException::class)
    fun fetchFontInfo(
        context: Context,
        request: FontRequest
    ): FontsContractCompat.FontFamilyResult {
        val packageManager = context.packageManager
        val resources: Resources = context.getResources()
        val providerAuthority: String = request.providerAuthority
        val providerInfo = packageManager.resolveContentProvider(providerAuthority, 0)
            ?: throw PackageManager.NameNotFoundException(
                "No package found for authority: "
                        + providerAuthority
            )
        if (providerInfo.packageName != request.providerPackage) {
            throw PackageManager.NameNotFoundException(
                "Found content provider "
                        + providerAuthority
                        + ", but package was not "
                        + request.providerPackage
            )
        }
        val packageInfo: PackageInfo = packageManager.getPackageInfo(
            providerInfo.packageName,
            PackageManager.GET_SIGNATURES
        )
        val signatures = ArrayList<ByteArray>()
        for (signature in packageInfo.signatures!!) {
            signatures.add(signature.toByteArray())
        }

        // Both lists are sorted with the same comparator. The element-by-element check below
        // therefore ignores the order in which the package manager or the request lists the
        // signatures.
        Collections.sort(signatures, signatureComparator)
        val requestCertificatesArray: List<List<ByteArray>> = request.certificates
            ?: FontResourcesParserCompat.readCerts(
                resources, request.certificatesArrayResId
            )

        // Stays true unless one certificate set matches the provider's signatures
        var signatureMismatch = true
        // One certificate set is enough. It must have exactly as many entries as the provider has
        // signatures and match each one byte for byte.
        outerLoop@ for (i in requestCertificatesArray.indices) {
            val requestSignaturesList = ArrayList(requestCertificatesArray[i])
            Collections.sort(requestSignaturesList, signatureComparator)
            if (signatures.size != requestSignaturesList.size) {
                continue
            }
            for (j in signatures.indices) {
                if (!Arrays.equals(signatures[j], requestSignaturesList[j])) {
                    continue@outerLoop
                }
            }
            signatureMismatch = false
            break
        }
        // A mismatch returns no fonts at all, and the provider is never queried.
        if (signatureMismatch) return FontsContractCompat.FontFamilyResult(FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES, null)

        val selection = "query = ?"
        val uri = Uri.Builder()
            .scheme("content")
            .authority(providerInfo.authority)
            .build()
        val filesUri = Uri.Builder()
            .scheme("content")
            .authority(providerInfo.authority)
            .appendPath("file")
            .build()
        var cursor: Cursor? = null
        val contentResolver = context.contentResolver
        // The client is closed in the finally block. A null client or a RemoteException leaves the
        // cursor null, and the method still reports STATUS_OK with an empty font array.
        val client = contentResolver.acquireUnstableContentProviderClient(uri)
        val resCodes: MutableList<FontsContractCompat.FontInfo> = ArrayList()
        try {
            val projection = arrayOf(
                "_id",
                "file_id",
                "font_ttc_index",
                "font_variation_settings",
                "font_weight",
                "font_italic",
                "result_code"
            )
            val selectionArgs = arrayOf(request.query)
            cursor = if (client == null) {
                null
            } else {
                try {
                    client.query(
                        uri,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null
                    )
                } catch (e: RemoteException) {
                    Log.w(
                        "FontsProvider",
                        "Unable to query the content provider",
                        e
                    )
                    null
                }
            }

            if (cursor != null && cursor.count > 0) {
                val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                val idColumnIndex = cursor.getColumnIndex("_id")
                val fileIdColumnIndex =
                    cursor.getColumnIndex("file_id")
                val ttcIndexColumnIndex =
                    cursor.getColumnIndex("font_ttc_index")
                val weightColumnIndex = cursor.getColumnIndex(
                    "font_weight"
                )
                val italicColumnIndex = cursor.getColumnIndex("font_italic")
                // Columns the provider leaves out fall back to result code 0, TTC index 0, weight
                // 400 and not italic.
                while (cursor.moveToNext()) {
                    val resultCode =
                        if (resultCodeColumnIndex != -1)
                            cursor.getInt(resultCodeColumnIndex) else 0
                    val ttcIndex =
                        if (ttcIndexColumnIndex != -1)
                            cursor.getInt(ttcIndexColumnIndex) else 0
                    val fileUri: Uri = if (fileIdColumnIndex == -1) ContentUris.withAppendedId(
                        uri, cursor.getLong(idColumnIndex)
                    ) else ContentUris.withAppendedId(
                        filesUri, cursor.getLong(fileIdColumnIndex)
                    )
                    val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                    val italic = italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1
                    resCodes.add(
                        FontsContractCompat.FontInfo(
                            fileUri
                        , ttcIndex, weight, italic, resultCode))
                }
            }
        } finally {
            cursor?.close()
            client?.close()
        }

        return FontsContractCompat.FontFamilyResult(
            FontsContractCompat.FontFamilyResult.STATUS_OK,
            resCodes.toTypedArray()
        )
    }

    /**
     * Three outcomes are possible: the copied file's absolute path, "" when the resolver returns
     * no stream, or "Error!" when the copy throws. Callers must tell these apart. An exception
     * from openInputStream itself is not caught here.
     */
    fun copyUriToTempFile(context: Context, audioUri: Uri): String {
        var path = ""
        val contentResolver: ContentResolver = context.getContentResolver()
        val inputStream: InputStream? = contentResolver.openInputStream(audioUri)
        inputStream?.let {
            try {
                val tempFile = context.tempAudioFile()
                val outputStream = FileOutputStream(tempFile)
                inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
                outputStream.close()
                inputStream.close()
                path = tempFile.absolutePath
                Log.d("TAG", path)
                return path
            } catch (e: Exception) {
                return "Error!"
            }
        }
        return path
    }


    fun fileLength(path: String): Long {
        val file = File(path)
        if (file.exists()) {
            return file.length()
        }
        return -1 // Return -1 when the file does not exist
    }


    fun String.toUri(): Uri = Uri.parse(this)

    /**
     * Uses the system display density rather than a context's, and truncates. For example, 3 dp at
     * density 2.75 gives 8 px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * A null message logs the text "null".
     */
    fun logAny(msg: Serializable?) {
        Log.d("find", msg.toString())
    }

    fun fileInfoText(file: File): String {
        // A MB string containing "0.00" is replaced by KB. For example, 4000 bytes gives "3.91KB".
        var fileSize = "${sizeMb(file.length())}MB"
        if (fileSize.contains("0.00")) fileSize = "${sizeKb(file.length())}KB"
        val timestamp = file.extension
        val mediaDuration = fileDurationMs(file.path)
        return "${formatTime(mediaDuration.toInt())}  |  $fileSize  |  $timestamp"
    }


    /**
     * Keeps the trimmed text before the first "|", so "song.mp3 | 3MB" gives "song.mp3".
     */
    fun trimPipes(text: String): String =
        text.substringBefore("|").removeSuffix("|").trim()

    fun publicStorageDir(): String {
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor")
        Log.d("AUDIO EDITOR TAG", "getStorageDir: AudioEditor")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return storageDir.path
    }


    fun moveFileToPublic(context: Context, path: String,fileName: String,extension:String) {
        val srcFile = File(path)
        val destDir = File(publicStorageDir())
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        val destFile = File(destDir,"$fileName.$extension")
        val newFile = File(destFile.absolutePath)
        // renameTo does not copy, so a move across storage volumes fails and leaves the source in
        // place. The media scan runs only after a successful move.
        if (srcFile.renameTo(newFile)) {
            println("File moved successfully to: ${destFile.absolutePath}")
            scanFile(context, newFile) // Update media scanner
            newFile.setLastModified(System.currentTimeMillis())
        } else {
            println("Failed to move the file")
        }
    }

    /**
     * mkdir is enough here because publicStorageDir has already created the parent.
     */
    fun moveRecorderFileToPublic(context: Context, path: String,fileName: String,extension:String) {
        val srcFile = File(path)
        val destDir = File(publicStorageDir(),"AudioRecorder")
        if (!destDir.exists()) {
            destDir.mkdir()
        }
        val destFile = File(destDir, "$fileName.$extension")
        val newFile = File(destFile.absolutePath)
        Log.d("testing tag wtfffff", "moveRecorderFileFromPrivateToPublicDirectory: \n ssss ${srcFile.absoluteFile} \n ttttttt ${destFile.absolutePath}")
        if (srcFile.renameTo(newFile)) {
            println("File moved successfully to: ${destFile.absolutePath}")
            scanFile(context, newFile) // Update media scanner
            newFile.setLastModified(System.currentTimeMillis())
        } else {
            println("Failed to move the file")
        }
    }


    /**
     * Stores lastUpdateTime so writeProfile can tell this install already has its profile. A write
     * failure is ignored and only causes a rewrite later.
     */
    fun writeProfileTimestamp(packageInfo: PackageInfo, filesDir: File) {
        val file = File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
        try {
            DataOutputStream(FileOutputStream(file)).use { out ->
                out.writeLong(packageInfo.lastUpdateTime)
            }
        } catch (e: IOException) {
            // Disregard any error that may happen while trying to write the file.
        }
    }

    /**
     * Copies dexopt/baseline.prof from the assets, transcoded, into
     * /data/misc/profiles/cur/0/<package>/primary.prof. Every path, early returns included, ends
     * with one f4.j_2.c call. Its second argument is true only when a forced run actually wrote
     * bytes.
     */
    fun writeProfile(context: Context, executor: Executor, diagnostics: ProfileInstaller.DiagnosticsCallback, forceWriteProfile: Boolean) {
        val applicationContext = context.applicationContext
        val packageName = applicationContext.packageName
        val applicationInfo = applicationContext.applicationInfo
        val assets = applicationContext.assets
        val apkName = File(applicationInfo.sourceDir).name
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // Without package info there is no lastUpdateTime to compare, so the run stops here.
            diagnostics.onResultReceived(7, e)
            f4.j_2.c(context, false)
            return
        }
        val filesDir = context.filesDir
        // Unless forced, a stored lastUpdateTime equal to the installed package's means this
        // install already got its profile, so the work is skipped.
        if (!forceWriteProfile) {
            val timestampFile = File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
            var alreadyWritten = false
            if (timestampFile.exists()) {
                try {
                    val lastUpdateTime = DataInputStream(FileInputStream(timestampFile)).use { it.readLong() }
                    alreadyWritten = lastUpdateTime == packageInfo.lastUpdateTime
                    if (alreadyWritten) {
                        diagnostics.onResultReceived(2, null)
                    }
                } catch (e: IOException) {
                    // An unreadable timestamp means the profile gets written again
                }
            }
            if (alreadyWritten) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.packageName)
                f4.j_2.c(context, false)
                return
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.packageName)
        val sdkInt = Build.VERSION.SDK_INT
        val curProfile = File(File("/data/misc/profiles/cur/0", packageName), "primary.prof")
        val writer = f4.a_2(assets, executor, diagnostics, apkName, curProfile)
        val desiredVersion = writer.d
        var supportsAot = false
        // When writer.d is null, the SDK level is reported and nothing is written.
        if (desiredVersion != null) {
            // The profile file must already be writable or be creatable here. Otherwise writing is
            // skipped and reported.
            if (curProfile.exists()) {
                if (!curProfile.canWrite()) {
                    writer.b(4, null)
                } else {
                    supportsAot = true
                }
            } else {
                try {
                    curProfile.createNewFile()
                    supportsAot = true
                } catch (e: IOException) {
                    writer.b(4, null)
                }
            }
            if (supportsAot) {
                // writer.g gates the later stages, and each of them throws IllegalStateException
                // if it was not set.
                writer.g = true
            }
        } else {
            writer.b(3, sdkInt)
        }

        var written = false
        if (supportsAot) {
            val assetManager = writer.a
            val readDiagnostics = writer.c
            if (!writer.g) {
                throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
            }
            val profileMagic = j1_2.e
            if (desiredVersion != null) {
                // Read the baseline profile from the assets
                val stream: FileInputStream? = try {
                    writer.a(assetManager, "dexopt/baseline.prof")
                } catch (e: FileNotFoundException) {
                    readDiagnostics.onResultReceived(6, e)
                    null
                } catch (e: IOException) {
                    readDiagnostics.onResultReceived(7, e)
                    null
                }
                if (stream != null) {
                    var profile: Array<f4.b_2>? = null
                    try {
                        // The asset must start with a 4-byte magic equal to j1_2.e, followed by 4
                        // bytes handed to j1_2.q. A bad magic is reported and leaves the profile
                        // null.
                        if (!Arrays.equals(profileMagic, sc.b_2.M(stream, 4))) {
                            throw IllegalStateException("Invalid magic")
                        }
                        profile = j1_2.q(stream, sc.b_2.M(stream, 4), writer.f)
                    } catch (e: IOException) {
                        readDiagnostics.onResultReceived(7, e)
                    } catch (e: IllegalStateException) {
                        readDiagnostics.onResultReceived(8, e)
                    } finally {
                        // The stream is closed whether parsing succeeded or not.
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            readDiagnostics.onResultReceived(7, e)
                        }
                    }
                    writer.h = profile
                }
                val profile = writer.h
                if (profile != null) {
                    // On API 25 and 31 to 34, the profile is merged with dexopt/baseline.profm
                    // before use.
                    val requiresMetadata = when (Build.VERSION.SDK_INT) {
                        25, 31, 32, 33, 34 -> true
                        else -> false
                    }
                    if (requiresMetadata) {
                        try {
                            val metadataStream = writer.a(assetManager, "dexopt/baseline.profm")
                            metadataStream?.use {
                                if (!Arrays.equals(j1_2.f, sc.b_2.M(it, 4))) {
                                    throw IllegalStateException("Invalid magic")
                                }
                                writer.h = j1_2.n(it, sc.b_2.M(it, 4), desiredVersion, profile)
                            }
                        } catch (e: FileNotFoundException) {
                            // A missing metadata file keeps the profile without it.
                            readDiagnostics.onResultReceived(9, e)
                        } catch (e: IOException) {
                            readDiagnostics.onResultReceived(7, e)
                        } catch (e: IllegalStateException) {
                            // A corrupt metadata file discards the whole profile, so nothing is
                            // written on this run.
                            writer.h = null
                            readDiagnostics.onResultReceived(8, e)
                        }
                    }
                }
            }

            // Transcode the profile into the device's format
            val transcodeDiagnostics = writer.c
            val profileData = writer.h
            if (profileData != null) {
                val targetVersion = writer.d
                if (targetVersion != null) {
                    if (!writer.g) {
                        throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                    }
                    try {
                        ByteArrayOutputStream().use { stream ->
                            stream.write(profileMagic)
                            // The output holds the same magic, then the target version, then the
                            // transcoded body.
                            stream.write(targetVersion)
                            if (!j1_2.t(stream, targetVersion, profileData)) {
                                transcodeDiagnostics.onResultReceived(5, null)
                                writer.h = null
                            } else {
                                writer.i = stream.toByteArray()
                            }
                        }
                    } catch (e: IOException) {
                        transcodeDiagnostics.onResultReceived(7, e)
                    } catch (e: IllegalStateException) {
                        transcodeDiagnostics.onResultReceived(8, e)
                    }
                    // The parsed profile is cleared on every path once transcoding was tried; only
                    // the bytes in writer.i carry on.
                    writer.h = null
                }
            }

            // Write the transcoded profile to the current profile file
            val transcoded = writer.i
            if (transcoded != null) {
                if (!writer.g) {
                    throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                }
                try {
                    ByteArrayInputStream(transcoded).use { input ->
                        FileOutputStream(writer.e).use { output ->
                            val buffer = ByteArray(512)
                            // Copies in 512-byte chunks; read returns -1 once the array is
                            // exhausted.
                            while (true) {
                                val read = input.read(buffer)
                                if (read <= 0) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            writer.b(1, null)
                        }
                    }
                    written = true
                } catch (e: FileNotFoundException) {
                    writer.b(6, e)
                } catch (e: IOException) {
                    writer.b(7, e)
                } finally {
                    // Both buffers are dropped whether or not the write succeeded.
                    writer.i = null
                    writer.h = null
                }
            }
            // The timestamp is recorded only after a successful write, so a failure is retried on
            // the next non-forced run.
            if (written) {
                writeProfileTimestamp(packageInfo, filesDir)
            }
        }
        f4.j_2.c(context, written && forceWriteProfile)
    }

    fun scanFile(context: Context, file: File) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    fun scanMusicDir(context: Context) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data =  Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC))
        context.sendBroadcast(intent)
    }


    fun requestRenameAccess(context: Context, activity: FragmentActivity, file: File, renameFileLauncher: ActivityResultLauncher<IntentSenderRequest>, contentType: String, it: Uri) {
        // Does nothing below API 30, where MediaStore.createWriteRequest is not available.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
            val audioFileId = getAudioFileId(context, contentType, file)
            val uriList =ArrayList<Uri>()
            // contentType must be "audio" or "video". Anything else makes uri null, and the !!
            // below throws.
            val uri = when (contentType) {
                "audio" -> ContentUris.withAppendedId(
                    MediaStore.Audio.Media.getContentUri(
                        "external"),
                    audioFileId
                )
                "video" -> ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri("external"),
                    audioFileId
                )
                else -> null
            }
            uriList.add(uri!!)
            val editPendingIntent = MediaStore.createWriteRequest(context.contentResolver, uriList)
            try {
                val intentSender = editPendingIntent.intentSender
                renameFileLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }

        }
    }
    /**
     * " My Song.v2 " becomes "my_song_v2". Lowercasing uses the device locale, so results can
     * differ between locales.
     */
    fun String.sanitizeFileName(): String {
        return trim().lowercase(Locale.getDefault()).replace(' ', '_').trim().lowercase(Locale.getDefault()).replace('.', '_').trim()
    }



fun hide(view: View?) { view?.visibility = View.GONE }
    fun invisible(view: View?) { view?.visibility = View.INVISIBLE }
    fun show(view: View?) { view?.visibility = View.VISIBLE }

    /**
     * A network counts only if it uses Wi-Fi, cellular or Ethernet. Validated internet access is
     * not checked. With no active network, the capabilities are null and the result is false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.let {
            val network = it.activeNetwork
            val networkCapabilities = it.getNetworkCapabilities(network)
            return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        }
        return false
    }


    /**
     * Wrapping the context in the given theme makes theme attributes inside the drawable resolve
     * against that theme. Without a theme, the context is used as is.
     */
    fun getDrawableForTheme(context: Context, resId: Int, theme: Resources.Theme?): Drawable? =
        AppCompatResources.getDrawable(theme?.let { ContextThemeWrapper(context, it).apply { applyOverrideConfiguration(it.resources.configuration) } } ?: context, resId)

    var adStatistics: i3_2? = null



    fun createSharedFlow(
        replay: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): MutableSharedFlow<Unit> {
        return createSharedFlow(
            replay,
            extraBufferCapacity = 0,
            onBufferOverflow
        )
    }

    fun createSharedFlow(
        replay: Int,
        extraBufferCapacity: Int,
        onBufferOverflow: BufferOverflow
    ): MutableSharedFlow<Unit> {
        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
        // With no replay and no extra capacity there is nothing to drop, so in that case only
        // SUSPEND is accepted.
        require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
            "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
        }
        val bufferCapacity0 = replay + extraBufferCapacity
        // replay + extraBufferCapacity can wrap past Int.MAX_VALUE to a negative sum, as with
        // Int.MAX_VALUE + 1. A negative result is taken as an unbounded buffer of Int.MAX_VALUE.
        val bufferCapacity = if (bufferCapacity0 >= 0) bufferCapacity0 else Int.MAX_VALUE // coerce to MAX_VALUE on overflow
        return MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
    }

    /**
     * The completion callback ignores its result, so callers get no signal when scanning ends.
     */
    fun scanFileMedia(context:Context, file: File) {
        MediaScannerConnection.scanFile(context,
            arrayOf(file.absolutePath), null
        ) { path: String?, uri: Uri? ->

        }
    }

    /**
     * Rounds to one decimal with Locale.US, so the "." separator always parses back; 1.26f becomes
     * 1.3f. 2.5f is returned only if that round trip throws.
     */
    fun parseFloatOrDefault(value: Float): Float {
        try {
            return String.format(Locale.US, "%.1f", value).toFloat()
        } catch (e: NumberFormatException) {
        } catch (e: Exception) {
            logAny(e)
        }
        return 2.5f
    }

    /**
     * Clicks are debounced with a 600 ms window.
     */
    fun setDebouncedClick(view: View, action: () -> kotlin.Unit) {
        view.setOnClickListener(DebouncedClickListener(600L, action))
    }


    /**
     * Does nothing when no controller is stored under that tag or its d flag is already set.
     */
    fun attachSavedState(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) {
        val controller = viewModel.tagOf("androidx.lifecycle.savedstate.vm.tag") as t0_2?
        if (controller != null && !controller.d) {
            controller.a(lifecycle, registry)
            performRestoreWhenReady(lifecycle, registry)
        }
    }

    fun createSavedStateViewModel(registry: SavedStateRegistry, lifecycle: Lifecycle, key: String, defaultArgs: Bundle?): t0_2 {
        val savedStateHandle = SavedStateHandle.createHandle(registry.consumeRestoredStateForKey(key), defaultArgs)
        val controller = t0_2(key, savedStateHandle)
        controller.a(lifecycle, registry)
        performRestoreWhenReady(lifecycle, registry)
        return controller
    }

    /**
     * States other than INITIALIZED and STARTED-or-later defer the call by adding g_2 as an
     * observer instead.
     */
    fun performRestoreWhenReady(lifecycle: Lifecycle, registry: SavedStateRegistry) {
        val currentState = (lifecycle as LifecycleRegistry).currentState
        if (currentState == Lifecycle.State.INITIALIZED || currentState >= Lifecycle.State.STARTED) {
            registry.runOnNextRecreation(SavedStateOnRecreation::class.java)
        } else {
            lifecycle.addObserver(g_2(lifecycle, registry))
        }
    }

    fun Context.shareWithApps(onReady: ((List<AppDetail>) -> Unit)) {
        val pm = packageManager
        val intent = Intent(Intent.ACTION_SEND).apply { type = "audio/*" }
        val activities = pm.queryIntentActivities(intent, 0)
        // Keeps one entry per package, the first activity that package lists. The result order is
        // random on every call.
        val uniquePackageActivities =
            activities.distinctBy { it.activityInfo.packageName }
        val apps = uniquePackageActivities.map { info ->
            AppDetail(
                info.loadLabel(pm).toString(),
                info.loadIcon(pm),
                info.activityInfo.packageName,
                info.activityInfo.name
            )
        }.toSet()
        onReady(apps.shuffled())
    }

    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity, editText: EditText?) {
        Log.d("AUDIO EDITOR TAG", "Keyboard: asfaafafafaf")

        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        if (editText == null) {
            imm.hideSoftInputFromWindow(
                view.windowToken, 0
            )
        } else imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun FragmentActivity.shareAudio(trimmedAudioPath:String? = null,packName: String? = null,croppedAudioPath:String? = null) {
        try{
            var audioUri: Uri? = null
            var croppedAudioUri: Uri? = null
            if (trimmedAudioPath != null) {
                // The authority "<packageName>.provider" must match a FileProvider declared by the
                // app, and the files must lie inside its configured paths. Otherwise getUriForFile
                // throws, and the share is only logged.
                audioUri = FileProvider.getUriForFile(this, "${packageName}.provider", File(trimmedAudioPath))
                // A cropped path is used only together with a trimmed path.
                if (croppedAudioPath != null) {
                    croppedAudioUri = FileProvider.getUriForFile(this, "${packageName}.provider", File(croppedAudioPath))
                }
            }
            if (audioUri!=null){
                val intent = Intent()
                // Two files go out as ACTION_SEND_MULTIPLE with a list in EXTRA_STREAM; one file
                // goes out as ACTION_SEND with a single Uri.
                when (croppedAudioPath) {
                    null -> {
                        intent.action = Intent.ACTION_SEND
                    }

                    else -> {
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                    }
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                intent.type = "audio/*"
                val uriList = ArrayList<Uri>()
                if (croppedAudioPath != null){
                    uriList.add(audioUri)
                    uriList.add(croppedAudioUri!!)
                    intent.putExtra(Intent.EXTRA_STREAM, uriList)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                else{
                    intent.putExtra(Intent.EXTRA_STREAM, audioUri)
                }
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                if (packName == null) {
                    startActivity(intent)
                } else {
                    // When a target app is given and it cannot handle the intent, startActivity
                    // throws and the exception is only logged.
                    intent.setPackage(packName)
                    startActivity(intent)
                }
            }
            if (audioUri == null) {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }catch (ex: Exception){
            AppUtils.logAny(ex)
        }

    }

    fun FragmentActivity.shareTextOnly(content: String? = null,packName: String? = null) {
        if (content != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            if (packName == null) {
                startActivity(intent)
            } else {
                intent.setPackage(packName)
                startActivity(intent)
            }
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("DefaultLocale")
    fun formatDuration(durationInMillis: Long): String {
        // Minutes are not folded into hours, so 3725000 ms gives "62:05".
        val minutes = durationInMillis / 60000
        val seconds = (durationInMillis % 60000) / 1000
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Falls back to MediaMetadataRetriever on any failure, and the player is released on both
     * paths.
     */
    fun fileDurationMs(filePath: String): Long {
        var duration: Long = 0
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.prepare()
            duration = mediaPlayer.duration.toLong()
            mediaPlayer.release()
        } catch (e: IOException) {
            return durationFromPlayer(filePath, mediaPlayer)
        } catch (e: IllegalStateException) {
            return durationFromPlayer(filePath, mediaPlayer)
        } catch (e: Exception) {
            return durationFromPlayer(filePath, mediaPlayer)
        }
        return duration
    }

    fun durationFromPlayer(
        filePath: String,
        mediaPlayer: MediaPlayer
    ): Long {
        try {
            // The caller's player is released first, since the fallback no longer needs it.
            mediaPlayer.release()
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(filePath)
            val durationStr =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            mediaMetadataRetriever.release()
            if (durationStr != null) {
                return durationStr.toLong()
            }
        } catch (ex: IOException) {
        } catch (ex: IllegalStateException) {
            mediaPlayer.release()
        } catch (ex: Exception) {
            mediaPlayer.release()
        }
        // 1000 ms is returned when neither source yields a duration.
        return 1000
    }

    /**
     * Returns a new temp file in the app's files directory,
     * named "temp_audio_<time>.mp3".
     */
    fun Context.tempAudioFile() = File(
        filesDir, "temp_audio_${timestamp()}.mp3"
    )

    /**
     * Clears only the external Music files directory; files from tempAudioFile live in filesDir
     * and are not touched. File.delete fails on a non-empty directory, so such subdirectories
     * stay.
     */
    fun deleteTempFiles(context: Context) {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        directory?.listFiles()?.forEach { it.delete() }
    }

    fun FragmentActivity.bitrateString(): String {
        val sharedPref =
            getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        val recordingBitrate = sharedPref?.getString(
            "bitrateValue",
            null
        ) ?: "128kbs"
        // Takes the first run of digits, so "320kbps" becomes "320k". A stored value without
        // digits gives "128k", as does a missing one through the "128kbs" default.
        val bitrateNumberString: String? = extractNumberFromString(recordingBitrate)
        return if (bitrateNumberString != null) "${bitrateNumberString}k" else "128k"
    }

    private fun extractNumberFromString(input: String): String? {
        val pattern: Pattern = Pattern.compile("\\d+") // "\\d+" matches one or more digits
        val matcher: Matcher = pattern.matcher(input)
        return if (matcher.find()) {
            matcher.group() // Extracts the matched digits as a string
        } else {
            null // No number found in the string
        }
    }

    /**
     * 30000 ms into 120000 ms gives 25.0. With a duration of 0, the float division gives NaN or
     * Infinity instead of throwing.
     */
    fun MediaPlayer.progressPercent(): Float = currentPosition.toFloat() / duration * 100f

    fun Context.createTempFile(ext: String, customName: String? = null): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and File then
        // treats the name as a relative path.
        val directory = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        directory?.mkdirs()
        // A custom name replaces the whole timestamped name.
        val fileName = when (val name = customName) {
            null -> "temp_audio_${timestamp()}.$ext"
            else -> "$name.$ext"
        }
        return File(directory, fileName)
    }
    /**
     * withTimeStamp adds the timestamp, and the extension is lowercased. For example, ("rec",
     * "M4A", true) gives rec_14_03_07_042.m4a.
     */
    fun Context.createRecordingFile(filename: String, ext: String, withTimeStamp: Boolean = false): File {
        val directory = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        directory?.mkdirs()
        val finalExt = ext.lowercase()
        val recordingFileName = when {
            withTimeStamp -> ("${filename}_${timestamp()}.${finalExt}")
            else -> "${filename}.${finalExt}"
        }
        return File(directory, recordingFileName)
    }

    /**
     * There is no date part, so names repeat every day, and two calls in the same millisecond
     * collide. For example, 14:03:07.042 gives "14_03_07_042".
     */
    fun timestamp(): String = SimpleDateFormat("HH_mm_ss_SSS").format(Date())


    fun startBackgroundWork() {
        val backgroundScope = CoroutineScope(Dispatchers.Main)
        backgroundScope.launch {
            withContext(Dispatchers.IO) {
            }
        }
    }

    private const val task = 55L

    /**
     * Each step waits task (55 ms). 90 / 55 is 1 in integer division, so the loop runs 32 steps,
     * about 1.8 s. The job is stored in job so it can be cancelled.
     */
    fun updateSavingDialog(dBinding: SavingDialogBinding,message:String) {
        Log.d("AUDIO EDITOR TAG", "updateSavingDialog: ")
        val totalDuration = 90L
        val length = totalDuration / task
        job = CoroutineScope(Dispatchers.Main).launch {
            for (i in 0..(length+30)) {
                val progress = (i.toFloat() / (length + 30)) * 100f
                dBinding.progressBar.progress = progress.toInt()
                dBinding.savingText.text = "Saving ${progress.toInt()} %"
                delay(task)
            }
        }
    }

    /**
     * Below API 28, and on any failure, this reports 0.
     */
    fun maxVolume(context: Context): Int {
        var maxVolume = 0
        try {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            maxVolume =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                } else {
                    0
                }
            return maxVolume
        } catch (e: Exception) {
            logAny(e)
        }
        return maxVolume
    }


    fun Context.setAlbumArt(id: Long) {
        val albumArtUri = ContentUris.withAppendedId(
            "content://media/external/audio/albumart".toUri(),
            id
        )
        try {
            val inputStream: InputStream? =
                contentResolver.openInputStream(albumArtUri)
            BitmapFactory.decodeStream(inputStream)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 1536 bytes gives "1.50". The decimal separator follows the default locale.
     */
    fun sizeKb(size: Long): String {
        val df = String.format("%.2f", size / 1024.0)
        return "$df"
    }


    /**
     * 1572864 bytes gives "1.50". The decimal separator follows the default locale.
     */
    fun sizeMb(size: Long): String {
        val mb = 1024L * 1024 // bytes in a megabyte
        val df = String.format("%.2f", size.toDouble() / mb)
        return "$df"
    }
    /**
     * Cuts at the first dot, so "mix.v2.mp3" gives "mix".
     */
    fun stripExtension(fileName: String): String {
        return fileName.substringBefore(".")
    }

    /**
     * Hours are not wrapped at 24. For example, 3725000 ms gives "01:02:05".
     */
    fun formatTime(timeMs: Int): String {
        val durationHr: Long = TimeUnit.MILLISECONDS.toHours(timeMs.toLong())
        val durationMin: Long = TimeUnit.MILLISECONDS.toMinutes(timeMs.toLong()) % 60
        val durationSec: Long = TimeUnit.MILLISECONDS.toSeconds(timeMs.toLong()) % 60
        var durationStr = ""
        durationStr += String.format("%02d:", durationHr)
        durationStr += String.format("%02d:", durationMin)
        durationStr += String.format("%02d", durationSec)

        return durationStr
    }
    /**
     * The arguments are joined with single spaces into one command string. onFinish(false) is
     * called here only when starting the command throws.
     */
    fun Array<String>.runCommand(onFinish: (Boolean) -> Unit)
    {
        try {
            FFmpegKit.executeAsync(joinToString(separator = " ")) { session -> onFinish(ReturnCode.isSuccess(session.returnCode)) }
        } catch (e: Exception) {
            Log.d("AudioEditor", "exception: $e")
            onFinish.invoke(false)
        }
    }
    /**
     * The try covers only the launch; an exception thrown inside the coroutine does not reach the
     * catch. A result with a null path never reaches the callback.
     */
    fun runOnDatabase(cmd: Array<String>, callback: AudioGenerationListener)
    {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                ExecuteCommandTask(inputPaths = cmd){ value, path ->

                    if (value) {
                        path?.let { callback.onSuccess(it) }
                    } else {
                        path?.let { callback.onFailure(it) }
                    }
                }
                    .execute()
            }
        } catch (e: Exception) {
            Log.d("AudioEditor", "exception: $e")
            callback.onFailure("Exception: $e")
        }
    }

     fun requestDeleteAccess(context: Context, activity: FragmentActivity, file: File, deleteFileLauncher: ActivityResultLauncher<IntentSenderRequest>, fileType: String) {
        // Does nothing below API 30, where MediaStore.createDeleteRequest is not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val audioFileId = getAudioFileId(context, fileType, file)
            val uriList =ArrayList<Uri>()
            // fileType must be "audio" or "video". Anything else makes uri null, and the !! below
            // throws.
            val uri = when (fileType) {
                "audio" -> ContentUris.withAppendedId(
                    MediaStore.Audio.Media.getContentUri("external"),
                    audioFileId
                )
                 "video" -> ContentUris.withAppendedId(
                     MediaStore.Video.Media.getContentUri("external"),
                     audioFileId
                 )
                else -> null
            }
            uriList.add(uri!!)
            val editPendingIntent = MediaStore.createDeleteRequest(context.contentResolver, uriList)
            try {
                val intentSender = editPendingIntent.intentSender
                deleteFileLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }

        }
    }

    fun deleteFileLogged(f1: File) {
        if (f1.exists()) {
            if (f1.delete()) {
                println("File ${f1.path} deleted successfully.")
            } else {
                println("Failed to delete ${f1.path}.")
            }
        } else {
            println("File ${f1.path} does not exist.")
        }
    }

     /**
      * Removing the layout from its parent lets it be attached again elsewhere. Both arguments may
      * be null.
      */
     fun dismissAndRemove(dialog: AlertDialog?, layout: ConstraintLayout?) {
        dialog?.dismiss()
        val parent = layout?.parent as? ViewGroup
        parent?.removeView(layout)
    }

    fun showKeyboard(activity: FragmentActivity, editText: EditText?) {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        Log.d("AUDIO EDITOR TAG", "Keyboard: dfdfdfdfdfdfdfd")
    }

    /**
     * Posting to the main looper lets any thread call this, since a Toast needs a looper thread to
     * show.
     */
    fun Context.postToMainThread(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Returns one of three fixed strings: "Enter valid name", "File exists" or "File doesnot
     * exist". Callers match on this text. Both folders are created as a side effect.
     */
    fun validateFileName(enteredText: String, extension: String): String {
        var result = ""
        if (enteredText.trim().endsWith(".") || enteredText.trim() == "") {
            result = "Enter valid name"
        }
        else {
            // Uses the same sanitizing as the saved name, so " My Song " with "MP3" is checked as
            // my_song.mp3.
            val newName = enteredText.trim().sanitizeFileName()
            val destDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "AudioEditor"
            )
            val extension1 = extension.lowercase(Locale.ROOT);
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val destFile = File(destDir, "$newName.${extension1}")
            val file2 = File(publicStorageDir(), "AudioRecorder")
            val extension2 = extension.lowercase(Locale.ROOT);
            if (!file2.exists()) {
                file2.mkdirs()
            }
            val destFile2 = File(file2, "$newName.${extension2}")
            // A clash in either Downloads/AudioEditor or its AudioRecorder subfolder counts as
            // taken.
            if (destFile.exists() || destFile2.exists()) {
                result = when {
                    destFile.exists() -> "File exists"
                    destFile2.exists() -> "File exists"
                    else -> "File doesnot exist"
                }
            } else {
                result = "File doesnot exist"
            }
        }
        return result
    }


    // Members the screens call
    @JvmStatic
    fun hideView(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showToast(context: Context?, message: String) {
        context?.showToast(message)
    }

    /** Takes the dialog's content view out of its parent, so it can be set on a dialog again, then dismisses it. */
    @JvmStatic
    fun dismissDialog(dialog: Dialog?, view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
        dialog?.dismiss()
    }

    val defaultNavOptions: NavOptions get() = fadeAnimOptions

    fun formatDuration(durationInMillis: Int): String = formatDuration(durationInMillis.toLong())

    fun setOnClick(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }

    fun setSafeClickListener(view: View, action: () -> Any?) {
        setDebouncedClick(view) { action() }
    }

    fun setClickListener(view: View, confirmClickListener: () -> Any?) {
        setDebouncedClick(view) { confirmClickListener() }
    }

    @JvmStatic
    fun logException(e: Throwable) {
        e.logException()
    }

    fun logError(e: Throwable) {
        e.logException()
    }

    fun logDebug(message: String) {
        log(message)
    }

    /** The text the saved screen shows under the file: duration | size | extension. */
    @JvmStatic
    fun readMetadata(file: File): String = fileInfoText(file)

    // Members for the settings and feedback screens
    /** setOnSafeClickListener in the receiver form the settings dialogs call. */
    @JvmName("setOnSafeClickListenerOnView")
    fun View.setOnSafeClickListener(action: () -> kotlin.Unit) {
        setDebouncedClick(this, action)
    }

    /** The placement of the interstitial shown before a screen opens from settings. */
    val interstitialConfig: String get() = interstitialAdId

    // Members for the start path (splash, language, onboarding, choose interest, home)
    fun dLog(message: String) {
        Log.d("AUDIO EDITOR TAG", message)
    }

    /** The language screen's native ad: unit, switch, layout, and whether the helper hides a failed slot. */
    var languagesNative: String = nativeAdId
    var languagesNativeTablet: Boolean = true
    var sharedPreferencesNativeLanguage: Int = languageNativeLayout
    var languagesNativeAutoHandle: Boolean = true

    var onboardingNativeAdId: String = nativeAdId
    var chooseInterestNativeAdId: String = nativeAdId
    var chooseInterestNativeEnabled: Boolean = true
    var nativeAdsEnabled: Boolean = true
    val onBoardingAdEnabled: Boolean get() = onboardingNativeEnabled
    var nativeAdConfig: Int = 11
    var customNativeLayout: Int = R.layout.admob_native_seven_b

    /** Remote Config "show_choose_interest": onboarding goes through the interest picker. */
    val showChooseInterest: Boolean get() = FirebaseRemoteConfig.getInstance().getBoolean("show_choose_interest")

    /** Remote Config "ab_test_variant": 1 opens premiumSecondFragment, others premiumABTestFragment. */
    val abTestVariant: Int get() = FirebaseRemoteConfig.getInstance().getLong("ab_test_variant").toInt()
    val abTestGroup: Int get() = abTestVariant
    val premiumScreenVariant: Int get() = abTestVariant
    val premiumMode: Int get() = abTestVariant

    /** Whether onboarding tells a first launch apart through first_launch_completed. */
    var checkFirstLaunch: Boolean = true

    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    // Members for the premium screens
    /** The interstitial placement shown when a premium screen is closed. */
    var premiumInterstitialConfig: String = interstitialAdId

    /** Dismisses a dialog and detaches its reused root view so the next dialog can take it. */
    fun dismissAndRemove(dialog: android.app.Dialog?, root: View?) {
        dialog?.dismiss()
        (root?.parent as? android.view.ViewGroup)?.removeView(root)
    }

    fun cleanUpDialog(dialog: android.app.Dialog?, root: View?) {
        dismissAndRemove(dialog, root)
    }

    /** A chip's look: its background and its text colour, set together. */
    fun applyTextStyle(
        target: android.widget.TextView,
        backgroundRes: Int,
        context: Context,
        textColorRes: Int
    ) {
        target.setBackgroundResource(backgroundRes)
        target.setTextColor(ContextCompat.getColor(context, textColorRes))
    }
    // Members for the saved screen

    /** The file name without its last extension: "song.v2.mp3" gives "song.v2". */
    fun removeExtension(fileName: String): String = fileName.substringBeforeLast(".")

    fun printLog(message: Any?) = log(message.toString())

    /** Runs block when there is a context. */
    fun runOnContext(context: Context?, block: () -> Unit) {
        if (context != null) block()
    }

    /** Tells the media scanner about the public folders the saved files go to. */
    fun notifyFilesChanged(context: Context) {
        scanFile(context, File(publicStorageDir()))
        scanMusicDir(context)
    }

    /**
     * Moves the saved output into Download/AudioEditor/ under the name typed on the saved screen
     * (sanitized as validateFileName checks it); an empty name keeps the old one.
     */
    fun renameFile(context: Context, path: String, newName: String, oldName: String) {
        val name = newName.trim().ifEmpty { oldName }.sanitizeFileName()
        moveFileToPublic(context, path, name, File(path).extension)
    }

    /** As renameFile, for a recording: into Download/AudioEditor/AudioRecorder/. */
    fun renameRecording(context: Context, path: String, newName: String, oldName: String) {
        val name = newName.trim().ifEmpty { oldName }.sanitizeFileName()
        moveRecorderFileToPublic(context, path, name, File(path).extension)
    }

    /**
     * Files the recording editor's speed or trim output (RenameDialogClickListener) under the new name
     * and extension in the public storage folder's ExampleVoiceNotes/, the target that the dialog builds.
     */
    fun updateFileName(context: Context, path: String, newName: String, extension: String) {
        val destFile = File(File(publicStorageDir(), "ExampleVoiceNotes").apply { mkdirs() }, "$newName.$extension")
        if (File(path).renameTo(destFile)) {
            scanFile(context, destFile)
            destFile.setLastModified(System.currentTimeMillis())
        }
    }

    // Members for the FFmpeg commands and their files (the tools' shared path)

    /**
     * Runs one FFmpeg command in the background. The arguments are joined with single spaces, as
     * runCommand does, so a path with spaces must come quoted. The listener hears on the main
     * thread: onSuccess with the output path (the last argument) or onFailure with FFmpeg's output.
     */
    fun executeCommand(command: Array<String>, listener: AudioGenerationListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        try {
            FFmpegKit.executeAsync(command.joinToString(separator = " ")) { session ->
                mainHandler.post {
                    if (ReturnCode.isSuccess(session.returnCode)) {
                        listener.onSuccess(command.last().trim('"'))
                    } else {
                        listener.onFailure(session.failStackTrace ?: session.output)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("AudioEditor", "exception: $e")
            listener.onFailure("Exception: $e")
        }
    }

    fun executeFfmpeg(command: Array<String>, listener: AudioGenerationListener) =
        executeCommand(command, listener)

    fun runFfmpeg(command: Array<String>, listener: AudioGenerationListener) =
        executeCommand(command, listener)

    /** Runs one command of a chain; onDone runs on the main thread once it has succeeded. */
    fun executeFfmpegWithCallback(command: Array<String>, onDone: () -> Unit) {
        command.runCommand { success ->
            if (success) Handler(Looper.getMainLooper()).post { onDone() }
        }
    }

    /**
     * An output file in the app's external Music files folder, as createTempFile makes: name.ext,
     * with "_<timestamp>" added when unique. A null extension leaves the name as given.
     */
    fun createOutputFile(context: Context, name: String, extension: String?, unique: Boolean = false): File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        directory?.mkdirs()
        val baseName = if (unique) "${name}_${timestamp()}" else name
        return File(directory, if (extension == null) baseName else "$baseName.${extension.lowercase(Locale.ROOT)}")
    }

    fun getOutputFile(context: Context, extension: String, name: String?): File =
        createOutputFile(context, name ?: "audio_editor_${timestamp()}", extension)

    /** A file path for the uri: its own path, MediaStore's DATA column, or a copy in a temp file. */
    fun getPathFromUri(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0)?.let { path -> if (File(path).exists()) return path }
            }
        } catch (e: Exception) {
            logAny(e)
        }
        return copyUriToTempFile(context, uri)
    }

    /** The "duration  |  size  |  extension" line the lists and the saved screen show for a file. */

    fun getBitrate(activity: FragmentActivity): String = activity.bitrateString()

    /** Stops the saving dialog's progress run (updateSavingDialog), leaving the dialog as it is. */
    fun hideLoading() {
        job?.cancel()
    }

    // Members for the speech screens (audio to text, text to speech)
    fun visible(view: View) { view.visibility = View.VISIBLE }

    fun log(error: Throwable) = log(error.toString())

    /** The audio to text screen's native ad layout. */
    var nativeAdStyle: Int = R.layout.admob_native_seven_b

    // Members for the audio picker
    /** Makes view the dialog's content again: it leaves its old parent first (a view has one parent). */
    fun setDialogView(dialog: androidx.appcompat.app.AlertDialog?, view: View) {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        dialog?.setView(view)
    }

    /** The picker's loaders read each file's length in ms from the file itself (fileDurationMs). */
    fun getDuration(path: String): Long = fileDurationMs(path)

    fun getDurationFromPath(path: String): Long = fileDurationMs(path)

    /** Size texts of the picker rows: "1.50" for 1.5 MB / 1.5 KB (sizeMb, sizeKb). */
    fun formatSizeMb(size: Long): String = sizeMb(size)

    fun formatSizeKb(size: Long): String = sizeKb(size)

    fun formatMegabytes(size: Long): String = sizeMb(size)

    fun formatKilobytes(size: Long): String = sizeKb(size)
    // Members for the image and video pickers and Audio to video
    /** Stops the saving dialog's progress run, as hideLoading does. */
    fun stopProcessing() {
        job?.cancel()
    }

    fun setProgressText(binding: SavingDialogBinding, message: String) = updateSavingDialog(binding, message)

    fun currentTimestamp(): String = timestamp()

    fun runCommand(command: Array<String>, listener: AudioGenerationListener) = executeCommand(command, listener)

    /** A ruler value rounded to one decimal, so repeated 0.1 steps do not drift. */
    fun normalizeValue(value: Float): Float = Math.round(value * 10f) / 10f

    /** Bytes as megabytes with two decimals, as formatMb. */
    fun formatSize(bytes: Long): String = formatMb(bytes)

    /** The "duration  |  size  |  extension" line of a file, as readMetadata gives it. */
    fun getFileMetadata(file: File): String = fileInfoText(file)

    /** Shows message in the saving dialog and runs its progress (updateSavingDialog). */
    fun showProgressText(binding: SavingDialogBinding, message: String) = updateSavingDialog(binding, message)

    /** Milliseconds as FFmpeg's -ss/-to time, HH:mm:ss.SSS. */
    fun formatCommandTime(timeMs: Int): String = String.format(
        Locale.US, "%02d:%02d:%02d.%03d", timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000
    )

    fun createNamedFile(context: Context, name: String, extension: String?, unique: Boolean): File =
        createOutputFile(context, name, extension, unique)

    fun createAudioFile(context: Context, extension: String, name: String?): File = getOutputFile(context, extension, name)

    /** A file path for the source uri (getPathFromUri: a copy in a temp file when it has none). */
    fun handleSourceUri(context: Context, uri: Uri): String = getPathFromUri(context, uri)

    /** The name the user typed, trimmed and made safe as a file name. */
    fun cleanFileName(name: String): String = name.trim().sanitizeFileName()

    /** After a dialog closed: its content view is taken out of its parent so it can be shown again. */
    fun onDialogDismissed(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    @JvmName("toUriFromPath")
    fun toUri(path: String?): Uri = Uri.fromFile(File(path ?: ""))

    /** The file's size in bytes (0 when it does not exist). */
    fun getFileSizeBytes(path: String): Long = File(path).length()

    /** Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50". */
    fun formatMb(bytes: Long): String = String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0))

    /** Bytes as kilobytes with two decimals. */
    fun formatKb(bytes: Long): String = String.format(Locale.US, "%.2f", bytes / 1024.0)


    /** The file's duration in milliseconds, or null when it cannot be read. */
    fun getDurationMs(path: String): Long? = try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            retriever.release()
        }
    } catch (e: Exception) {
        null
    }
    // Members for the video to audio and blank audio screens
    /** Closes a dialog and detaches its view, so the view can be shown again. */
    fun resetViews(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    fun fileSuffix(): String = timestamp()

    /** The file name a typed name is saved under (as validateFileName checks it). */
    fun sanitizeName(name: String): String = name.trim().sanitizeFileName()

    /** An audio item for a file on disk (a step of the undo/redo list). */
    fun createAudioItem(path: String): app.audio.model2.AudioModel {
        val file = File(path)
        return app.audio.model2.AudioModel(
            0L, file, file.nameWithoutExtension, "", path, 0, file.name, file.length(), file.extension,
            readMetadata(file), 0L, null, false, file.lastModified().toString()
        )
    }

    /** A copy of the uri's content in a temp file; its path. */
    fun copyUriToFile(context: Context, uri: Uri): String = copyUriToTempFile(context, uri)

    fun prepareSource(context: Context, uri: Uri): String = copyUriToTempFile(context, uri)

    /** A file for an intermediate result (an effect step): name.extension in the cache folder. */
    fun createFile(context: Context, extension: String, name: String): File = File(context.cacheDir, "$name.$extension")

    fun showSavingText(binding: SavingDialogBinding, text: String) {
        binding.savingText.text = text
    }

    /** A fade length rounded to a tenth of a second, the step of the fade sheets' rulers. */
    fun Float.toFraction(): Float = Math.round(this * 10f) / 10f

    /** The afade filter for a fade from start to end, in seconds. */
    fun applyFade(start: Float, end: Float): String = "afade=t=in:st=$start:d=${end - start}"
    // Members for the trim, ringtone, convert, compress and text to speech screens

    /** The ringtone maker's native ad slot: its layout type and the name it is logged under. */
    var nativeAdType: Int = 11
    var nativeAdName: String = "ringtone_maker_native"


    /** The name the user typed, made safe for a file name (see sanitizeFileName). */
    fun normalizeFileName(name: String): String = name.sanitizeFileName()

    fun formatFileName(name: String): String = name.sanitizeFileName()

    /** validateFileName's verdict: "Enter valid name", "File exists" or "File doesnot exist". */
    fun checkFileName(name: String, extension: String): String = validateFileName(name, extension)

    /** The output bitrate chosen in Settings, such as "128k". */
    fun getSelectedBitrate(activity: FragmentActivity): String = getBitrate(activity)

    fun getAudioBitrate(activity: FragmentActivity): String = getBitrate(activity)


    /** The progress dialog's status line. */
    fun setSavingText(binding: ProgressDialogBinding, message: String?) {
        binding.progressText.text = message
    }

    /** Suffix of a default output name: the time of day down to milliseconds. */
    fun fileNameSuffix(): String = timestamp()








    fun setClickAction(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }

    /** A click that runs action later through the given deferred step, ignoring quick repeats. */
    fun setDeferredClick(view: View, action: () -> Any?) = setSafeClickListener(view, action)

    fun msToString(timeMs: Int): String = formatTime(timeMs)

    /** Rounds to one decimal, so repeated 0.1 steps do not drift (4.95 + 0.1 gives 5.1, not 5.0499). */
    fun roundValue(value: Float): Float = Math.round(value * 10f) / 10f

    fun getFilePathFromUri(context: Context, uri: Uri): String = getPathFromUri(context, uri)

    fun getMetadata(file: File): String = readMetadata(file)

    /** Closes a dialog and detaches its reused view, as dismissDialog. */
    fun hideDialogAndView(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    fun handleDialogDismiss(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)


    fun resetProcessing() = hideLoading()

    /** How far the player is through the track, in percent (0..100). */
    fun getProgressFraction(player: MediaPlayer): Float = player.currentPosition * 100f / player.duration

    /** Opens the in-app premium screen, handing it extras. */
    fun openScreen(activity: android.app.Activity, extras: Bundle?) {
        val intent = android.content.Intent(activity, com.example.audioeditor.InAppPremiumActivity::class.java)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /** Deletes the temporary files left in the app's cache folder. */
    @JvmStatic
    fun clearCache(context: Context?) {
        context?.cacheDir?.listFiles()?.forEach { file -> if (file.isFile) file.delete() }
    }
    // Members for the speed, volume boost, noise reducer, silence remover and equalizer screens
    /** The output name for a typed name, as the saved screen keeps it: trimmed and sanitized. */
    fun generateFileName(name: String): String = name.trim().sanitizeFileName()
    // Members for the split, L/R splitter, merge, mix and insert screens

    /**
     * Shows message with a running percentage in a saving dialog until the command's result
     * arrives (hideLoading or the next message stops it); the bar stops short of 100.
     */
    fun setProgressMessage(binding: SavingDialogBinding, message: String) =
        runProgress(binding.progressBar, binding.savingText, message)

    private fun runProgress(progressBar: ProgressBar, text: TextView, message: String) {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            for (progress in 0..95 step 5) {
                progressBar.progress = progress
                text.text = "$message $progress %"
                delay(task * 4)
            }
        }
    }

    fun setSavingDialogText(binding: SavingDialogBinding, message: String) = setProgressMessage(binding, message)

    fun setupProgressDialog(binding: SavingDialogBinding, message: String) = setProgressMessage(binding, message)

    fun showSavingMessage(binding: SavingDialogBinding, message: String) = setProgressMessage(binding, message)


    fun setDialogMessage(binding: SavingDialogBinding, message: String) = setProgressMessage(binding, message)

    /** The command finished (or failed): the saving dialog's progress run stops. */
    fun onProcessingFinished() = hideLoading()

    fun finishProcessing() = hideLoading()

    fun resetProgress() = hideLoading()

    fun cancelProcessing() = hideLoading()

    fun dismissLoading() = hideLoading()

    /** A suffix that keeps one run's output names apart from another's. */
    fun uniqueSuffix(): String = timestamp()

    fun generateUniqueSuffix(): String = timestamp()

    fun currentTimeStamp(): String = timestamp()

    fun getFilePath(context: Context, uri: Uri): String = getPathFromUri(context, uri)

    /** The saved screen's metadata line for an output file. */
    fun getAudioMetadata(file: File): String = fileInfoText(file)

    fun getMetadataString(file: File): String = fileInfoText(file)

    fun milliToReadableFormat(millis: Long): String = formatDuration(millis)

    fun millisecondsToString(millis: Int): String = formatDuration(millis)

    fun getDurationMillis(path: String): Long = fileDurationMs(path)


    /** Has the media scanner look at the file behind uri again. */
    fun refreshMediaStore(context: Context, uri: Uri) {
        uri.path?.let { scanFile(context, File(it)) }
    }

    fun executeCommandWithCallback(command: Array<String>, onDone: () -> Unit) =
        executeFfmpegWithCallback(command, onDone)


    /** The play and pause icons of the L/R splitter's players. */
    val playResource: Int get() = R.drawable.ic_play

    val pauseResource: Int get() = R.drawable.ic_pause

    /** Set when the screen was opened from an outside intent: quitting then finishes the activity. */
    var isIntentHandled: Boolean = false

    /** Fades view in (VISIBLE) or out (any other visibility) over 300 ms. */
    fun animateVisibilityFade(view: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(300).start()
        } else {
            view.animate().alpha(0f).setDuration(300).withEndAction { view.visibility = visibility }.start()
        }
    }

    fun setOnSafeClick(view: View, action: () -> Any?) = setSafeClickListener(view, action)


    /** The mix screen's native ad slot. */
    val mixNativeAdId: String get() = nativeAdId

    val mixNativeAdKey: Boolean get() = mixNativeEnabled

    val mixNativeAdLayout: Int get() = mixNativeLayout
    // Members for the recorder and library screens
    /** Size of the file at [path] in bytes, 0 when there is none. */
    fun getFileSize(path: String?): Long = if (path == null) 0L else File(path).length()





    /** A list row's length text from the file's duration in ms ("mm:ss"). */
    fun formatBitrate(durationMs: Int): String = formatDuration(durationMs)

    /** Duration in ms of the media file at [path] (0 when it cannot be read). */
    fun getBitrate(path: String): Long = fileDurationMs(path)

    /** The album art of a MediaStore album, as its content uri. */
    fun loadAlbumArt(context: Context, albumId: Long): Uri =
        ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)

    fun cacheAlbumArt(context: Context, albumId: Long): Uri = loadAlbumArt(context, albumId)

    /** A list item's metadata ("length  |  size  |  type") one part a line, for the details views. */
    fun formatMetadata(metadata: String): String = metadata.split("  |  ").joinToString("\n")

    /** The size and type parts of a list item's metadata. */
    fun getSizeAndType(metadata: String): String = metadata.substringAfter("  |  ")

    // Members for the audio picker and audio list helpers
    /** Brings the keyboard up for the picker's search field. */
    @JvmStatic
    fun updateKeyboard(activity: FragmentActivity, editText: EditText?) = showKeyboard(activity, editText)

    // Members for the paywall helpers (premium, saved screen, language)
    /** Logs an ad placement's event with the screen it came from. */
    fun recordAdEvent(eventName: String, source: String) {
        log("ad event $eventName from $source")
    }

    /** Before the saved screen leaves for home: the saved files are announced to the media scanner. */
    fun prepareForExit(context: Context) = notifyFilesChanged(context)

    // Members for the mix screen's helpers
    /** Like [dismissDialog], one second later, so the last status text stays readable. */
    fun dismissDialogDelayed(dialog: Dialog?, view: View?) {
        Handler(Looper.getMainLooper()).postDelayed({ dismissDialog(dialog, view) }, 1000)
    }

    // Members for the reverse screen's helpers
    fun closeDialog(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    fun handleDialog(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    fun setOnSingleClick(view: View, action: () -> Any?) = setSafeClickListener(view, action)

    /** As the saving dialog's setProgressMessage, for a progress dialog (progressBar, progressText). */
    fun setProgressMessage(binding: ProgressDialogBinding, message: String) =
        runProgress(binding.progressBar, binding.progressText, message)

    // Members for the blank audio screen's helpers
    /** The name a generated file is saved under, made safe for a file name. */
    fun buildOutputName(name: String): String = generateFileName(name)

    // Members for the audio to text screen's helpers
    fun dismissAlert(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    // Members for the image and video pickers' observers and actions
    /** Closes a picker's loading dialog and frees its view, as dismissDialog does. */
    fun bind(dialog: Dialog?, view: View?) = dismissDialog(dialog, view)

    /** The sort dialog's ascending/descending buttons: full strength for a title sort, dimmed for recently added. */
    fun setSortOrderAlpha(sortBinding: SortDialogBinding, alpha: Float) {
        sortBinding.ascendingSortBtn.alpha = alpha
        sortBinding.descendingSortBtn.alpha = alpha
    }
}

/**
 * Not single-top, so navigating to the current destination pushes another copy.
 */
val fadeAnimOptions: NavOptions = NavOptions.Builder()
    .setLaunchSingleTop(false)
    .setEnterAnim(android.R.anim.fade_in)
    .setExitAnim(android.R.anim.fade_out)
    .setPopEnterAnim(android.R.anim.fade_in)
    .setPopExitAnim(android.R.anim.fade_out)
    .build()


val genreValue = ke.b_2(23)
val prefValue = xb.e_2()
/**
 * Not single-top, so navigating to the current destination pushes another copy.
 */
val slideAnimOptions: NavOptions = NavOptions.Builder()
    .setLaunchSingleTop(false)
    .setEnterAnim(R.anim.slide_in_up)
    .setExitAnim(R.anim.slide_out_down)
    .setPopEnterAnim(R.anim.slide_in_up)
    .setPopExitAnim(R.anim.slide_out_down)
    .build()

/** The placement of the interstitial that the splash shows. */
val interstitialAdConfig: String get() = AppUtils.splashInterstitialAdId

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun Throwable.logException() {
    Log.e("AUDIO EDITOR TAG", "exception", this)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setOnClick(action: () -> Any?) {
    setOnClickListener { action() }
}

fun View.setClickListener(action: () -> Any?) {
    AppUtils.setDebouncedClick(this) { action() }
}

fun View.clickWithDebounce(action: () -> Any?) {
    AppUtils.setDebouncedClick(this) { action() }
}

/** Takes the dialog's content view out of its parent, so it can be set on a dialog again, then dismisses it. */
fun Dialog?.dismissDialog(view: View?) {
    AppUtils.dismissDialog(this, view)
}

fun Context.hideKeyboard(editText: EditText?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val token = editText?.windowToken ?: (this as? Activity)?.currentFocus?.windowToken ?: return
    imm.hideSoftInputFromWindow(token, 0)
}

fun Fragment.hideKeyboard(editText: EditText?) {
    context?.hideKeyboard(editText)
}

fun Context.showKeyboard(editText: EditText?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.scanFile(file: File) {
    AppUtils.scanFile(this, file)
}

fun printLog(message: Any?) {
    AppUtils.log(message.toString())
}

fun showLog(message: Any?) {
    AppUtils.log(message.toString())
}

fun View.onClick(action: () -> Any?) {
    setOnClickListener { action() }
}

fun View.click(action: () -> Any?) {
    setOnClickListener { action() }
}

fun View.setClickAction(action: () -> Any?) {
    setOnClickListener { action() }
}

fun View.onSingleClick(action: () -> Any?) {
    AppUtils.setDebouncedClick(this) { action() }
}

fun View.safeClickListener(action: () -> Any?) {
    AppUtils.setDebouncedClick(this) { action() }
}

fun View.setOnSingleClickListener(action: () -> Any?) {
    AppUtils.setDebouncedClick(this) { action() }
}

fun Context.toast(message: String) {
    showToast(message)
}

fun Context.shortToast(message: String) {
    showToast(message)
}

fun Int.dpToPx(): Int = AppUtils.dpToPx(this)

fun Int.toPx(): Int = AppUtils.dpToPx(this)

fun Int.dp(): Int = AppUtils.dpToPx(this)
// Top-level members for the premium screens
/** Interstitial placements of the premium screens' close flows. */
const val PLACEMENT_ONBOARDING = "onboarding_premium"
const val PLACEMENT_PREMIUM_50 = "premium_50"


// Top-level functions for the start path

/** An interstitial has been seen: the view that covered the screen while it loaded is hidden. */
fun trackImpression(view: View) { view.visibility = View.GONE }
/** A click listener that ignores a second tap within the debounce window. */
fun View.setSafeOnClickListener(action: (View) -> Unit) {
    AppUtils.setDebouncedClick(this) { action(this) }
}

fun showLog(message: String) {
    Log.d("AUDIO EDITOR TAG", message)
}

/** A value of the "app_data" preferences, of the default's type. */
@Suppress("UNCHECKED_CAST")
fun <T> ContextHolder.getPreference(key: String, default: T): T {
    val prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
    return when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is String -> prefs.getString(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        else -> prefs.all[key] ?: default
    } as T
}

/** Hears every progress change of the seek bar, the user's and the code's. */
fun android.widget.SeekBar.setOnProgressChanged(action: (Int) -> Unit) {
    setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) = action(progress)
        override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}
        override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
    })
}

// Top-level functions for the image and video pickers and Audio to video
/** Milliseconds as the player's time label (AppUtils.formatDuration). */
fun Int.milSecToTime(): String = AppUtils.formatDuration(this)

/** Milliseconds as the player's time label (AppUtils.formatDuration). */
fun Int.formatMillis(): String = AppUtils.formatDuration(this)
// Functions for the audio picker

/**
 * Marks this toggle as the chosen one: its background drawable and text colour, and the other
 * toggle's background colour (the sort dialogs' ascending/descending pair).
 */
fun android.widget.TextView.applyToggleStyle(background: Int, context: Context, textColor: Int, other: View, otherBackgroundColor: Int) {
    this.background = androidx.core.content.ContextCompat.getDrawable(context, background)
    setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor))
    other.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, otherBackgroundColor))
}

// The dialog showDialogueMaterial has open; destroyDialogue closes it.
private var materialDialogue: android.app.Dialog? = null

/**
 * Shows the sort dialog (the layout's SortDialogBinding) as a Material dialog placed by alignment
 * (a Gravity); isMaxHeight stretches it to the screen's height. block sets up its views.
 */
fun android.app.Activity.showDialogueMaterial(layout: Int, isMaxHeight: Boolean = false, alignment: Int = android.view.Gravity.CENTER, block: (app.databinding.SortDialogBinding) -> Unit) {
    destroyDialogue()
    val binding = app.databinding.SortDialogBinding.inflate(layoutInflater)
    block(binding)
    val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setView(binding.root).create()
    dialog.window?.setGravity(alignment)
    dialog.show()
    if (isMaxHeight) dialog.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    materialDialogue = dialog
}

fun destroyDialogue() {
    materialDialogue?.dismiss()
    materialDialogue = null
}

/** The picker's progress dialogs stay until the work closes them: a tap outside or Back does not. */
fun androidx.appcompat.app.AlertDialog.Builder.applyDefaults(): androidx.appcompat.app.AlertDialog.Builder = setCancelable(false)

fun androidx.appcompat.app.AlertDialog.Builder.configure(): androidx.appcompat.app.AlertDialog.Builder = applyDefaults()

/**
 * The file behind a Uri: a file:// Uri's own path; any other Uri is copied into the cache folder
 * under its last path segment (Amplituda reads files).
 */
fun Context.uriToFile(uri: android.net.Uri): File {
    if (uri.scheme == null || uri.scheme == "file") return File(uri.path!!)
    val file = File(cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "audio")
    contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}

// Members for the blank audio screen
fun Fragment.showToast(message: String) {
    context?.let { AppUtils.showToast(it, message) }
}

// Top-level functions for the trim, ringtone, convert, compress and text to speech screens

/** Date and time for a default file name, such as "2026_12_14_04_05_09". */
fun currentDateTime(): String = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Date())
// Top-level functions for the speed, volume boost, noise reducer, silence remover and equalizer screens
/** Hides the soft keyboard shown for this view's window. */
fun View.closeKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
// Top-level functions for the recorder and library screens
/** Milliseconds as "mm:ss". */
fun Int.formatDuration(): String = AppUtils.formatDuration(this)

/** Bytes as megabytes with two decimals. */
fun Long.formatMegabytes(): String = AppUtils.formatSizeMb(this)

/** Bytes as kilobytes with two decimals. */
fun Long.formatKilobytes(): String = AppUtils.formatSizeKb(this)

/** Tells the media scanner about the app's public folders, so MediaStore lists their files. */
fun Context.refresh() = AppUtils.notifyFilesChanged(this)

/** The file's length as "mm:ss". */
fun File.duration(): String = AppUtils.formatDuration(AppUtils.fileDurationMs(path))
