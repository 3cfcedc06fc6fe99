/*
 * Holds process-wide mutable settings that repositories and requests read when they run, and gives
 * each settings object a second name through a type alias.
 */
package com.qualaro.model

import com.qualaro.robin.BuildConfig

/**
 * The app's configuration; the start sets the store's APP_ID and flags.
 */
object AppConfig {
    var APP_ID = ""
    var flitsEnabled = false
    var rewardifyFlagEnabled = false
    /**
     * Fixed from the build's version name when AppConfig is first used.
     */
    val QUALARO_VERSION: String = BuildConfig.VERSION_NAME
}

typealias AppConstants = AppConfig

object AppSettings {
    var shopifyMarketsEnabled = false
    var developerModeEnabled = false
}

typealias Settings = AppSettings

data class User(val id: String = "", val email: String = "")

object UserManager {
    /**
     * Replaced as a whole, since User's fields are read-only.
     */
    var user = User()

    fun getCurrentUser() = user
}
