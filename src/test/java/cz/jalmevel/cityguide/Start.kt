/*
 * Prints the screen, then after each command read from standard input: type label=text, click
 * label, yes or ok, back, restart, quit. A failing or unknown command prints "? " and the
 * exception instead.
 */
package cz.jalmevel.cityguide

import android.content.DialogInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The README's start: the app under Robolectric, its screen printed after each command read from standard input. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val screen = Screen()
        println(screen.text())
        for (line in generateSequence(::readLine)) {
            // The added space lets a bare command split in two, e.g. "back" gives command "back"
            // and an empty argument.
            val (command, argument) = "$line ".split(" ", limit = 2).map { it.trim() }
            runCatching {
                when (command) {
                    "type" -> argument.split("=", limit = 2).let { screen.type(it[0], it[1]) }
                    "click" -> screen.click(argument)
                    "yes", "ok" -> screen.answer(DialogInterface.BUTTON_POSITIVE)
                    "back" -> screen.back()
                    "restart" -> screen.restart()
                    "quit" -> return
                    else -> error("unknown command")
                }
                println(screen.text())
                // Clears the toast so the next print shows only a new one.
                ShadowToast.reset()
            }.onFailure { println("? $it") }
        }
    }
}
