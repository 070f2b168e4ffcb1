/*
 * Supplies the praha13 values for the shared config base class by overriding its properties. Every
 * service and data URL is built from one of three base addresses declared here, so changing a base
 * address moves every endpoint built on it.
 */
package cz.jalmevel.cityguide.praha13

import cz.jalmevel.cityguide.config.SettingsCategories
import cz.jalmevel.cityguide.model.Dashboard
import cz.jalmevel.cityguide.model.DefaultLocation

/**
 * praha13 config
 */
class Config : cz.jalmevel.cityguide.config.Config() {

    override var shareEnabled = false

    /**
     * Prefixes the preparator URL and the first two import debug URLs; the three base addresses
     * stay above the overrides that interpolate them because initializers run top to bottom.
     */
    val dataBaseUrl = "http://data.example/data/district"
    val servicesBaseUrl = "http://data.example/services/district"
    /**
     * Prefixes only the two ticket URLs.
     */
    val zavadyBaseUrl = "http://ticketing.example/services/district"

    /**
     * Uses the test path, the same address as the second import debug entry.
     */
    override var preparatorUrl = "$dataBaseUrl/test/output/current/cs/database.xml"
    override var iconSet = 2
    override var iconSetList = listOf(
            "thoseo",
            "00",
            "2",
            "1")
    override var showBottomTabBar = true

    // ---------------------------------------------
    // URLs of various services
    // ---------------------------------------------

    override var ticketSendUrl = "$zavadyBaseUrl/send_report"
    override var ticketListUrl = "$zavadyBaseUrl/my_defects"
    override var surveysUrl = "$servicesBaseUrl/surveys"
    /**
     * Keeps a trailing slash, unlike the other service URLs.
     */
    override var clientBaseUrl = "$servicesBaseUrl/"
    override var departsUrl = "$servicesBaseUrl/bus_departures"
    override var bookingDaysUrl = "$servicesBaseUrl/available_days"
    override var bookingTermsUrl = "$servicesBaseUrl/available_terms"
    override var bookingSendUrl = "$servicesBaseUrl/reserve"

    override var importDebugUrls = listOf(
            "$dataBaseUrl/output/current/cs/database.xml",
            "$dataBaseUrl/test/output/current/cs/database.xml",
            "https://git.example/team/playground/raw/master/district/database.xml")

    /**
     * Repeats the coordinates given to defaultLocation, so moving the district centre means
     * editing both places.
     */
    override var weatherDefaultLatitude: Double? = 50.050000
    override var weatherDefaultLongitude: Double? = 14.344444
    override var defaultRootUrl = "https://www.district.example"

    override var defaultLocation = DefaultLocation(50.050000, 14.344444, false)

    override var dashboard = Dashboard(false, null, 100, 100, 3, 0, 0, 99, null)

    override var toolbarType = 2
    override var toolbarSize = dp(120)
    override var showToolbarDefaultColor = true
    override var defectClient = "praha13"
    override var hideFilterImage = true
    override var tileBackgroundIconUrl: String? = "assets://oval_square"
    override var iconBackgroundIconUrl: String? = "assets://oval_square_border"
    override var iconBackgroundInset = listOf(dp(2))
    override var iconInset = listOf(dp(12))
    override var showFavorite = true
    /**
     * Categories are key pairs in a list; only notifikace carries a map, binding the all key to
     * its label, and the others pass null.
     */
    override var settingsCategories = SettingsCategories(listOf(
            "notifikace" to mapOf("all" to "Všechna upozornění"),
            "aplikace" to null,
            "debug" to null,
            "verze" to null
    ))
}
