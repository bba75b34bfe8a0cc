/*
 * Holds the onboarding fragments and their titles in two lists filled by add; ViewPager2 reads the
 * page count and each page's fragment by its position.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The onboarding pages of a ViewPager2, in the order they are added. */
class OnBoardingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private val pages = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Appends to both lists together, so index i of titles names the fragment at index i of pages.
     */
    fun add(fragment: Fragment, title: String) {
        pages.add(fragment)
        titles.add(title)
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]
}
