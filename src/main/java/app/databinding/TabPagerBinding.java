/*
 * Holds a ConstraintLayout root, a TabLayout, a ViewPager and a header of type e_2, all passed in
 * by the caller, since there is no inflate.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final android.support.v4.media.e_2 header;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  /**
   * The parameter order is root, tabLayout, header, viewPager, which differs from the field
   * declaration order, so a call must follow the parameters.
   */
  public TabPagerBinding(ConstraintLayout rootView, TabLayout tabLayout,
      android.support.v4.media.e_2 header, ViewPager viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
