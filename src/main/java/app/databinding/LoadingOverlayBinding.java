/*
 * Holds six Object-typed references filled by one of two constructors. One takes a frame layout,
 * an image, a progress bar and three text views. The other creates an empty LinkedHashSet, passes
 * it with its arguments into a new k_2, and keeps the set, that k_2 and four of its arguments.
 * Because every field is Object, readers must cast to whatever their constructor stored.
 */
package app.databinding;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import clients.ServiceClient;
import settings.AppSettings;

public final class LoadingOverlayBinding {
  public final Object icon;

  public final Object root;

  public final Object progressBar;

  public final Object titleText;

  public final Object messageText;

  public final Object actionText;

  public LoadingOverlayBinding(AppSettings settings, ServiceClient client,
      com.google.firebase.remoteconfig.internal.g_2 fetcher,
      com.google.firebase.remoteconfig.internal.c_2 cache,
      Context context, String namespace,
      com.google.firebase.remoteconfig.internal.j_2 retryScheduler,
      ScheduledExecutorService executor) {
    // The same set object stays in root and is handed to k_2, so changes made through either
    // reference show through the other.
    this.root = new LinkedHashSet<>();
    icon = new com.google.firebase.remoteconfig.internal.k_2(settings, client, fetcher, cache,
        context, namespace, (Set) this.root, retryScheduler, executor);
    // In this constructor the view-named fields hold a Context, a String, the j_2 argument and the
    // executor.
    this.progressBar = context;
    this.titleText = namespace;
    this.messageText = retryScheduler;
    this.actionText = executor;
  }

  /**
   * Stores the six views in the Object fields, in parameter order.
   */
  public LoadingOverlayBinding(FrameLayout rootView, ImageView icon10,
      ProgressBar progressBar, TextView textView17, TextView textView18,
      TextView textView19) {
    this.root = rootView;
    this.icon = icon10;
    this.progressBar = progressBar;
    this.titleText = textView17;
    this.messageText = textView18;
    this.actionText = textView19;
  }
}
