/*
 * Keeps UserInfo as Gson JSON under "userInfo" in the private "cityguide" file, which SwitchWidget
 * also uses for switch states.
 */
package cz.jalmevel.cityguide.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import cz.jalmevel.cityguide.preparator.UserInfo
import cz.jalmevel.et_kutils.appContext

/** The app's preferences; the logged-in user is kept there as JSON. */
object CityguidePrefs {
    val prefs: SharedPreferences get() = appContext.getSharedPreferences("cityguide", Context.MODE_PRIVATE)

    fun getUserInfo(): UserInfo? = prefs.getString("userInfo", null)?.let { Gson().fromJson(it, UserInfo::class.java) }

    /**
     * Passing null removes the key, so getUserInfo then gives null.
     */
    fun setUserInfo(userInfo: UserInfo?) = prefs.edit().putString("userInfo", userInfo?.let { Gson().toJson(it) }).apply()
}
