/*
 * Drag callback for SwipeDismissBehavior that lets a captured view move only horizontally, fades
 * it with distance and, on release, chooses whether it slides off or back. Capture in y0 records
 * the pointer and the starting left edge. Z clamps each move against that start and A0 sets alpha
 * from the distance. B0 picks a target left and posts a z0_2 on animation when the behavior's a.q
 * accepts it.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.z0_2;

import com.bumptech.glide.c_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import s0.a1_2;

public final class SwipeDismissDragCallback extends c_2 {
   /**
    * -1 means no pointer holds the view; set on capture and reset on release.
    */
   public int activePointerId;
   public final SwipeDismissBehavior behavior;
   /**
    * Left edge of the view at capture; every clamp, threshold and fade is measured from it.
    */
   public int startLeft;

   public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
      this.activePointerId = -1;
   }

   @Override
   public final boolean U0(int pointerId, View child) {
      // A view is capturable only when no pointer holds it or the same pointer asks again, and the
      // behavior's v check on the child passes.
      return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.v(child);
   }

   @Override
   public final int a0(View child, int top) {
      return child.getTop();
   }

   @Override
   public final int m0(View child) {
      return child.getWidth();
   }

   @Override
   public final int Z(View child, int left) {
      WeakHashMap viewMap = a1_2.a;
      boolean isRtl = child.getLayoutDirection() == 1;
      int clampedLeft;
      int minValue;
      int maxValue;
      // Example with startLeft 0 and width 300: when d is 0 in left-to-right layout the range is
      // 0..300, so a left of -50 becomes 0 and 400 becomes 300. Right-to-left mirrors this to
      // -300..0, a d of 1 swaps the two cases, and any other d allows -300..300.
      if (this.behavior.d == 0) {
         if (isRtl) {
            minValue = this.startLeft - child.getWidth();
            maxValue = this.startLeft;
         } else {
            minValue = this.startLeft;
            maxValue = child.getWidth() + this.startLeft;
         }
      } else if (this.behavior.d == 1) {
         if (isRtl) {
            minValue = this.startLeft;
            maxValue = child.getWidth() + this.startLeft;
         } else {
            minValue = this.startLeft - child.getWidth();
            maxValue = this.startLeft;
         }
      } else {
         minValue = this.startLeft - child.getWidth();
         maxValue = this.startLeft + child.getWidth();
      }

      clampedLeft = Math.max(minValue, left);
      return Math.min(clampedLeft, maxValue);
   }

   @Override
   public final void y0(int pointerId, View capturedChild) {
      this.activePointerId = pointerId;
      this.startLeft = capturedChild.getLeft();
      ViewParent parentView = capturedChild.getParent();
      if (parentView != null) {
         SwipeDismissBehavior dismissBehavior = this.behavior;
         // c is true only for the duration of the disallow-intercept request.
         dismissBehavior.c = true;
         parentView.requestDisallowInterceptTouchEvent(true);
         dismissBehavior.c = false;
      }

   }

   @Override
   public final void B0(View releasedChild, float xVel, float yVel) {
      this.activePointerId = -1;
      int childWidth = releasedChild.getWidth();
      boolean shouldDismiss = false;
      int targetLeft;
      if (xVel != 0.0F) {
         WeakHashMap viewMap = a1_2.a;
         boolean isRtl = releasedChild.getLayoutDirection() == 1;
         if (this.behavior.d == 2) {
            shouldDismiss = true;
         } else if (this.behavior.d == 0) {
            if (isRtl) {
               if (xVel < 0.0F) {
                  shouldDismiss = true;
               }
            } else if (xVel > 0.0F) {
               shouldDismiss = true;
            }
         } else if (this.behavior.d == 1) {
            if (isRtl) {
               if (xVel > 0.0F) {
                  shouldDismiss = true;
               }
            } else if (xVel < 0.0F) {
               shouldDismiss = true;
            }
         }
      } else {
         // With zero velocity the decision is by distance: for example width 400 and e 0.5 need a
         // drag of at least 200 pixels from startLeft.
         shouldDismiss = Math.abs(releasedChild.getLeft() - this.startLeft) >= Math.round((float)releasedChild.getWidth() * this.behavior.e);
      }

      if (shouldDismiss) {
         shouldDismiss = true;
         // A leftward fling sends the view a full width left of start; otherwise it goes right
         // when at or past start, else left.
         if (xVel < 0.0F) {
            targetLeft = this.startLeft - childWidth;
         } else if (releasedChild.getLeft() >= this.startLeft) {
            targetLeft = this.startLeft + childWidth;
         } else {
            targetLeft = this.startLeft - childWidth;
         }
      } else {
         shouldDismiss = false;
         targetLeft = this.startLeft;
      }

      // The z0_2 runnable is posted only when a.q returns true for the target left and current
      // top.
      if (this.behavior.a.q(targetLeft, releasedChild.getTop())) {
         z0_2 viewSettler = new z0_2(this.behavior, releasedChild, shouldDismiss);
         WeakHashMap settleViewMap = a1_2.a;
         releasedChild.postOnAnimation(viewSettler);
      }

   }

   @Override
   public final void z0(int state) {
      this.behavior.getClass();
   }

   @Override
   public final void A0(View child, int left, int top) {
      // Example with width 400, f 0.1 and g 0.6: alpha stays 1 up to 40 pixels from start, reaches
      // 0 at 240, and at 140 is 1 - 100/200 = 0.5.
      float startAlpha = (float)child.getWidth() * this.behavior.f;
      float endAlpha = (float)child.getWidth() * this.behavior.g;
      float distToReachZeroAlpha = (float)Math.abs(left - this.startLeft);
      float alpha;
      if (distToReachZeroAlpha <= startAlpha) {
         alpha = 1.0F;
      } else if (distToReachZeroAlpha >= endAlpha) {
         alpha = 0.0F;
      } else {
         alpha = 1.0F - (distToReachZeroAlpha - startAlpha) / (endAlpha - startAlpha);
      }

      float clampedAlpha = Math.min(Math.max(0.0F, alpha), 1.0F);
      child.setAlpha(clampedAlpha);
   }
}
