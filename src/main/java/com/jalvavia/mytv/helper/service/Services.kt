/*
 * Two unbound services: HelperService only refuses binding, while InternetTestService logs whether
 * the active network is connected and stops itself after that one check.
 */
package com.jalvavia.mytv.helper.service

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import timber.log.Timber

class HelperService : Service() {
    override fun onBind(intent: Intent?) = null
}

class InternetTestService : Service() {
    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val network = getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        Timber.i("Internet: ${network?.isConnected == true}")
        stopSelf()
        // Not restarted if the process is killed.
        return START_NOT_STICKY
    }
}
