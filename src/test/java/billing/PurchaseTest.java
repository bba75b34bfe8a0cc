/*
 * Robolectric tests of how a reported purchase list reaches the premium flags. The first test
 * passes an OK result with a purchased item through BillingHelper's repository. It checks the
 * helper's flag, its LiveData and the premium_user preference, then launches MainActivity to see a
 * locked tool open. The second test checks that a pending purchase and a cancelled result both
 * leave premium off. reset() runs after each test.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.Screen;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payments.BillingRepository;

/** A purchase that Play reports (here: the test's own call) makes the user premium; nothing else does. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Builds a Play Billing Purchase from its JSON form with a fixed product and token; only
     * purchaseState differs between calls, with 0 as the purchased case and 4 as the pending one,
     * as the test names use them.
     */
    private static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"lifetime_premium\",\"purchaseTime\":1,"
                + "\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @After
    public void reset() {
        // Clears the premium stores the tests can set, in both BillingHelper and
        // BillingRepository, so a purchase in one test cannot make the next one pass.
        BillingHelper.INSTANCE.setPremium(false);
        BillingHelper.INSTANCE.getPremiumLiveData().setValue(false);
        BillingRepository.isPurchased = false;
        BillingRepository.isPremium.setValue(false);
        BillingRepository.ownedProducts.getValue().clear();
    }

    @Test
    public void reportedPurchaseSetsPremium() throws Exception {
        BillingHelper.setUpConnection(context);
        // Premium must start false, so the true asserted later comes from the purchase below.
        assertFalse(BillingHelper.INSTANCE.getPremium());

        BillingHelper.billingRepository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase(0)));
        // Runs work queued on the main looper so the assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingHelper.INSTANCE.getPremium());
        assertEquals(Boolean.TRUE, BillingHelper.INSTANCE.getPremiumLiveData().getValue());
        assertTrue(context.getSharedPreferences("app_data", 0).getBoolean("premium_user", false));
        // The locked tool now opens: Split Audio goes to its picker, not to a paywall.
        MainActivity.appStartTime = 0L;
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                // Each navigation step is followed by an idle so the screen has settled before the
                // next step reads it.
                Screen.nav(a).navigate(R.id.homeScreenFragment);
                Screen.idle(700);
                Screen.click(a, "Split Audio");
                Screen.idle(700);
                // On failure the message lists the screen's texts, which shows where the click led
                // instead.
                assertEquals(Screen.texts(a).toString(), "audioSelectionFragment", Screen.destination(a));
            });
        }
    }

    @Test
    public void pendingOrCancelledPurchaseDoesNot() throws Exception {
        // A fresh repository is enough here, because the check is only that nothing turns premium
        // on.
        BillingRepository repository = new BillingRepository(context);
        // An OK result with a pending purchase.
        repository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4)));
        // A purchased item under a cancelled result.
        repository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), Collections.singletonList(purchase(0)));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BillingHelper.INSTANCE.getPremium());
        assertFalse(context.getSharedPreferences("app_data", 0).getBoolean("premium_user", false));
    }
}
