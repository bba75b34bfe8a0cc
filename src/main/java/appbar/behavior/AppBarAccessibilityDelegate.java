/*
 * Accessibility delegate for an app bar inside a coordinator layout. It holds the bar's behavior
 * and the layout that is searched for sibling views. Node setup reports the host as a ScrollView,
 * and action handling handles two action ids itself and passes every other id to the default
 * handling.
 */
package appbar.behavior;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.AccessibilityDelegateCompat;

public final class AppBarAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final AppBarLayout.Behavior behavior;
   public final CoordinatorLayout layout;

   public AppBarAccessibilityDelegate(AppBarLayout.Behavior behavior, CoordinatorLayout layout) {
      super();
      this.behavior = behavior;
      this.layout = layout;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat nodeInfo) {
      AccessibilityNodeInfo info = nodeInfo.unwrap();
      super.onInitializeAccessibilityNodeInfo(host, nodeInfo);
      // Reporting the ScrollView class name tells accessibility services to treat the host as a
      // scrollable container.
      nodeInfo.setClassName(ScrollView.class.getName());
      throw null;
   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle args) {
      if (action == 4096) {
         throw null;
      } else if (action == 8192) {
         // Acts only when the bar's current offset is nonzero. With a zero offset it returns
         // false, which reports the action as not handled.
         if (behavior.getTopAndBottomOffset() + 0 != 0) {
            ViewGroup parent = layout;
            int childCount = parent.getChildCount();

            // first child whose behavior is a scrolling view behavior, or null
            View scrollingChild = null;
            for (int index = 0; index < childCount; ++index) {
               View candidate = parent.getChildAt(index);
               // The cast assumes every child carries CoordinatorLayout.LayoutParams, as direct
               // children of a CoordinatorLayout do.
               if (((LayoutParams) candidate.getLayoutParams()).getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
                  scrollingChild = candidate;
                  break;
               }
            }

            // canScrollVertically(-1) asks whether the child can still scroll toward its top.
            if (scrollingChild.canScrollVertically(-1)) {
               throw null;
            }
            throw null;
         }

         return false;
      } else {
         return super.performAccessibilityAction(host, action, args);
      }
   }
}
