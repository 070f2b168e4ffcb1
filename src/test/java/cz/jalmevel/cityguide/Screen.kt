/*
 * Finds views by visible text or hint, acts on them, and lets the app settle after each action.
 * idle runs the main looper and repeats while a ProgressBar is visible, so the next check sees a
 * finished request. views walks only visible views, so hidden ones can be neither found nor
 * printed, and text renders screen, menu, latest toast and open dialog as lines for Start.
 */
package cz.jalmevel.cityguide

import android.app.AlertDialog
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import cityserver.CityServicesServer
import cz.jalmevel.cityguide.config.config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Drives the app as a user would: MainActivity started under Robolectric against the services server stand-in. */
class Screen {
    var controller = start()
    val activity: MainActivity get() = controller.get()

    /**
     * The URL is set after buildActivity but before setup() runs onCreate, so the first screen
     * already uses server.url.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { config.clientBaseUrl = server.url }.setup()

    fun restart() {
        controller.pause().stop().destroy()
        controller = start()
    }

    /**
     * Parent before children; a view that is not VISIBLE drops out with its whole subtree.
     */
    fun views(view: View = activity.requireViewById(android.R.id.content)): List<View> = if (view.visibility != View.VISIBLE) listOf()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: listOf())

    /**
     * An EditText matches by hint, any other TextView, buttons and switches included, by text; the
     * first match wins, and no match throws.
     */
    fun find(label: String) = views().filterIsInstance<TextView>().first { (if (it is EditText) it.hint else it.text).toString() == label }

    fun type(label: String, text: String) = views().filterIsInstance<EditText>().first { it.hint == label }.setText(text).also { idle() }

    fun click(label: String) {
        // A menu item of that title wins over a view; performClick runs the listener even on a
        // disabled view, so the check makes such a click fail.
        menu().firstOrNull { it.title == label }?.let { activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it) } ?: find(label).also { check(it.isEnabled) { "$label is disabled" } }.performClick()
        idle()
    }

    fun menu(): List<MenuItem> = RoboMenu(activity).also { activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it) }
        .let { menu -> (0 until menu.size()).map { menu.getItem(it) } }

    fun back() = activity.onBackPressed().also { idle() }

    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    fun answer(button: Int) = dialog()!!.getButton(button).performClick().also { idle() }

    /** Runs the main looper until no request is loading. */
    fun idle() {
        // At most 200 rounds of 25 ms, about 5 seconds, after which it returns with the spinner
        // still up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (views().none { it is ProgressBar }) return
            Thread.sleep(25)
        }
    }

    fun text() = buildString {
        appendLine("== ${activity.title} ==")
        views().forEach { view ->
            when {
                view === activity.bottomBar -> appendLine("[bottom bar: ${view.text}]")
                view is EditText -> appendLine("[${view.hint}: ${view.text}]" + (if (view.isEnabled) "" else " read-only") + (view.error?.let { " ! $it" } ?: ""))
                view is Switch -> appendLine("(${if (view.isChecked) "on" else "off"}) ${view.text}")
                view is Button -> appendLine("<${view.text}>" + if (view.isEnabled) "" else " disabled")
                view is TextView -> appendLine(view.text)
            }
        }
        appendLine("menu: " + menu().joinToString { it.title.toString() + if (it.icon != null) " (icon)" else "" })
        ShadowToast.getTextOfLatestToast()?.let { appendLine("toast: $it") }
        dialog()?.let { appendLine("dialog: ${shadowOf(it).title}: ${shadowOf(it).message}") }
    }

    companion object {
        val server by lazy { CityServicesServer(0) }
    }
}
