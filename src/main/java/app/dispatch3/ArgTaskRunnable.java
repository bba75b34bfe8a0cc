/*
 * Packs a two-argument static call into a Runnable. A kind number fixed at construction picks one
 * of thirty callees across the ad SDK classes and the IronSource thread manager, and run casts the
 * two stored objects to the types that callee takes. Both fields are typed Object, so nothing
 * checks at construction that the kind matches the objects; a mismatch only shows up when run
 * throws ClassCastException. Several kinds call same-named overloads that are told apart by the
 * cast of the second value.
 */
package app.dispatch3;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.A4;
import com.inmobi.media.G0;
import com.inmobi.media.Gb;
import com.inmobi.media.J1;
import com.inmobi.media.Kb;
import com.inmobi.media.L7;
import com.inmobi.media.N0;
import com.inmobi.media.N1;
import com.inmobi.media.O7;
import com.inmobi.media.S9;
import com.inmobi.media.V6;
import com.inmobi.media.W7;
import com.inmobi.media.X0;
import com.inmobi.media.X5;
import com.inmobi.media.Y1;
import com.inmobi.media.b2_2;
import com.inmobi.media.h1_2;
import com.inmobi.media.i5_2;
import com.inmobi.media.j7_2;
import com.inmobi.media.ja_2;
import com.inmobi.media.k3_2;
import com.inmobi.media.k7_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.ma_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.qb_2;
import com.inmobi.media.t5_2;
import com.inmobi.media.x8_2;
import com.inmobi.media.y5_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class ArgTaskRunnable implements Runnable {
    /**
     * Becomes the second argument of every call in run.
     */
    public final Object arg;
    /**
     * Becomes the first argument of every call in run. In many kinds it is cast to the same class
     * that declares the called method.
     */
    public final Object target;

    public final int kind;

    public ArgTaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {

        int kind = this.kind;

        // The locals swap the names: the field arg lands in the local target, and the field target
        // lands in the local arg. Each call therefore receives this.target first and this.arg
        // second.
        Object target = this.arg;
        Object arg = this.target;

        switch (kind) {

            case 0: {

                G0.a((G0) arg, (ApplicationExitInfo) target);

                break;
            }

            case 1: {

                Gb.a((Gb) arg, target);

                break;
            }

            // Kinds 2 through 6 all call Kb.a, and the cast of the second value selects the
            // overload. The same Kb can thus be paired with ad metadata, a qb_2, a string, an h1_2
            // or a byte array.
            case 2: {

                Kb.a((Kb) arg, (AdMetaInfo) target);

                break;
            }

            case 3: {

                Kb.a((Kb) arg, (qb_2) target);

                break;
            }

            case 4: {

                Kb.a((Kb) arg, (String) target);

                break;
            }

            case 5: {

                Kb.a((Kb) arg, (h1_2) target);

                break;
            }

            case 6: {

                Kb.a((Kb) arg, (byte[]) target);

                break;
            }

            // Here the first value is a Context and the N0 instance comes second, the reverse of
            // most kinds.
            case 7: {

                N0.a((Context) arg, (N0) target);

                break;
            }

            case 8: {

                S9.a((S9) arg, (String) target);

                break;
            }

            case 9: {

                V6.a((V6) arg, (kc_2) target);

                break;
            }

            case 10: {

                X0.b((com.inmobi.media.k_2) arg, (String) target);

                break;
            }

            case 11: {

                X5.a((X5) arg, (Context) target);

                break;
            }

            case 12: {

                Y1.a((N1) arg, (A4) target);

                break;
            }

            case 13: {

                b2_2.a((b2_2) arg, (ViewGroup) target);

                break;
            }

            case 14: {

                com.inmobi.media.i1_2.a((com.inmobi.media.i1_2) arg, (RelativeLayout) target);

                break;
            }

            case 15: {

                i5_2.a((i5_2) arg, (com.inmobi.media.k0_2) target);

                break;
            }

            case 16: {

                ja_2.a((ja_2) arg, (ma_2) target);

                break;
            }

            // Kinds 17 to 19 pass a Context second and a map, an Integer or WindowInsets first.
            // Kinds 17 and 18 share the name k3_2.a and differ only in the first cast.
            case 17: {

                k3_2.a((Map) arg, (Context) target);

                break;
            }

            case 18: {

                k3_2.a((Integer) arg, (Context) target);

                break;
            }

            case 19: {

                k3_2.b((WindowInsets) arg, (Context) target);

                break;
            }

            case 20: {

                // The first value is passed without any cast, so any object is accepted in that
                // position.
                k7_2.a(arg, (k7_2) target);

                break;
            }

            case 21: {

                o0_2.a((j7_2) arg, (com.inmobi.media.w0_2) target);

                break;
            }

            case 22: {

                t5_2.a((t5_2) arg, (W7) target);

                break;
            }

            case 23: {

                com.inmobi.media.w0_2.a((com.inmobi.media.w0_2) arg, (JSONObject) target);

                break;
            }

            case 24: {

                // Like kind 7, this places the Context first and the w0_2 instance second.
                com.inmobi.media.w0_2.a((Context) arg, (com.inmobi.media.w0_2) target);

                break;
            }

            case 25: {

                com.inmobi.media.w0_2.a((com.inmobi.media.w0_2) arg, (qb_2) target);

                break;
            }

            case 26: {

                x8_2.a((L7) arg, (O7) target);

                break;
            }

            case 27: {

                y5_2.a((y5_2) arg, (J1) target);

                break;
            }

            case 28: {

                InMobiSdk.c((SdkInitializationListener) arg, (String) target);

                break;
            }

            // Every kind above 28 or below 0 lands here and expects a Runnable first and a
            // CountDownLatch second.
            default: {

                IronSourceThreadManager.b((Runnable) arg, (CountDownLatch) target);
            }

        }
    }
}
