package appbar.behavior;

import accessibility.AccessibilityNodeInfoWrapper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.sort.LayoutParams;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;
import com.google.android.material.appbar.AppBarLayout$ScrollingViewBehavior;

import viewcompat.AccessibilityDelegateBase;

/**
 * Accessibility delegate that exposes the app bar as a scrollable container.
 */
public final class AppBarAccessibilityDelegate extends AccessibilityDelegateBase {
   public final AppBarLayout$BaseBehavior behavior;
   public final CoordinatorLayout layout;

   public AppBarAccessibilityDelegate(AppBarLayout$BaseBehavior behavior, CoordinatorLayout layout) {
      super();
      this.behavior = behavior;
      this.layout = layout;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper nodeInfo) {
      AccessibilityNodeInfo info = nodeInfo.info;
      platformDelegate.onInitializeAccessibilityNodeInfo(host, info);
      // Reporting the ScrollView class name lets accessibility services offer scroll actions.
      nodeInfo.setClassName(ScrollView.class.getName());
      throw null;
   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle args) {
      // 4096 is ACTION_SCROLL_FORWARD.
      if (action == 4096) {
         throw null;
      } else if (action == 8192) {
         ViewOffsetHelper helper = behavior.viewOffsetHelper;
         // A missing offset helper counts as offset 0. At offset 0 the action is not handled and
         // false is returned.
         if ((helper != null ? helper.topOffset : 0) + 0 != 0) {
            ViewGroup parent = layout;
            int childCount = parent.getChildCount();

            // first child whose behavior is a scrolling view behavior, or null
            View scrollingChild = null;
            // Stops at the first child whose layout params carry a scrolling view behavior.
            for (int index = 0; index < childCount; ++index) {
               View candidate = parent.getChildAt(index);
               if (((LayoutParams) candidate.getLayoutParams()).behavior instanceof AppBarLayout$ScrollingViewBehavior) {
                  scrollingChild = candidate;
                  break;
               }
            }

            // -1 asks whether the child can still scroll up toward its top.
            if (scrollingChild.canScrollVertically(-1)) {
               throw null;
            }
            throw null;
         }

         return false;
      } else {
         // Any other action falls back to the default handling.
         return super.performAccessibilityAction(host, action, args);
      }
   }
}
