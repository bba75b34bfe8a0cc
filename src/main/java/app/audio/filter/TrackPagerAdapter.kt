/*
 * Supplies a ViewPager with a list of fragments and their tab titles, which are registered through
 * addFragment before the pager reads them. fragments and titles are parallel lists filled
 * together, so position n in one matches position n in the other. getItem, getCount and
 * getPageTitle all read these lists, and mode only chooses the lifecycle behavior passed to
 * FragmentPagerAdapter.
 */
package app.audio.filter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
class TrackPagerAdapter(fragmentManager: FragmentManager, val mode: Int) :
    FragmentPagerAdapter(fragmentManager,
        // Pager behavior flag: 0 for modes 1..3, 1 otherwise
        when (mode) {
            in 1..3 -> {
                // 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, and 1 is
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, under which only the visible page is
                // resumed.
                0
            }

            else -> {
                1
            }
        }) {
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    // Every mode branch appends to both lists, keeping them the same length so that titles line up
    // with fragments by index.
    fun addFragment(fragment: Fragment, title: String) {

        when (mode) {
            0 -> {
                fragments.add(fragment)
                titles.add(title)
            }

            1 -> {
                fragments.add(fragment)
                titles.add(title)
            }

            2 -> {
                fragments.add(fragment)
                titles.add(title)
            }

            else -> {
                fragments.add(fragment)
                titles.add(title)
            }
        }
    }

    // Positions outside 0 until titles.size throw IndexOutOfBoundsException; each mode returns the
    // same entry.
    fun getTitle(position: Int): String {
        return when (mode) {
            0 -> titles[position]
            1 -> titles[position]
            2 -> titles[position]
            else -> titles[position]
        }
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> fragments.size
            1 -> fragments.size
            2 -> fragments.size
            else -> fragments.size
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        return when (mode) {
            0 -> getTitle(position)
            1 -> getTitle(position)
            2 -> getTitle(position)
            else -> getTitle(position)
        }
    }
}
