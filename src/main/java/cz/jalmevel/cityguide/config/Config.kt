/*
 * Abstract settings that a concrete Config subclass fills in: service URLs, dashboard, toolbar and
 * icon layout, and feature switches. App builds that subclass by reflection and stores it in
 * config, which the rest of the app reads; since config is lateinit, reading it before
 * App.onCreate throws. Each property is a var, so a value can change at run time, as the tests do
 * with showBottomTabBar.
 */
package cz.jalmevel.cityguide.config

import cz.jalmevel.cityguide.model.Dashboard
import cz.jalmevel.cityguide.model.DefaultLocation
import cz.jalmevel.et_kutils.getDp

/** The configuration that the app runs with, created by App at start. */
lateinit var config: Config

abstract class Config {
    abstract var shareEnabled: Boolean
    abstract var preparatorUrl: String
    abstract var iconSet: Int
    abstract var iconSetList: List<String>
    abstract var showBottomTabBar: Boolean
    abstract var ticketSendUrl: String
    abstract var ticketListUrl: String
    abstract var surveysUrl: String
    abstract var clientBaseUrl: String
    abstract var departsUrl: String
    abstract var bookingDaysUrl: String
    abstract var bookingTermsUrl: String
    abstract var bookingSendUrl: String
    abstract var importDebugUrls: List<String>
    abstract var weatherDefaultLatitude: Double?
    abstract var weatherDefaultLongitude: Double?
    abstract var defaultRootUrl: String
    abstract var defaultLocation: DefaultLocation
    abstract var dashboard: Dashboard
    abstract var toolbarType: Int
    abstract var toolbarSize: Int
    abstract var showToolbarDefaultColor: Boolean
    abstract var defectClient: String
    abstract var hideFilterImage: Boolean
    abstract var tileBackgroundIconUrl: String?
    abstract var iconBackgroundIconUrl: String?
    abstract var iconBackgroundInset: List<Int>
    abstract var iconInset: List<Int>
    abstract var showFavorite: Boolean
    /**
     * SettingsFragment reads this in showData on every resume, so a change shows the next time
     * that screen resumes.
     */
    abstract var settingsCategories: SettingsCategories

    /**
     * Converts a dp value to pixels through getDp, for use in subclass values.
     */
    fun dp(value: Int) = getDp(value)
}

/** Settings screen content: each category's title with its switches (key to label), or null for none. */
class SettingsCategories(val categories: List<Pair<String, Map<String, String>?>>)
