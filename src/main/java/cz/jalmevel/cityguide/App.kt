package cz.jalmevel.cityguide

import android.app.Application
import cz.jalmevel.cityguide.config.Config
import cz.jalmevel.cityguide.config.config
import cz.jalmevel.et_kutils.appContext

/** Starts the app with the Config of the district whose package this build has. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before anything else runs, because the preferences and the assets read appContext.
        appContext = this
        // Each build's package must hold a Config subclass with a no-argument constructor, or
        // start fails.
        config = Class.forName("$packageName.Config").getDeclaredConstructor().newInstance() as Config
    }
}
