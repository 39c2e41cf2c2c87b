/*
 * Runs first in each test's application, before any activity, so Firebase is ready and
 * AppDatabase's private static INSTANCE is reset to null by reflection.
 */
package com.zenratra.chefzayka

import android.app.Application
import com.google.firebase.FirebaseApp
import com.zenratra.chefzayka.data.AppDatabase

/**
 * Does the host's part that Robolectric leaves out: Android's FirebaseInitProvider starts Firebase,
 * and each test's application starts, as in a new process, without the last one's database.
 */
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
