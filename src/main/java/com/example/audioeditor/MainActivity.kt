/*
 * Hosts the app's navigation graph in a single activity and connects analytics, ads, billing
 * checks, language and back handling to it. attachBaseContext applies the stored language before
 * onCreate runs. onCreate then records usage timestamps, schedules a periodic worker, reads the
 * install referrer, fetches remote config and wires the bottom navigation to the NavController.
 * Banner visibility goes through updateBannerAd: it loads the banner once through loadBannerAd,
 * then shows it only on destinations listed in toolFragmentIds, and the ad's own callbacks call
 * back into it. Back presses are routed by the current destination id to a quit dialog, an exit
 * dialog, a premium offer sheet or a plain pop, and the two dialogs share one inflated layout.
 */
package com.example.audioeditor

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import billing.BillingHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.app.resort.audio.cutter.music.editor.R
import app.click.NavigationDestinationListener
import app.click.ReferrerStateListener
import com.example.audioeditor.ads.AdWrapper
import com.example.audioeditor.ads.AppOpenAdManager
import com.example.audioeditor.ads.NativeAdsHelper
import app.audio.model2.AudioModel
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.databinding.ActivityMainBinding
import app.databinding.ExitDialogBinding
import app.databinding.TwoTextImageBinding
import factory.ViewModelFactoryImpl
import app.context.ContextHolder as AppContextHolder
import helpers.LocaleContextWrapper
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkState
import remoteconfig.RemoteConfig
import repository.AudioRepository
import app.audio2.AppUtils
import viewmodel.SelectedItemViewModel

class MainActivity : AppCompatActivity() {

    companion object {
        @JvmField
        var appStartTime = 0L
        @JvmField
        var sessionCount = 0
        @JvmField
        var featureNotifOpened = false
        @JvmField
        var premium30NotifOpened = false
        @JvmField
        var premium50NotifOpened = false
        @JvmField
        var suggestionNotifOpened = false
        @JvmField
        var remoteFlag = false
        @JvmField
        var startFragmentId = R.id.startFragment
        @JvmField
        var pendingScreen = ""
    }

    /**
     * Registered in a field initializer so the registration happens during construction, before
     * the activity is started, as the result API requires. The empty callback ignores whatever
     * result the launched intent sender returns.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }
    lateinit var navController: NavController
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later use
     * refers to that same view tree.
     */
    val mainBinding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Rebuilt on every showExitDialog or showQuitDialog call, so it only refers to the most
     * recently created dialog.
     */
    var exitDialog: AlertDialog? = null
    /**
     * Set to the shared dialog root when a dialog is built and cleared by the dismiss listener, so
     * a non-null value means a dialog was built and has not yet been dismissed.
     */
    var exitDialogView: ConstraintLayout? = null
    lateinit var installReferrerClient: InstallReferrerClient
    lateinit var myFirebaseAnalytics: FirebaseAnalytics
    val pendingEvents = MutableLiveData<MutableList<AudioModel>?>()
    var mBottomSheetDialog: BottomSheetDialog? = null
    var backPressed: String? = null
    var backCount = 0
    var fragmentsList: List<Any> = ArrayList()
    var primaryLoader: AudioModel? = null
    var secondaryLoader: AudioModel? = null
    var insertPointSeconds: Double? = null
    /** The mix screen's picks, their FFmpeg commands and the tracks added later; it clears them on leaving. */
    var selectedAudios: MutableList<AudioModel> = ArrayList()
    var listOfCommands: MutableList<String> = ArrayList()
    var extraAudioList: MutableList<AudioModel> = ArrayList()

    /**
     * Stays null until loadBannerAd creates the AdView and is never cleared afterwards, so
     * updateBannerAd loads a banner at most once per activity instance.
     */
    var bannerAdView: AdView? = null

    /**
     * Read in onResume; only "settings", "library" and "home" are acted on, and any other value is
     * kept unchanged.
     */
    var pendingNavigation: String? = null

    var adsEnabled = false
    /**
     * Set when back is pressed on the library video player, just before that screen is popped.
     */
    var libraryVideoPlayerVisited = false
    var exitRequested = false

    /**
     * Built lazily so applicationContext is only read after the activity has been attached to its
     * context.
     */
    val appContextHolder: AppContextHolder by lazy { AppContextHolder(applicationContext) }
    /**
     * One inflated exit layout serves both showExitDialog and showQuitDialog, so each of them must
     * detach it from its previous dialog before reusing it.
     */
    val exitDialogBinding: ExitDialogBinding by lazy { ExitDialogBinding.inflate(layoutInflater) }
    /**
     * Content of the premium offer sheet shown on back from the home screen; it is inflated once
     * and reused, so it is detached from its old parent before each use.
     */
    val nativeAdBinding: TwoTextImageBinding by lazy { TwoTextImageBinding.inflate(layoutInflater) }

    /**
     * Filled in onCreate; pressing back on any of these destinations opens showQuitDialog with no
     * message, whose exit button pops back instead of going home.
     */
    var exitFragmentIds: List<Int> = emptyList()

    /**
     * Destinations on which updateBannerAd shows the loaded banner; on any destination not listed
     * here the banner strip is hidden.
     */
    val toolFragmentIds: Array<Int> = arrayOf(
        R.id.fragmentAudioToText,
        R.id.audioToVideo,
        R.id.blankAudioFragment,
        R.id.velvaRaFragment,
        R.id.convertFormat,
        R.id.equalizerFragment,
        R.id.insertAudioFragment,
        R.id.LRSplitter,
        R.id.mergeAudiosFragment,
        R.id.mixAudioFragment,
        R.id.jalleRia,
        R.id.recorderFragment,
        R.id.valroRex,
        R.id.savedScreenFragment,
        R.id.audioSpeedFragment,
        R.id.quabeZaFragment,
        R.id.telroLixFragment,
        R.id.trimAudioFragment,
        R.id.pelroLinFragment,
        R.id.alveLioFragment,
        R.id.homeScreenFragment,
        R.id.libraryFragment,
        R.id.settingsFragment,
        R.id.mainRecorderFragment,
        R.id.libraryAudioPlayerFragment,
        R.id.libraryVideoPlayerFragment,
        R.id.editAudioFragment,
        R.id.feedbackFragment,
        R.id.audioSelectionFragment,
        R.id.videoSelectionFragment,
        R.id.imageSelectionFragment,
        R.id.folderAudiosSelectionFragment,
        R.id.folderImagesSelectionFragment,
        R.id.folderVideosSelectionFragment, R.id.pelvaTroFragment
    )

    /**
     * Shows a native ad only to non-premium users. The user counts as non-premium only when all
     * three checks agree: the billing flag is false, the premium LiveData currently holds false,
     * and the stored premium_user preference is false. A LiveData value that is still null counts
     * as premium, so nothing is shown. In that case, and for any premium user, neither the layout
     * nor onResult is touched.
     */
    fun showNativeAd(
        layout: ConstraintLayout,
        frameLayout: FrameLayout,
        type: Int = 11,
        showAd: Boolean = true,
        adId: String,
        isSecondAd: Boolean = false,
        isChange: Boolean = false,
        ctaColor: String = AppUtils.nativeCtaColor,
        onResult: (Boolean) -> Unit
    ) {
        if (!BillingHelper.premium && BillingHelper.getPremiumLiveData.value == false &&
            !appContextHolder.context.getSharedPreferences("app_data", MODE_PRIVATE)
                .getBoolean("premium_user", false)
        ) {
            // The height is taken from the slot's own layoutParams, so the slot must already be
            // attached with params. For example, type 11 (the default) gives _95sdp, while type 2,
            // type 3 or any type other than 10 and 11 gives _222sdp.
            val layoutParams = layout.layoutParams
            // the ad area is taller for the large native layouts
            layoutParams.height = (if (type in arrayOf(2, 3)) {
                layout.resources.getDimension(R.dimen._222sdp)
            } else if (type in arrayOf(10, 11)) {
                layout.resources.getDimension(R.dimen._95sdp)
            } else {
                layout.resources.getDimension(R.dimen._222sdp)
            }).toInt()
            layout.layoutParams = layoutParams
            // The layout resource is always admob_native_seven_b here; the type selects the height
            // above and is also passed through to the helper.
            NativeAdsHelper(this).showNative(
                layout,
                frameLayout,
                adId,
                type,
                R.layout.admob_native_seven_b,
                showAd,
                isSecondAd,
                isChange,
                ctaColor
            ) { onResult(it) }
        }
    }

    /**
     * The screens' native ad slots, under the name they call: the first String among config is the
     * ad unit and the first Boolean the slot's switch; showNativeAd applies the premium checks.
     */
    fun loadNativeAd(
        layout: ConstraintLayout,
        frameLayout: FrameLayout,
        vararg config: Any?,
        AutoHandleAds: Boolean = true,
        customGoogleLayout: Int = R.layout.admob_native_seven_b,
        callback: (Boolean) -> Unit
    ) {
        // Only the first String in config counts, and later Strings and values of any other type
        // are ignored. For example, config ("unitA", false, 5, "unitB") gives adId "unitA".
        val adId = config.filterIsInstance<String>().firstOrNull() ?: AppUtils.nativeAdId
        // With the same example the slot is disabled, and it becomes showAd = false further down.
        // When config holds no Boolean the slot is treated as enabled.
        val enabled = config.filterIsInstance<Boolean>().firstOrNull() ?: true
        // The type is never taken from config, so every slot opened this way uses the default type
        // 11 and its _95sdp height.
        showNativeAd(layout, frameLayout, showAd = enabled, adId = adId) { callback(it) }
    }

    /**
     * Applies the language the user picked before any resources are loaded for this activity. When
     * nothing is stored, the device's current language is used.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("app_data", MODE_PRIVATE)
        // The default is the device language, so getString returns null only if a null was
        // explicitly stored.
        val currentLanguageCode = prefs.getString("change_language", Locale.getDefault().language)!!

        val config = newBase.resources.configuration
        val locale = config.locales[0] // current locale

        // The locale is switched only when a code is stored and it differs from the
        // configuration's first locale; otherwise the configuration is used unchanged.
        if (currentLanguageCode != "" && locale.language != currentLanguageCode) {
            val newLocale = Locale(currentLanguageCode)
            Locale.setDefault(newLocale)
            config.setLocale(newLocale)
        }

        // The context built from the adjusted configuration is wrapped and then handed to super,
        // so resources looked up from now on follow the chosen language.
        val context = newBase.createConfigurationContext(config)
        val contextWrapper = LocaleContextWrapper(context)

        super.attachBaseContext(contextWrapper)

        // After attaching, the chosen locale is written again into both the base context's
        // resources and the application's resources. This second pass runs whether or not the
        // first block changed anything, so strings read through applicationContext match the
        // activity's strings.
        val locale1 = Locale(currentLanguageCode)
        val res = baseContext.resources
        val config1 = res.configuration
        config1.setLocale(locale1)
        res.updateConfiguration(config1, res.displayMetrics)
        val res1: Resources = applicationContext.resources
        val config2 = res1.configuration
        config2.setLocale(locale1)
        res1.updateConfiguration(config2, res1.displayMetrics)
    }

    /**
     * Any exception thrown by AdWrapper.showAd is swallowed, and in that case onDone is not
     * called; callers that continue inside onDone stop there.
     */
    fun showInterstitialAd(onDone: () -> Unit) {
        try {
            AdWrapper.showAd(
                this,
                false,
                AppUtils.interstitialAdId
            ) {
                onDone()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Startup order matters here: the content view must be set before the NavHostFragment can be
     * looked up by id, and navController must be assigned before any destination listener or
     * bottom-bar wiring uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        window.decorView

        super.onCreate(savedInstanceState)

        // Setting the content view triggers the lazy inflation of mainBinding.
        setContentView(mainBinding.root)

        val appOpenCount = appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).getInt("app_open_count", 0)

        Log.d(
            "AUDIO EDITOR TAG",
            "onCreate: testing tag app_open_count $appOpenCount"
        )
        // app_open_count is only read in this class, never written, so first_app_open is logged on
        // every launch for as long as the stored count stays at 0.
        if (appOpenCount == 0) {
            EventLogger.logEvent("first_app_open")

        }
        // The flag lives in MyApp, so session_start is logged once per process even if this
        // activity is recreated.
        if (!MyApp.sessionStartLogged) {
            EventLogger.logEvent("session_start")
            MyApp.sessionStartLogged = true
        }
        // All six usage timestamps are overwritten with the current time on every onCreate. Each
        // write is its own asynchronous apply, and each one reads the clock separately, so the
        // values can differ by a few milliseconds.
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used",
            System.currentTimeMillis()
        ).apply()
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used_24hr",
            System.currentTimeMillis()
        ).apply()
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used_48hr",
            System.currentTimeMillis()
        ).apply()
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used_12hr",
            System.currentTimeMillis()
        ).apply()
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used_6hr",
            System.currentTimeMillis()
        ).apply()
        appContextHolder.context.getSharedPreferences(
            "app_data",
            MODE_PRIVATE
        ).edit().putLong(
            "last_time_used_30min",
            System.currentTimeMillis()
        ).apply()

        val workManager: WorkManager = WorkManager.getInstance(this)

        val uniqueWorkName: String = "UserUsageWorker"
        // Cancelling first and then re-enqueueing under the same unique name restarts the schedule
        // from scratch on every onCreate.
        workManager.cancelUniqueWork(uniqueWorkName)

        Log.d("AUDIO EDITOR TAG", "scheduleUserUsageWorker: startttt")
        // A zero-minute period is below WorkManager's minimum, so the builder raises it to the
        // library's 15-minute floor. The first run comes after a 5-second initial delay.
        val userUsageWorkRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(UserUsageWorker::class.java, 0, TimeUnit.MINUTES)
                .addTag(uniqueWorkName)
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build()
        // UPDATE keeps a single unique worker under this name and applies the new request to it
        // instead of adding a second one.
        WorkManager.getInstance(this@MainActivity)
            .enqueueUniquePeriodicWork(
                "UserUsageWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                userUsageWorkRequest
            )

        Log.d("AUDIO EDITOR TAG", "scheduleUserUsageWorker: endddddd")
        // Handles the intent that launched the activity; later intents reach handleIntent through
        // onNewIntent.
        handleIntent(intent)
        // The client is stored in the field before the connection starts because the setup
        // callback reads installReferrerClient to fetch the referrer details.
        val client = InstallReferrerClient.newBuilder(this).build()
        installReferrerClient = client
        // ReferrerStateListener takes the outcome (the referrer becomes pendingScreen and is logged
        // to analytics). A disconnect is ignored and no reconnect is attempted.
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                ReferrerStateListener(this@MainActivity).onInstallReferrerSetupFinished(responseCode)
                // The referrer is read and logged only on an OK response; a failure while reading
                // it is ignored.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        Log.d(
                            "AUDIO EDITOR TAG",
                            "installReferrer: " + installReferrerClient.installReferrer.installReferrer
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
        // The cast throws if the fragment with id navigation_fragment is not a NavHostFragment,
        // which would crash onCreate.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navigation_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A 1-second minimum fetch interval makes each launch fetch fresh values instead of
        // relying on the cache.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)

        // RemoteConfig.apply runs whether or not the fetch succeeded, so after a failure it
        // receives the xml defaults or the previously activated values.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Log.d("AUDIO EDITOR TAG", "fetchAndActivate: " + task.isSuccessful)
            RemoteConfig.apply(firebaseRemoteConfig)
        }
        val appOpenCountForEvent =
            appContextHolder.context.getSharedPreferences(
                "app_data",
                MODE_PRIVATE
            ).getInt("app_open_count", 0)
        // The count becomes part of the event name; for example, a stored count of 4 is logged as
        // app_open_count_4.
        logAnalyticsEvent("app_open_count_" + appOpenCountForEvent)

        if (AdWrapper.isNetworkAvailable(this)) {
            logAnalyticsEvent("session_start_internet_on")
        } else {
            logAnalyticsEvent("session_start_internet_off")
        }
        try {
            // The observer is bound to this activity's lifecycle. Each time the connection comes
            // back, updateBannerAd(false) either loads the first banner or shows the existing one
            // if the current screen is a tool screen.
            NetworkState.isConnected.observe(this) { isConnected ->
                if (isConnected == true) {
                    updateBannerAd(false)
                }
            }
        } catch (e: Exception) {
            AppUtils.log("testing tag Dead Exception $e")
        }


        val window = this.window
        // Solid white status and navigation bars combined with the light-bar flags, so the system
        // icons are drawn dark and stay visible on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        val decorView1 = window.decorView
        decorView1.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        // The eleven destinations where leaving means discarding work in progress; onBackPressed
        // sends them to the quit dialog.
        exitFragmentIds = listOf(

                R.id.trimAudioFragment,
                R.id.convertFormat,
                R.id.velvaRaFragment,
                R.id.audioSpeedFragment,
                R.id.pelroLinFragment,
                R.id.telroLixFragment,
                R.id.mergeAudiosFragment,
                R.id.mixAudioFragment,
                R.id.fragmentAudioToText,
                R.id.alveLioFragment,
                R.id.equalizerFragment

        )

        // Obtained through the activity-scoped ViewModelProvider, so fragments that ask for it
        // with this activity as owner get the same instance.
        val selectedItemViewModel: SelectedItemViewModel =
            ViewModelProvider(this, ViewModelFactoryImpl(AudioRepository(this)))[SelectedItemViewModel::class.java]
        val bottomNavigationView = mainBinding.bottomNavigationView
        bottomNavigationView.setupWithNavController(navController)
        // The empty reselect listener makes tapping the current tab do nothing, instead of
        // reselecting it.
        bottomNavigationView.setOnItemReselectedListener { }

        // Every destination change is logged as a screen view under the destination's label; a
        // destination without a label is logged as the text "null".
        navController.addOnDestinationChangedListener { _, destination, _ ->
            logScreenView(destination.label.toString())
        }
        navController.addOnDestinationChangedListener(NavigationDestinationListener(this))
        // Setting this listener replaces the one installed by setupWithNavController, so every tab
        // tap now goes through NavigationUI.onNavDestinationSelected.
        mainBinding.bottomNavigationView.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }


    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the static ad references so they no longer point at this destroyed activity or at
        // its interstitial.
        AppOpenAdManager.currentActivity = null
        AdWrapper.interstitialAd = null
    }

    /**
     * Lets a notification tapped while the activity already exists still set the flags and log its
     * events.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("AUDIO EDITOR TAG", "onNewIntent: xgxgbxbghmhnbmjm")
        handleIntent(intent)
    }

    /**
     * Only the first matching key in the chain counts, and a key counts only when it is present
     * and set to true. For example, an intent carrying both feature_key=true and
     * suggestion_key=true only sets featureNotifOpened. Every exception is swallowed.
     */
    fun handleIntent(intent: Intent?) {
        try {
            Log.d("AUDIO EDITOR TAG", "handleIntent: sgxvvxv")
            if (intent != null) {
                if (intent.hasExtra("feature_key") && intent.getBooleanExtra("feature_key", false)) {
                    Log.d("AUDIO EDITOR TAG", "handleIntent: xhbbbbbbbbbbbbb")
                    featureNotifOpened = true
                    logAnalyticsEvent("custom_noti_feature")
                    logAnalyticsEvent("pre_feature_noti_click")
                } else if (intent.hasExtra("30_percent_premium_key") &&
                    intent.getBooleanExtra("30_percent_premium_key", false)
                ) {
                    Log.d("AUDIO EDITOR TAG", "handleIntent: 12656165646165")
                    premium30NotifOpened = true
                    logAnalyticsEvent("custom_noti_premium30")
                    logAnalyticsEvent("30%_offer_noti_click")
                } else if (intent.hasExtra("50_percent_premium_key") &&
                    intent.getBooleanExtra("50_percent_premium_key", false)
                ) {
                    Log.d("AUDIO EDITOR TAG", "handleIntent: 5456131684")
                    premium50NotifOpened = true
                    logAnalyticsEvent("custom_noti_premium50")
                    logAnalyticsEvent("50%_offer_noti_click")
                } else if (intent.hasExtra("suggestion_key") && intent.getBooleanExtra("suggestion_key", false)) {
                    Log.d("AUDIO EDITOR TAG", "handleIntent: 58784646697964646876456879")
                    suggestionNotifOpened = true
                    logAnalyticsEvent("custom_noti_suggestion")
                    logAnalyticsEvent("suggest_noti_click")
                } else if (intent.hasExtra("2_days_key") && intent.getBooleanExtra("2_days_key", false)) {
                    logAnalyticsEvent("custom_noti_2days")
                    logAnalyticsEvent("2nd_day_noti_click")
                } else if (intent.hasExtra("generic_key") && intent.getBooleanExtra("generic_key", false)) {
                    logAnalyticsEvent("custom_noti_generic")
                    logAnalyticsEvent("general_noti_click")
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Back is routed by the current destination id. Destinations not matched by any branch fall
     * through to the fragment manager's back stack, and then to the default back handling.
     */
    override fun onBackPressed() {
        val navcontroller = navController
        val currentId = navcontroller.currentDestination?.id
        // A null message makes the quit dialog's exit button pop back to the previous screen.
        if (exitFragmentIds.contains(currentId)) {
            showQuitDialog(null)
        } else if (currentId == R.id.editAudioFragment) {
            val updateIndex = bundleOf("VIEWPAGER_INDEX" to 1)
            if (navcontroller.currentDestination?.id == R.id.editAudioFragment) {
                navcontroller.popBackStack()
                navcontroller.navigate(
                    R.id.mainRecorderFragment,
                    updateIndex,
                    AppUtils.navOptions
                )
            }
        } else if (currentId == R.id.savedScreenFragment) {
            // With a non-null message, the quit dialog's exit button goes to the home screen
            // instead of popping.
            val msg =
                ContextCompat.getString(this@MainActivity, R.string.are_you_sure_you_want_to_quit_without_saving)
            showQuitDialog(msg)
        } else if (currentId == R.id.homeScreenFragment) {
            Log.d(
                "testing tag exit", "onBackPressed: " + (appContextHolder.context.getSharedPreferences(
                    "app_data",
                    MODE_PRIVATE
                ).getInt("app_open_count", 0) < 5) + " --- " + (BillingHelper.getWeeklyProPrice().length > 0) +
                        " || " + (BillingHelper.getWeeklyProPrice() == "free") +
                        " || " + (BillingHelper.getWeeklyProPrice() == "Free")
            )
            // The premium offer appears only when all of these hold: fewer than 5 stored app
            // opens, a non-empty weekly price, and every premium check failing. For example, a
            // count of 3, a weekly price of "free" and a non-premium user get the sheet; a count
            // of 5 goes straight to the exit dialog.
            if (appContextHolder.context.getSharedPreferences(
                    "app_data",
                    MODE_PRIVATE
                ).getInt("app_open_count", 0) < 5 &&
                (BillingHelper.getWeeklyProPrice().length > 0 || BillingHelper.getWeeklyProPrice() == "free" || BillingHelper.getWeeklyProPrice() == "Free") &&
                !BillingHelper.premium && BillingHelper.getPremiumLiveData.value == false && !appContextHolder.context.getSharedPreferences(
                    "app_data",
                    MODE_PRIVATE
                ).getBoolean("premium_user", false)
            ) {
                val premiumDialog = BottomSheetDialog(this@MainActivity)
                // The sheet cannot be dismissed by tapping outside or by pressing back, so it
                // closes only through its three buttons.
                premiumDialog.setCanceledOnTouchOutside(false)
                premiumDialog.setCancelable(false)
                (nativeAdBinding.root.parent as? ViewGroup)?.removeView(nativeAdBinding.root)
                premiumDialog.setContentView(nativeAdBinding.root)
                AppUtils.setOnSafeClickListener(nativeAdBinding.btnGetPremium) {
                    premiumDialog.dismiss()
                    val intent =
                        Intent(this@MainActivity, InAppPremiumActivity::class.java)
                    this@MainActivity.startActivity(intent)
                }
                AppUtils.setOnSafeClickListener(nativeAdBinding.ivCross) { premiumDialog.dismiss() }
                // "No thanks" chains into the normal exit dialog, so a user who declines still
                // gets asked whether to quit.
                AppUtils.setOnSafeClickListener(nativeAdBinding.btnNoThanks) {
                    premiumDialog.dismiss()
                    this@MainActivity.showExitDialog()
                }
                premiumDialog.show()
            } else {
                showExitDialog()
            }
        } else if (currentId == R.id.libraryVideoPlayerFragment) {
            this.libraryVideoPlayerVisited = true
            val navcontroller2 = navController
            if (navcontroller2.currentDestination?.id == R.id.libraryVideoPlayerFragment) {
                navcontroller2.popBackStack()

            }
        } else if (currentId == R.id.startFragment || currentId == R.id.onBoardingFragment || currentId == R.id.onBoardingNewFragment) {

        } else {
            val fragmentManager = this.supportFragmentManager
            val backStackEntryCount = fragmentManager.backStackEntryCount
            if (backStackEntryCount > 0) {
                try {
                    // Pops the fragment manager's own back stack rather than the navigation
                    // graph's; a failure is only logged.
                    fragmentManager.popBackStackImmediate()
                } catch (e: Exception) {
                    Log.d("AUDIO EDITOR TAG", "onBackPressed: Exception: $e")
                }
            } else {
                try {
                    super.onBackPressed()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Handled in onResume so the navigation happens once the activity is visible. The value is
        // cleared after the attempt even when navigate throws, so a failed navigation is not
        // retried.
        if (pendingNavigation != null) {
            when (pendingNavigation) {
                "settings" -> {
                    try {
                        navController.navigate(R.id.settingsFragment, null, null)
                    } catch (e: Exception) {
                        Log.d("AUDIO EDITOR TAG", "onCreate: Exception: " + e.message)
                    }
                    pendingNavigation = null
                }

                "library" -> {
                    try {
                        navController.navigate(R.id.libraryFragment, null, null)
                    } catch (e: Exception) {
                        Log.d("AUDIO EDITOR TAG", "onCreate: Exception: " + e.message)
                    }
                    pendingNavigation = null
                }

                "home" -> {
                    try {
                        navController.navigate(R.id.homeScreenFragment, null, null)
                    } catch (e: Exception) {
                        Log.d("AUDIO EDITOR TAG", "onCreate: Exception: " + e.message)
                    }
                    pendingNavigation = null
                }
            }
        }

    }

    /**
     * Decides banner visibility. The first call with no banner, an available network and a
     * confirmed non-premium user starts a load and returns. After that, the strip is shown only
     * when isError is false, a banner exists and the current destination is a tool screen. Every
     * other case hides it.
     */
    fun updateBannerAd(isError: Boolean) {
        Log.d("AUDIO EDITOR TAG", "testing tag banner hideBannerAd: ")
        if (bannerAdView == null && AdWrapper.isNetworkAvailable(
                this
            ) && !BillingHelper.premium && BillingHelper.getPremiumLiveData.value == false && !appContextHolder.context.getSharedPreferences(
                "app_data",
                MODE_PRIVATE
            ).getBoolean("premium_user", false)
        ) {
            AppUtils.log("banner_ad_log  load banner ad")
            loadBannerAd()
            return
        }
        // The load callbacks call back into this method: a failure passes true, which hides the
        // strip, and a successful load passes false, which shows it on tool screens.
        if (!isError && bannerAdView != null) {
            val id = navController.currentDestination?.id
            if (id in toolFragmentIds) {
                Log.d("AUDIO EDITOR TAG", "testing tag banner hideBannerAd: false")

                // The view changes are posted to the main dispatcher because the LiveData and ad
                // callbacks that lead here are not guaranteed to run on a UI frame.
                CoroutineScope(Dispatchers.Main).launch {
                    mainBinding.bottomLayout.visibility = View.VISIBLE
                    mainBinding.adContainer.visibility = View.VISIBLE
                }
                return
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            mainBinding.adContainer.visibility = View.GONE
            mainBinding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * Creates and loads the single banner. AppUtils.banner 0 turns banners off; 2 requests a
     * collapsible banner anchored at the bottom; any other non-zero value requests a plain
     * adaptive banner.
     */
    private fun loadBannerAd() {
        val activity = this
        // This rechecks the network, the absence of an existing banner and the premium_user
        // preference, so a direct call cannot create a second banner.
        if (AppUtils.banner == 0 || !(AdWrapper.isNetworkAvailable(
                activity
            ) && bannerAdView == null && !appContextHolder.context.getSharedPreferences(
                "app_data",
                MODE_PRIVATE
            ).getBoolean("premium_user", false))
        ) {
            mainBinding.bottomLayout.visibility = View.GONE
            mainBinding.adContainer.visibility = View.GONE
            return
        }
        Log.d("banner_ad_log", "loadBannerAd: Banner is Called")
        bannerAdView = AdView(activity)
        bannerAdView?.adUnitId = AppUtils.bannerAdId
        // The container is emptied first so only the new AdView sits in it.
        mainBinding.bannerContainer.removeAllViews()
        mainBinding.bannerContainer.addView(bannerAdView)

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // The adaptive size is computed from the screen width in dp. For example, 1080 px at
        // density 2.75 gives 392 dp.
        val adWidth = (widthPixels / density).toInt()
        val adSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        // Without an adaptive size, no size is set on the view before loadAd is called.
        if (adSize != null) {
            bannerAdView?.setAdSize(adSize)
        }
        val extrasBundle = Bundle()
        extrasBundle.putString("collapsible", "bottom")
        val request: AdRequest =
            if (AppUtils.banner == 2) AdRequest.Builder().addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                extrasBundle
            ).build() else AdRequest.Builder().build()
        bannerAdView?.loadAd(request)
        val adView = bannerAdView ?: return
        // The listener routes load results back to updateBannerAd and logs the ad's lifecycle; it
        // is attached only after loadAd has been called.
        adView.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                Log.i("banner_ad_log", "onAdClosed: ")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Log.i("banner_ad_log", "onAdOpened: ")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                updateBannerAd(true)
                Log.i(
                    "banner_ad_log",
                    "onAdFailedToLoad: code " + loadAdError.code + "\n" + "message: " + loadAdError.message
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.i("banner_ad_log", "onAdImpression: ")
                EventLogger.logEvent("ad_impression")
            }

            // Showing after a load is skipped unless the premium LiveData holds exactly false.
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (!BillingHelper.premium && BillingHelper.getPremiumLiveData.value == false) {
                    updateBannerAd(false)
                }
                Log.i("banner_ad_log", "onAdLoaded: ")
                try {
                    // Each paid event's micro-unit value is passed to the revenue tracker under
                    // the "Banner" label.
                    bannerAdView?.setOnPaidEventListener { adValue ->
                        AppUtils.revenueCalculate(adValue.valueMicros, "Banner")
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /** Hides the banner strip while a tool saves (the blank audio screen), and shows it again after. */
    fun setMainLayoutGone() {
        mainBinding.bottomLayout.visibility = View.GONE
    }

    /**
     * Only the outer strip is made visible again; adContainer keeps whatever visibility
     * updateBannerAd last gave it.
     */
    fun setMainLayoutVisibility() {
        mainBinding.bottomLayout.visibility = View.VISIBLE
    }

    /** Opens the app's audio picker (the Listen tab, once reading audio is allowed). */
    fun openAudioPicker() {
        navController.navigate(R.id.audioSelectionFragment)
    }

    /**
     * Hides both the strip and the ad container at once, as updateBannerAd does in its hide
     * branch.
     */
    fun hideBannerPremium() {
        Log.d("AUDIO EDITOR TAG", "testing tag banner hideBannerPremium:")
        mainBinding.bottomLayout.visibility = View.GONE
        mainBinding.adContainer.visibility = View.GONE
    }

    /**
     * Hides the native ad area inside the shared exit layout.
     */
    fun hideExitAdContainer() {
        AppUtils.hide(exitDialogBinding.layoutNative.root)
    }

    /**
     * Creates the analytics instance on first use. The name is trimmed and lower-cased, then
     * spaces and dots become underscores: "App Open.Count" becomes app_open_count. Other
     * characters, such as % in 30%_offer_noti_click, are kept. Any exception is ignored.
     */
    fun logAnalyticsEvent(value: String) {
        try {
            if (!::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }
            var modifiedEvent = value.trim().lowercase(Locale.ROOT)
                .replace(" ", "_")
            modifiedEvent = modifiedEvent.trim().lowercase(Locale.ROOT)
                .replace(".", "_")

            val params = Bundle()
            // The single parameter uses the normalized name both as its key and as its value.
            params.putString(modifiedEvent, modifiedEvent)

            Log.d("testing tag event", "postAnalyticNew: $value")
            myFirebaseAnalytics.logEvent(modifiedEvent, params)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Here only the value is normalized; the key is used unchanged, both as the event name and as
     * the parameter key. For example, key "theme" with value "Dark Mode" logs event theme with
     * theme=dark_mode.
     */
    fun logAnalyticsEventWithParam(key: String, value: String) {
        try {
            if (!::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }
            var modifiedKey = value.trim().lowercase(Locale.ROOT)
                .replace(" ", "_")
            modifiedKey = modifiedKey.trim().lowercase(Locale.ROOT)
                .replace(".", "_")

            val params = Bundle()
            params.putString(key, modifiedKey)

            Log.d("testing tag event", "postAnalyticNew: $value")
            myFirebaseAnalytics.logEvent(key, params)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs the standard screen_view event with the given name. Only IllegalStateException and
     * IllegalArgumentException are caught; any other exception propagates to the caller.
     */
    fun logScreenView(screenName: String) {
        try {
            if (!::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }

            val params = Bundle()
            params.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                screenName
            )

            myFirebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                params
            )
        } catch (_: IllegalStateException) {
        } catch (_: IllegalArgumentException) {
        }
    }

    fun markExitRequested() {
        exitRequested = true
    }

    /**
     * Builds a fresh dialog around the shared exit layout each time it is called. Both observers
     * are registered again on every call, and they hide the native ad when the network drops or
     * the user becomes premium.
     */
    fun showExitDialog() {
        Log.d("testing tag exit", "showExitDialog: ")
        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        logAnalyticsEvent("tap_to_exit_click")
        val root = exitDialogBinding.root
        (root.parent as? ViewGroup)?.removeView(root)
        builder.setView(root)
        exitDialog = builder.create()
        exitDialogView = root
        try {
            NetworkState.isConnected.observe(this) { isConnected ->
                if (isConnected == false) {
                    hideExitAdContainer()
                }
            }
        } catch (e: Exception) {
            AppUtils.log("testing tag Dead Exception $e")
        }
        // The exit native ad uses the exit-specific type, switch, unit and colour, with isSecondAd
        // set to true.
        if (!BillingHelper.premium && BillingHelper.getPremiumLiveData.value == false) {
            showNativeAd(
                exitDialogBinding.layoutNative.nativeAdContainer,
                exitDialogBinding.layoutNative.admobNativeContainer,
                AppUtils.exitNativeType,
                AppUtils.exitNativeEnabled,
                AppUtils.exitNativeId,
                true,
                ctaColor = AppUtils.exitNativeCtaColor
            ) { }
        }
        BillingHelper.getPremiumLiveData.observe(this) { isPremium ->
            if (isPremium == true) {
                hideExitAdContainer()
            }
        }
        exitDialogBinding.tvMessage.text = ContextCompat.getString(this, R.string.do_you_want_to_exit)
        exitDialogBinding.btnCancel.setOnClickListener { exitDialog?.dismiss() }
        exitDialogBinding.btnExit.setOnClickListener {
            exitDialog?.dismiss()
            // finishAffinity closes this activity together with the activities below it in the
            // task that share its affinity.
            finishAffinity()
        }
        // Clearing the reference on dismiss keeps exitDialogView non-null only while a dialog is
        // open.
        exitDialog?.setOnDismissListener { exitDialogView = null }
        exitDialog?.show()
    }

    /**
     * Shares the exit layout with showExitDialog but shows no ad. The message decides both the
     * text and what the exit button does: null shows the default quit question and pops back,
     * while any other text is shown as given and exit navigates home.
     */
    fun showQuitDialog(message: String?) {
        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        logAnalyticsEvent("tap_to_exit_click")
        val root = exitDialogBinding.root
        (root.parent as? ViewGroup)?.removeView(root)
        builder.setView(root)
        exitDialog = builder.create()
        exitDialogView = root
        message == ContextCompat.getString(this, R.string.do_you_want_to_exit)
        if (message == null) {
            exitDialogBinding.tvMessage.text = ContextCompat.getString(this, R.string.are_you_sure_you_want_to_quit)
        } else {
            exitDialogBinding.tvMessage.text = message
        }
        exitDialogBinding.btnCancel.setOnClickListener { exitDialog?.dismiss() }
        exitDialogBinding.btnExit.setOnClickListener {
            exitDialog?.dismiss()
            if (message == null) {
                navController.popBackStack()
            } else {
                navController.navigate(R.id.homeScreenFragment, null, AppUtils.navOptions)
            }
        }
        exitDialog?.setOnDismissListener { exitDialogView = null }
        exitDialog?.show()
    }

    // Members for the premium screens
    fun logEvent(value: String) = logAnalyticsEvent(value)

    /** The weekly plan without its trial offer. */
    fun subscribeWeeklyAudio() = BillingHelper.launchPurchase(this, "weekly-pro-package", "")

    /** The weekly plan with its three-day trial offer. */
    fun subscribeWeeklyTrialAudio() = BillingHelper.launchPurchase(this, "weekly-pro-package", "weeklytrial")
    // Members for the saved screen

    /** Whether the last output saved was a video, so the library can open on that tab. */
    var lastSavedIsVideo = false

    /**
     * Stores whether the latest saved output was a video.
     */
    fun setVideoSaved(isVideo: Boolean) {
        lastSavedIsVideo = isVideo
    }

    /**
     * Called when a recording has been saved. The recorder keeps no state in this activity in
     * this tree (its screen is not brought in yet), so there is nothing to reset here yet.
     */
    fun resetRecorder() {
    }
}
