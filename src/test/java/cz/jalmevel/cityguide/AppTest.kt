/*
 * Checks the app end to end under Robolectric through Screen: the profile screen at start,
 * registration, login with a stored user until logout, and the settings list with its switch. Each
 * test builds its own Screen and so a new MainActivity, and each test that registers uses its own
 * e-mail address.
 */
package cz.jalmevel.cityguide

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import cz.jalmevel.cityguide.config.config
import cz.jalmevel.cityguide.utils.CityguidePrefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val screen = Screen()

    /**
     * Fills four fields and expects "Registrace" still disabled; screen.click checks the button is
     * enabled, so clicking after the phone also proves the phone enables it.
     */
    private fun register(email: String) {
        screen.click("Registrovat")
        assertEquals("Registrace", screen.activity.title)
        assertEquals(View.GONE, screen.activity.bottomBar.visibility)
        listOf("E-mail" to email, "Heslo" to "tajne", "Jméno" to "Jan", "Příjmení" to "Novák").forEach { screen.type(it.first, it.second) }
        assertFalse(screen.find("Registrace").isEnabled)
        screen.type("Telefon", "123456")
        screen.click("Registrace")
    }

    private fun dialogMessage() = shadowOf(screen.dialog()).message.toString()

    @Test
    fun startShowsProfileWithLoginForm() {
        // App loads the class named by the package name plus .Config, so this passes only in a
        // build whose package name is cz.jalmevel.cityguide.praha13.
        assertTrue(config is cz.jalmevel.cityguide.praha13.Config)
        assertEquals("Profil", screen.activity.title)
        assertEquals(View.VISIBLE, screen.activity.bottomBar.visibility)
        assertNotNull(screen.menu().single { it.title == "Nastavení" }.icon)
        listOf("Přihlášení", "E-mail", "Heslo", "Registrovat").forEach { screen.find(it) }
        assertFalse(screen.find("Přihlásit").isEnabled)
        // handleBottomNavigation reads the flag only when called, so the change is checked after a
        // restart.
        config.showBottomTabBar = false
        screen.restart()
        assertEquals(View.GONE, screen.activity.bottomBar.visibility)
    }

    @Test
    fun registrationSucceedsOnceAndRefusesTheSameEmail() {
        register("reg@praha13.cz")
        assertEquals("Registrace byla úspěšná", ShadowToast.getTextOfLatestToast())
        assertEquals("Profil", screen.activity.title)
        // The same address again must be refused, with the server's message in a "Chyba" dialog.
        register("reg@praha13.cz")
        assertEquals("Chyba", shadowOf(screen.dialog()).title)
        assertEquals("Uživatel s tímto e-mailem už je registrován", dialogMessage())
    }

    @Test
    fun loginShowsStoredUserUntilLogout() {
        register("login@praha13.cz")
        screen.type("Heslo", "spatne")
        screen.type("E-mail", "login@")
        assertEquals("Zadaný e-mail není platný", (screen.find("E-mail") as EditText).error)
        assertFalse(screen.find("Přihlásit").isEnabled)
        screen.type("E-mail", "login@praha13.cz")
        screen.click("Přihlásit")
        assertEquals("Nesprávný e-mail nebo heslo", dialogMessage())
        assertTrue(screen.views().none { it is ProgressBar })
        screen.answer(BUTTON_POSITIVE)
        screen.type("Heslo", "tajne")
        screen.click("Přihlásit")
        assertEquals("Přihlášení bylo úspěšné.", ShadowToast.getTextOfLatestToast())
        // After a restart the profile must come from the stored user: filled, read-only fields in
        // this order.
        screen.restart()
        val fields = screen.views().filterIsInstance<EditText>()
        assertEquals(listOf("login@praha13.cz", "Jan", "Novák", "123456"), fields.map { it.text.toString() })
        assertTrue(fields.none { it.isEnabled })
        screen.click("Odhlásit")
        assertEquals("Opravdu chcete odhlásit?", dialogMessage())
        screen.answer(BUTTON_POSITIVE)
        assertNull(CityguidePrefs.getUserInfo())
        screen.find("Přihlášení")
    }

    @Test
    fun settingsListCategoriesAndKeepTheSwitch() {
        screen.click("Nastavení")
        assertEquals("Nastavení", screen.activity.title)
        // Switch is a TextView, so its label counts; only the first category is expected to show a
        // switch.
        assertEquals(listOf("notifikace", "Všechna upozornění", "aplikace", "debug", "verze"),
            screen.views().filterIsInstance<TextView>().map { it.text.toString() })
        screen.click("Všechna upozornění")
        screen.back()
        assertEquals("Profil", screen.activity.title)
        screen.click("Nastavení")
        // The state survives the rebuilt list because SwitchWidget keeps it in preferences.
        assertTrue((screen.find("Všechna upozornění") as Switch).isChecked)
    }
}
