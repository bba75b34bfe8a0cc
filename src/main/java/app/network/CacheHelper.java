/*
 * One class serves many unrelated roles, chosen by the integer kind and the object held in target.
 * The roles are a network cache file helper, a start-ordered cue list with lookups for the active
 * cue and for the previous and next change times, thin wrappers over MediaCodec, ContentInfo,
 * audio attributes and window insets, loader factories, and callbacks for menus, a view pager and
 * a media period. Each method casts target to the type its role needs, so calling a method meant
 * for another role fails with a ClassCastException.
 */
package app.network;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.k1_2;
import androidx.appcompat.widget.s_2;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.mediacodec.k_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.data.e_2;

import d2.t_2;

import app.dispatch2.q_2;

import i2.e1_2;
import i2.f1_2;
import i2.o1_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;

import k.h_2;
import k.i_2;
import k.m_2;
import k.o_2;

import k0.g_2;

import l0.n_2;

import o6.c0_2;
import o6.g0_2;
import o6.h0_2;
import o6.l_2;
import o6.x_2;
import o6.y;

import oc.q0_2;
import oc.t1_2;

import s0.d0_2;
import s0.f_2;

import s1.b1_2;

import t0.r_2;

import v1.b0_2;

import app.work.j_2;

public final class CacheHelper
implements k1_2,
g2_2,
m_2,
s_2,
n_2,
f_2,
e1_2,
k_2,
k2.a_2,
f4.c_2,
r_2,
y,
o6.a_2,
o6.c_2,
g0_2 {
    /**
     * Role tag set by each constructor; toString and f switch on it, while the other methods rely
     * on target's runtime type instead.
     */
    public int kind;
    public Object target;

    public CacheHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 18 gets an ArrayList, the shape the cue methods cast to. Kind 29 gets a bd.d_2 built
     * with a null argument. Kind 24 and every other kind get an ArrayDeque.
     */
    public CacheHelper(int kind) {
        this.kind = kind;
        if (kind != 18) {
            if (kind != 24) {
                if (kind != 29) {
                    this.target = new ArrayDeque();
                    return;
                }
                this.target = new bd.d_2((bb.a_2) null);
                return;
            }
            this.target = new ArrayDeque();
            return;
        }
        this.target = new ArrayList();
    }

    public CacheHelper(d2.n_2 mediaPeriod) {
        this(mediaPeriod, 16);
    }

    /**
     * Creates a new CacheHelper instance.
     */
    public CacheHelper(DashMediaSource source) {
        this(source, 15);
    }

    public CacheHelper(ContentInfo contentInfo) {
        this.kind = 9;
        // getClass() makes a null argument fail here with a NullPointerException before anything
        // is stored.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }


    public CacheHelper(TextView textView) {
        this.kind = 13;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new j1.i_2(textView);
    }


    public CacheHelper(WindowInsetsController windowInsetsController) {
        this.kind = 10;
        this.target = new d0_2(windowInsetsController);
    }


    public CacheHelper(View view) {
        this.kind = 10;
        // On SDK 30 and above the wrapper is d0_2, while older levels use s0.b0_2; both paths tag
        // kind 10, like the controller constructor.
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new d0_2(view);
            return;
        }
        this.target = new s0.b0_2(view);
    }

    /**
     * The kind argument is ignored, so the instance is always tagged 14.
     */
    public CacheHelper(s1.f_2 attributes, int kind) {
        this(attributes);
    }

    public CacheHelper(s1.f_2 attributes) {
        this.kind = 14;
        // Content type, flags and usage are always copied. The d value is applied only at SDK
        // level 29 and above, and the e value only at 32 and above, with the level read from
        // b0_2.a.
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attributes.a).setFlags(attributes.b).setUsage(attributes.c);
        int sdkInt = b0_2.a;
        if (sdkInt >= 29) {
            s1.d_2.a(builder, attributes.d);
        }
        if (sdkInt >= 32) {
            s1.e_2.a(builder, attributes.e);
        }
        this.target = builder.build();
    }

    /**
     * Requires target to be a q_2. A plain file sitting at the directory's path is deleted first
     * so mkdirs can create the directory, and the directory is returned even if mkdirs fails.
     */
    public File getNetworkCacheDir()
    {
        q_2 coordinator = (q_2) this.target;
        coordinator.getClass();
        File cache = new File(coordinator.c.getCacheDir(), "lottie_network_cache");
        if (cache.isFile()) cache.delete();
        if (!cache.exists()) cache.mkdirs();
        return cache;
    }

    /**
     * Builds the cache file name for the given key and extension, optionally as a temporary file.
     */
    public static String buildCacheFileName(String cacheKey, FileExtension extension, boolean isTemp)
    {
        cacheKey = cacheKey.replaceAll("\\W+", "");
        String suffix = isTemp ? ".temp" + extension.extension : extension.extension;
        return "lottie_cache_" + cacheKey + suffix;
    }

    /**
     * The stream is copied into the temporary-named file in 1024-byte chunks, and that file is
     * returned without being renamed. The input stream is closed in finally, so the caller's
     * stream is closed even when a write fails, and the IOException propagates.
     */
    public File writeToCache(String cacheKey, InputStream inputStream, FileExtension extension) throws IOException
    {
        String fileName = buildCacheFileName(cacheKey, extension, true);
        File file = new File(getNetworkCacheDir(), fileName);
        try (OutputStream output = new FileOutputStream(file))
        {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1)
            {
                output.write(buffer, 0, read);
            }
            output.flush();
        }
        finally
        {
            inputStream.close();
        }
        return file;
    }

    /**
     * Counts the leading cues whose start b is at or before timeUs, which relies on x keeping the
     * list sorted by start. For example, with starts 0, 100 and 200, timeUs 150 or 100 gives 2 and
     * timeUs -1 gives 0.
     */
    public int findSampleIndex(long timeUs)
    {
        for (int i = 0; i < ((ArrayList) this.target).size(); ++i)
        {
            if (timeUs < ((k3.a_2) ((ArrayList) this.target).get(i)).b)
            {
                return i;
            }
        }
        return ((ArrayList) this.target).size();
    }

    /**
     * Only the call that brings the counter v down to zero does any work. It flattens the track
     * groups of every sample queue in x, in queue order, into one array stored in w, then passes
     * the period to u.B; queues with 2 and 1 groups fill indices 0 and 1, then 2.
     */
    public void rebuildTrackGroups()
    {
        if (--((d2.n_2) this.target).v > 0)
        {
            return;
        }

        int trackGroupCount = 0;
        for (t_2 sampleQueue : ((d2.n_2) this.target).x) {
            sampleQueue.k();
            trackGroupCount += sampleQueue.K.a;
        }
        b1_2[] trackGroups = new b1_2[trackGroupCount];
        int sampleQueueIndex = 0;
        for (t_2 sampleQueue : ((d2.n_2) this.target).x) {
            sampleQueue.k();
            int sampleQueueSize = sampleQueue.K.a;
            int trackGroupIndex = 0;
            while (trackGroupIndex < sampleQueueSize) {
                sampleQueue.k();
                trackGroups[sampleQueueIndex] = sampleQueue.K.a(trackGroupIndex);
                ++trackGroupIndex;
                ++sampleQueueIndex;
            }
        }
        ((d2.n_2) this.target).w = new o1_2(trackGroups);
        ((d2.n_2) this.target).u.B((d2.n_2) this.target);
        return;
    }

    @Override
    public int A() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void C(long timeUs) {
        // Drops every cue that started at or before timeUs, even one whose end lies later; nothing
        // is removed when no cue has started.
        int index = findSampleIndex(timeUs);
        if (index > 0) {
            ((ArrayList) this.target).subList(0, index).clear();
        }
    }

    /**
     * The buffer offset is always 0, both here and in c.
     */
    @Override
    public void a(int index, x1.d_2 cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, flags);
    }

    @Override
    public void b(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void c(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void clear() {
        ((ArrayList) this.target).clear();
    }

    @Override
    public q0_2 d(long timeUs)
    {
        // Index 0 means no cue has started, so t1_2.g is returned. Otherwise only the
        // latest-started cue is checked: its a is returned while its end is the
        // -9223372036854775807 marker or still ahead. For example, a cue from 100 to 150 gives a
        // at 120 and t1_2.g at 150.
        int index = findSampleIndex(timeUs);
        if (index == 0)
        {
            return t1_2.g;
        }

        k3.a_2 cue = (k3.a_2) ((ArrayList) this.target).get(index - 1);
        return (cue.d == -9223372036854775807L || timeUs < cue.d) ? cue.a : t1_2.g;
    }

    @Override
    public Class e() {
        return InputStream.class;
    }

    @Override
    public x_2 f(c0_2 factory) {
        // Kind 28 wraps this instance, and 27 pairs Resources with a loader the factory builds for
        // Uri to AssetFileDescriptor. Kind 25 falls through to the AssetManager loader below, and
        // every other kind uses target as a bd.d_2.
        switch (this.kind) {
            default: {
                return new p6.a_2((bd.d_2) this.target);
            }
            case 28: {
                return new h0_2(this);
            }
            case 27: {
                return new l_2((Resources) this.target, factory.b(Uri.class, AssetFileDescriptor.class));
            }
            case 25: 
        }
        return new o6.b_2((AssetManager) this.target, this);
    }

    @Override
    public void flush() {}

    @Override
    public void g() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void h(int code, Object data) {
        gc.b_2.f.h(code, data);
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Cancels only the delayed task that w posted with this menu as its token.
     */
    @Override
    public void i(o_2 menu, MenuItem menuItem) {
        ((i_2) this.target).i.removeCallbacksAndMessages((Object) menu);
    }

    @Override
    public e_2 j(Uri uri)
    {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 0);
    }

    @Override
    public void k() {}

    @Override
    public void l(f1_2 source)
    {
        d2.n_2 mediaPeriod = (d2.n_2) this.target;
        mediaPeriod.u.l(mediaPeriod);
    }

    @Override
    public boolean m(Object obj)
    {
        return ((g_2) obj).c;
    }

    @Override
    public Object n(byte[] bytes)
    {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public ContentInfo o()
    {
        return (ContentInfo) this.target;
    }

    /**
     * Returns the latest time at or before timeUs where the active cue set changed, or the marker
     * when the list is empty or timeUs precedes the first start. For example, with cues 0..50 and
     * 100..open, timeUs 70 gives 50, 30 gives 0 and 100 gives 100.
     */
    @Override
    public long p(long timeUs) {
        if (((ArrayList) this.target).isEmpty() || timeUs < ((k3.a_2) ((ArrayList) this.target).get((int) 0)).b) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < ((ArrayList) this.target).size(); ++i) {
            long startUs;
            k3.a_2 cue;
            if (timeUs != (startUs = (cue = (k3.a_2) ((ArrayList) this.target).get(i)).b)) {
                if (timeUs >= startUs) continue;
                cue = (k3.a_2) ((ArrayList) this.target).get(i - 1);
                long endUs = cue.d;
                if (endUs != -9223372036854775807L && endUs <= timeUs) {
                    return endUs;
                }
                return cue.b;
            }
            return startUs;
        }
        k3.a_2 cue = (k3.a_2) vi.a_2.w((ArrayList) this.target);
        long endUs = cue.d;
        return (endUs == -9223372036854775807L || timeUs < endUs) ? cue.b : endUs;
    }

    @Override
    public int q()
    {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public ClipData r() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Moves the pager to the next page if user input is enabled.
     */
    @Override
    public boolean s(View view) {
        // The next index comes from the view passed in, but the move is applied to the provider's
        // pager h, and only while its t flag is set.
        ViewPager2 viewPager2 = (ViewPager2) view;
        j_2 provider = (j_2) this.target;
        int nextItem = viewPager2.getCurrentItem() + 1;

        ViewPager2 pager = provider.h;
        if (pager.t) {
            pager.c(nextItem);
        }
        return true;
    }

    @Override
    public void shutdown() {}

    @Override
    public void start() {}

    /**
     * Returns the first time after timeUs where the active cue set changes, or Long.MIN_VALUE when
     * the list is empty or nothing changes later. For example, with cues 0..50 and 100..open,
     * timeUs 30 gives 50, 70 gives 100 and 120 gives Long.MIN_VALUE.
     */
    @Override
    public long t(long timeUs)
    {
        if (((ArrayList) this.target).isEmpty())
        {
            return Long.MIN_VALUE;
        } else {
            if (timeUs < ((k3.a_2) ((ArrayList) this.target).get((int) 0)).b) {
                return ((k3.a_2) ((ArrayList) this.target).get((int) 0)).b;
            }
            for (int i = 1; i < ((ArrayList) this.target).size(); ++i) {
                long startUs;
                k3.a_2 cue;
                if (timeUs >= (startUs = (cue = (k3.a_2) ((ArrayList) this.target).get(i)).b)) continue;
                long previousEndUs = ((k3.a_2) ((ArrayList) this.target).get(i - 1)).d;
                // The previous cue's end is used only when it is set, still ahead of timeUs and
                // before this start.
                if (previousEndUs == -9223372036854775807L ||
                        previousEndUs <= timeUs ||
                        previousEndUs >= ((k3.a_2) ((ArrayList) this.target).get(i)).b) {

                    return ((k3.a_2) ((ArrayList) this.target).get(i)).b;
                }
                return previousEndUs;
            }
            k3.a_2 cue = (k3.a_2) vi.a_2.w((ArrayList) this.target);
            long endUs = cue.d;
            return (endUs != -9223372036854775807L && timeUs < endUs) ? endUs : Long.MIN_VALUE;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 9: {
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            }
        }
    }

    /**
     * An item counts as handled only when listener C is set. C is then cast to a CacheHelper
     * wrapping a Toolbar, whose I.a makes the decision.
     */
    @Override
    public boolean u(o_2 menu, MenuItem menuItem) {
        ActionMenuView actionMenuView = (ActionMenuView) this.target;
        s_2 listener = actionMenuView.C;
        boolean handled = false;
        if (listener != null) {
            CacheHelper helper = (CacheHelper) actionMenuView.C;
            if (((Toolbar) helper.target).I.a(menuItem)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void v(o_2 menu) {
        m_2 callback = ((ActionMenuView) this.target).x;
        if (callback != null) {
            callback.v(menu);
        }
    }

    /**
     * Cancels pending hover callbacks and, if the menu is known, schedules a delayed task
     * for it together with the following menu entry.
     */
    @Override
    public void w(o_2 menu, k.q_2 menuItem) {
        i_2 popup = (i_2) this.target;
        popup.i.removeCallbacksAndMessages((Object) null);
        // Linear search for the entry whose b is this menu; when none matches, nothing is posted.
        int index = -1;
        int position = 0;
        int size = popup.k_3.size();
        while (true) {
            int current = position;
            if (current >= size) break;

            if (menu == ((h_2) ((i_2) this.target).k_3.get(current)).b) {
                index = current;
                break;
            }
            ++position;
        }
        if (index == -1) return;

        index = index + 1;
        h_2 nextInfo = index < ((i_2) this.target).k_3.size() ? (h_2) ((i_2) this.target).k_3.get(index) : null;
        CacheHelper cacheHelper = this;
        // The task runs 200 ms of uptime later under the menu token, so i can cancel it; the
        // removal above with a null token clears every earlier pending task.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.i.postAtTime(new k.g_2(cacheHelper, nextInfo, menuItem, menu, 0), (Object) menu, uptime);
    }

    /**
     * Inserts the specified {@link k3.a_2 cue} ordered by start time.
     * <p>
     * Returns true if the cue is active at {@code updateTimeUs} and no already stored cue
     * with a later start time has started by then.
     */
    @Override
    public boolean x(k3.a_2 cue, long updateTimeUs) {
        long cuePositionUs = cue.b;
        i5.f_2.f(cuePositionUs != -9223372036854775807L);
        // Starts true when the new cue covers updateTimeUs. While walking from the end, any stored
        // cue that starts later than the new one but has already begun clears it.
        boolean cueReplacesCueWithSameStartTime =
                (cuePositionUs <= updateTimeUs) && (cue.d == -9223372036854775807L || updateTimeUs < cue.d);
        for (int i = ((ArrayList) this.target).size() - 1; i >= 0; i--) {
            // The cue is inserted after the last stored cue with an equal or earlier start, which
            // keeps the order and places it after cues with the same start. For example, with
            // starts 0, 100 and 200, updateTimeUs 250 and a new start of 150, the cue goes at
            // index 2 and false is returned.
            if (cuePositionUs >= ((k3.a_2) ((ArrayList) this.target).get(i)).b) {
                ((ArrayList) this.target).add(i + 1, cue);
                return cueReplacesCueWithSameStartTime;
            }
            if (((k3.a_2) ((ArrayList) this.target).get(i)).b <= updateTimeUs) {
                cueReplacesCueWithSameStartTime = false;
            }
        }
        ((ArrayList) this.target).add(0, cue);
        return cueReplacesCueWithSameStartTime;
    }

    @Override
    public int y(Object obj)
    {
        return ((g_2) obj).b;
    }

    @Override
    public com.bumptech.glide.load.data.k_2 z(AssetManager assetManager, String str)
    {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 0);
    }
}
