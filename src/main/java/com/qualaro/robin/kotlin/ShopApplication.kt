/*
 * Stores the running Application in the top-level appInstance once onCreate runs, and reports
 * whether a network is connected.
 */
package com.qualaro.robin.kotlin

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

/**
 * Reading this before ShopApplication.onCreate throws UninitializedPropertyAccessException.
 */
lateinit var appInstance: ShopApplication

class ShopApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appInstance = this
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo yields false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
