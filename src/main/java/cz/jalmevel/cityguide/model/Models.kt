/*
 * Value holders a Config supplies for the dashboard layout and the default location.
 */
package cz.jalmevel.cityguide.model

class Dashboard(val show: Boolean, val title: String?, val tileWidth: Int, val tileHeight: Int, val columns: Int,
                val paddingPx: Int, val marginPx: Int, val maxTiles: Int, val backgroundUrl: String?)

class DefaultLocation(val latitude: Double, val longitude: Double, val useDeviceLocation: Boolean)
