// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

fun getAppContext(): Context = appContext

fun getDp(dp: Int): Int = (dp * appContext.resources.displayMetrics.density).toInt()

fun getDp(dp: Float): Float = dp * appContext.resources.displayMetrics.density

fun Context.getETColor(colorRes: Int): Int = getColor(colorRes)

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showOkDialog(title: String, message: String) {
    AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", null).show()
}

fun Context.showYesNoDialog(title: String, message: String, onYes: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("Ano", onYes).setNegativeButton("Ne", null).show()
}

object ValidatorUtil {
    fun isEmailValid(email: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)
}
