/*
 * Gives tests a NavHostController on the app's graph whose fragment destinations are only
 * recorded, so the current destination and its arguments can be read without hosting any fragment.
 */
package com.evrevia.sgraffito

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator

@Navigator.Name("fragment")
private class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/**
 * The app's navigation graph on a controller that records destinations instead of creating their fragments.
 */
fun recordingNavController(context: Context, startId: Int = R.id.homeFragment) = NavHostController(context).apply {
    // Added before setGraph, since inflating the graph looks up a navigator by each destination's
    // "fragment" name.
    navigatorProvider.addNavigator(RecordingNavigator())
    setGraph(R.navigation.nav_graph)
    // Any other start is pushed on top of the graph's own start destination.
    if (startId != graph.startDestinationId) navigate(startId)
}
