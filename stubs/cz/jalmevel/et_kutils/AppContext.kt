// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils

import android.content.Context

lateinit var appContext: Context
