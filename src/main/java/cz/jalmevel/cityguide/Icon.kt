package cz.jalmevel.cityguide

import android.graphics.drawable.Drawable
import cz.jalmevel.et_kutils.appContext

class Icon(val url: String, val tint: Int) {
    fun getDrawable(): Drawable? = appContext.assets.open(url.removePrefix("assets://") + ".png").use {
        Drawable.createFromStream(it, url)
    }?.apply { setTint(tint) }
}
