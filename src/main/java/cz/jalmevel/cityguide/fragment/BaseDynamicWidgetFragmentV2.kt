/*
 * Gives each list screen one frame: a vertical widget list in a ScrollView, with a centred
 * ProgressBar on top that stays hidden until w.showLoading. onCreateView stores the list's adapter
 * and the spinner in w; each onResume then runs prepareNavigation, which by default sets the title
 * from sectionTitle and hides the bottom bar, before the subclass fills the list. createMenuItem
 * files each click action under its title's hash, the id onOptionsItemSelected looks up.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel

/**
 * A screen that shows a list of widgets: showData() hands the list to w.adapter on every resume.
 */
abstract class BaseDynamicWidgetFragmentV2 : Fragment() {

    abstract var sectionTitle: String

    /**
     * Filled in onCreateView, so adapter and loading are null before the first view exists and
     * point at the newest views after each recreation.
     */
    val w = WidgetHolder()
    private var optionsMenu: Menu? = null
    private val menuActions = mutableMapOf<Int, () -> Unit>()

    class WidgetHolder {
        var adapter: WidgetAdapter? = null
        var loading: View? = null
        fun showLoading() { loading?.visibility = View.VISIBLE }
        fun hideLoading() { loading?.visibility = View.GONE }
    }

    class WidgetAdapter(private val layout: LinearLayout) {
        fun updateData(list: MyDynamicWidgetListModel) {
            // Clears first, so each call replaces the shown list instead of adding to it.
            layout.removeAllViews()
            list.forEach { layout.addView(it.getView(layout.context)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and createMenuItem finds no menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        w.adapter = WidgetAdapter(list)
        w.loading = ProgressBar(inflater.context).apply { visibility = View.GONE }
        return FrameLayout(inflater.context).apply {
            addView(ScrollView(context).apply { addView(list) })
            addView(w.loading, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs before showData, so title and bar are set again each time the screen comes back,
        // after Back included.
        prepareNavigation(requireActivity())
        showData()
    }

    open fun prepareNavigation(activity: FragmentActivity) {
        activity.title = sectionTitle
        (activity as? MainActivity)?.handleBottomNavigation(false)
    }

    abstract fun showData()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only keeps the menu; createMenuItem called before this adds no item but still stores the
        // action.
        optionsMenu = menu
    }

    fun createMenuItem(title: String, drawable: Drawable?, onClick: () -> Unit) {
        optionsMenu?.add(Menu.NONE, title.hashCode(), Menu.NONE, title)?.setIcon(drawable)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // The same title twice adds two items with one id, and the later action replaces the
        // earlier.
        menuActions[title.hashCode()] = onClick
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        menuActions[item.itemId]?.let { it(); true } ?: super.onOptionsItemSelected(item)

    fun getNavigator() = activity as? MainActivity
}
