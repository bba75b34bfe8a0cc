/*
 * Sets up the application's services when the process starts. The constructor passes a
 * DatabaseInitializer to LazyUtils.lazy, and onCreate then runs startup, ad, network-listener,
 * billing, analytics and MobileAds setup in that order. The billing connection is opened only when
 * a network is available. An exception from any step skips every later step without logging.
 */
package com.example.audioeditor;

import ads.AdsInitializer;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Configuration;

import app.flow.DatabaseInitializer;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import payments.BillingRepository;

import events.AppEvents;
import events.NetworkLogger;
import events.NetworkStateListener;

import app.ads.InterstitialAdManager;

import analytics.Analytics;
import analytics.UserData;

import billing.BillingHelper;

import ads.mediation.LazyUtils;

import startup.AppStartup;

import app.audio2.AppUtils;

import app.ads.AdLoader;

public final class MyApp extends Application implements Configuration.Provider {
    public static boolean appReady = false;
    public static boolean sessionStartLogged = false;

    public MyApp() {
        // Runs before onCreate, when the Application's base context may not be attached yet.
        LazyUtils.lazy(new DatabaseInitializer(this, 7));
    }

    public static UserData createCustomUserData() {
        UserData userData = new UserData();

        // Every call returns a new UserData with the same fixed id.
        userData.userId = "custom user id";

        return userData;
    }

    /** WorkManager initialises itself on first use with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Uses the builder's defaults with no custom settings.
        return new Configuration.Builder().build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("AUDIO EDITOR TAG", "onCreate: ");
        try {
            AppStartup.start(this);
            // Starts at false; no reference is kept here after it is passed to the ads
            // initializer.
            final MutableLiveData<Boolean> appLiveData = new MutableLiveData<>(false);
            AdsInitializer.initialize(this, appLiveData);

            // Reading the static field triggers AppEvents class initialization before the listener
            // is set.
            final NetworkLogger logger = AppEvents.logger;
            AppEvents.setListener(new NetworkStateListener(this));

            final InterstitialAd ad = InterstitialAdManager.ad;
            if (InterstitialAdManager.isNetworkAvailable(this)) {
                final BillingRepository billingRepository = BillingHelper.billingRepository;
                // The flag is set before the connection attempt, so it is true even if
                // setUpConnection throws.
                BillingHelper.setUpDone = true;
                BillingHelper.setUpConnection(this);
            }
            // Only the constructor's side effects matter, because the instance is not stored.
            new AdLoader(AppUtils.defaultConfig, this);
            // Set user data with the custom user details
            UserData userData = createCustomUserData();
            Analytics.setUserData(getApplicationContext(), userData);

            MobileAds.initialize(this);
        } catch (Exception e) {
        }
    }
}
