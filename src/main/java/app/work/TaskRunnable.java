package app.work;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.lang.reflect.Method;

/**
 * Runnable that performs one of several tasks depending on the {@code kind} field.
 *
 * <p>The {@code argument} field holds a position, an id or a response code,
 * depending on which task is being executed:
 * <ul>
 *   <li>kind 0 - pass the position stored in {@code argument} to a {@link RecyclerView}</li>
 *   <li>kind 1 - cancel the notification whose id is stored in {@code argument}</li>
 *   <li>kinds 2..4 - delegate to a target-specific routine using {@code argument}</li>
 *   <li>default kind - handle the install referrer response code stored in {@code argument},
 *   report the collected referrer data and end the connection</li>
 * </ul>
 */
public final class TaskRunnable
implements Runnable {
    /**
     * Selects the branch in run(); target must be of the type that branch casts to, and any kind
     * outside 0..4 runs the install referrer branch.
     */
    public int kind;
    public final Object target;
    /**
     * Holds a position, an id or a response code, depending on kind.
     */
    public int argument;

    public TaskRunnable(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public TaskRunnable(m_2 recyclerView, int position) {
        this.kind = 0;
        this.argument = position;
        this.target = recyclerView;
    }

    /**
     * The id parameter is not stored; this form always leaves argument at -1.
     */
    public TaskRunnable(zb.d_2 cancelEvent, int cancelEventId) {
        this(cancelEvent);
    }

    public TaskRunnable(zb.d_2 cancelEvent) {
        // Kind 4 with argument -1, the value passed to target.j.x together with 4.
        this.kind = 4;
        this.target = cancelEvent;
        this.argument = -1;
    }

    @Override
    public final void run() {
        // Each of kinds 0..4 returns, so the referrer handling below runs only for other kinds.
        switch (this.kind) {
            case 0: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k0(this.argument);
                return;
            }
            case 1: {
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.target;
                systemForegroundService.g.cancel(this.argument);
                return;
            }
            case 2: {
                com.google.android.material.datepicker.k_2 materialCalendarGridView =
                        (com.google.android.material.datepicker.k_2) this.target;
                materialCalendarGridView.j.k0(this.argument);
                return;
            }
            case 3: {
                sb.c_2 tooltipView = (sb.c_2) this.target;
                tooltipView.h(this.argument);
                return;
            }
            case 4: {
                zb.d_2 target = (zb.d_2) this.target;
                target.j.x(this.argument, 4);
                return;
            }
        }

        // Here argument is the referrer response code: 0 reads the details, and every other value
        // reports without reading them.
        int arg = this.argument;
        boolean flag = false;
        switch (arg) {
            case 0: {
                ig.b_2 referrerHandler = (ig.b_2) this.target;
                try {
                    InstallReferrerClient installReferrerClient = referrerHandler.a;
                    ReferrerDetails referrerDetails = installReferrerClient.getInstallReferrer();
                    try {
                        // Probed by reflection so getInstallVersion and the server timestamps are
                        // called only when the method exists on the ReferrerDetails class at run
                        // time.
                        Method method = referrerDetails.getClass().getMethod("getInstallVersion");
                        flag = method != null;
                    }
                    catch (Throwable throwable) {
                        // getInstallVersion is not available
                    }
                    String installVersion = null;
                    // -1 and null stand for server values that were not read.
                    long clickServerSeconds = -1L;
                    long installServerSeconds = -1L;
                    if (flag) {
                        installVersion = referrerDetails.getInstallVersion();
                        clickServerSeconds = referrerDetails.getReferrerClickTimestampServerSeconds();
                        installServerSeconds = referrerDetails.getInstallBeginTimestampServerSeconds();
                    }
                    // Any failure while reading or reporting is caught below, so the report and
                    // connection end still happen.
                    ig.c_2.a(referrerDetails.getInstallReferrer(), "service",
                            referrerDetails.getReferrerClickTimestampSeconds(),
                            referrerDetails.getInstallBeginTimestampSeconds(), installVersion,
                            clickServerSeconds, installServerSeconds);
                }
                catch (Throwable throwable) {
                    // referrer details could not be read; report what is available
                }
                // Runs whether or not the details were read.
                referrerHandler.b.c(ig.c_2.a);
                break;
            }
            case 1: {
                ig.b_2 referrerHandler = (ig.b_2) this.target;
                ig.b_2.a(referrerHandler, referrerHandler.c);
                referrerHandler.b.c(ig.c_2.a);
                break;
            }
            case 2: {
                ig.b_2 referrerHandler = (ig.b_2) this.target;
                ig.b_2.a(referrerHandler, referrerHandler.c);
                referrerHandler.b.c(ig.c_2.a);
                break;
            }
            case 3: {
                ig.b_2 referrerHandler = (ig.b_2) this.target;
                ig.b_2.a(referrerHandler, referrerHandler.c);
                referrerHandler.b.c(ig.c_2.a);
                break;
            }
            default: {
                ig.b_2 referrerHandler = (ig.b_2) this.target;
                ig.b_2.a(referrerHandler, referrerHandler.c);
                referrerHandler.b.c(ig.c_2.a);
            }
        }
        // The connection is ended only if the client reports ready, and only after the result has
        // been passed on.
        ig.b_2 referrerHandler = (ig.b_2) this.target;
        if (referrerHandler.a.isReady()) {
            referrerHandler.a.endConnection();
            return;
        }
    }
}
