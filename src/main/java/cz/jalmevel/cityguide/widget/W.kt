/*
 * Builds the list widgets the screens use: W fixes text size and style for headers and body text
 * and passes edit-field arguments through to EditTextWidget, while TextWidget and SwitchWidget
 * create plain Android views in createView. A switch reads its state from CityguidePrefs under its
 * key when its view is created and writes each change back at once, so a rebuilt list shows the
 * saved state.
 */
package cz.jalmevel.cityguide.widget

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Switch
import android.widget.TextView
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.et_kutils.widgetBase.widgets.BaseWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate

object W {
    fun getEditTextWidget(title: String, text: String, inputType: Int, imeOptions: Int,
                          delegate: IEditTextDelegate? = null, validator: ((String) -> String?)? = null) =
        EditTextWidget(title, text, inputType, imeOptions, delegate, validator)

    fun detailHeaderWidget(title: String) = TextWidget(title, 20f, Typeface.BOLD)

    fun baseTextWidget(text: String) = TextWidget(text, 14f, Typeface.NORMAL)

    fun switchWidget(title: String, key: String) = SwitchWidget(title, key)
}

class TextWidget(val value: String, val sizeSp: Float, val style: Int) : BaseWidget() {
    /**
     * Read only when the view is created, so set it before the list is shown.
     */
    var linespacingMultiplier = 1f

    override fun createView(context: Context): View = TextView(context).apply {
        text = value
        // The textSize setter takes sp, e.g. 20 for headers.
        textSize = sizeSp
        setTypeface(null, style)
        setLineSpacing(0f, linespacingMultiplier)
    }
}

/** An on/off switch whose state is kept in the app's preferences under key. */
class SwitchWidget(val title: String, val key: String) : BaseWidget() {
    override fun createView(context: Context): View = Switch(context).apply {
        text = title
        // A key never written reads as off.
        isChecked = CityguidePrefs.prefs.getBoolean(key, false)
        setOnCheckedChangeListener { _, checked -> CityguidePrefs.prefs.edit().putBoolean(key, checked).apply() }
    }
}
