/*
 * User details that login and registration return and CityguidePrefs stores.
 */
package cz.jalmevel.cityguide.preparator

data class UserInfo(val email: String, val firstname: String, val surname: String, val phone: String)
