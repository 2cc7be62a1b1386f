/*
 * Builds the AppComponent as the process starts and exposes it both statically and to Hilt through
 * generatedComponent.
 */
package com.evrevia.sgraffito.core

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

class SgraffitoApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var appOpenManager: AppOpenManager
        private set

    override fun onCreate() {
        super.onCreate()
        // Must stay first, since anything that reads component before it is assigned throws on the
        // lateinit.
        component = AppComponent(this)
        appOpenManager = AppOpenManager(this)
    }

    override fun generatedComponent(): Any = component

    companion object {
        /** The app's services; set once the application is created, before any screen. */
        @JvmStatic
        lateinit var component: AppComponent
            private set
    }
}
