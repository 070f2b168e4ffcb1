/*
 * Hosts each screen in a fragment container that fills the height left above a plain "Profil"
 * bottom bar. ProfileFragment goes in on a fresh start; navigate replaces the current screen and
 * records the change on the back stack, so Back returns to the screen before.
 * handleBottomNavigation shows the bar only when both the caller and config.showBottomTabBar allow
 * it.
 */
package cz.jalmevel.cityguide

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cz.jalmevel.cityguide.config.config
import cz.jalmevel.cityguide.fragment.SettingsFragment
import cz.jalmevel.cityguide.praha13.fragment.ProfileFragment

class MainActivity : FragmentActivity() {

    lateinit var bottomBar: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomBar = TextView(this).apply {
            text = "Profil"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Width MATCH_PARENT and height 0 with weight 1, so the container takes whatever
            // height the bar leaves.
            addView(FrameLayout(context).apply { id = containerId }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bottomBar)
        })
        // After recreation the fragment manager restores the shown fragment itself, so
        // ProfileFragment is only added on a fresh start.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(containerId, ProfileFragment()).commit()
    }

    fun navigate(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit()
    }

    fun navigateToSettings() = navigate(SettingsFragment())

    fun showToolbar(toolbarTitle: String) {
        actionBar?.show()
        title = toolbarTitle
    }

    fun handleBottomNavigation(show: Boolean) {
        bottomBar.visibility = if (show && config.showBottomTabBar) View.VISIBLE else View.GONE
    }

    companion object {
        val containerId = View.generateViewId()
    }
}
