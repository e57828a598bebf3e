/*
 * Child-fragment version of the activity's switchFragment. It works on childFragmentManager, so it
 * swaps fragments nested inside this fragment by class-name tag. It also sets userVisibleHint on
 * each one, false on the hidden ones and true on the shown one, so they can tell which one is
 * visible.
 */
package com.peldevia.tzsmart.ext

import androidx.fragment.app.Fragment

@Throws(IllegalAccessException::class, InstantiationException::class)
inline fun <reified T : Fragment> Fragment.switchFragment(view: Int) {
    val transaction = childFragmentManager.beginTransaction()
    var fragment: Fragment? = childFragmentManager.findFragmentByTag(
        T::class.java.name
    )
    if (fragment == null) {
        fragment = T::class.java.newInstance()
        transaction.add(view, fragment, T::class.java.name)
    }
    val toHideList = ArrayList<Fragment>()
    for (f in childFragmentManager.fragments) {
        if (f != fragment) {
            toHideList.add(f)
        }
    }
    for (oldFragment in toHideList) {
        transaction.hide(oldFragment)
        oldFragment.userVisibleHint = false
    }
    fragment?.let {
        transaction.show(it)
        it.userVisibleHint = true
    }
    transaction.commit()
}
