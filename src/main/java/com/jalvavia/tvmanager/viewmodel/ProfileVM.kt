/*
 * Gives UI code an application-scoped profile store.
 */
package com.jalvavia.tvmanager.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ProfileVM(app: Application) : AndroidViewModel(app) {
    val profileRepository = com.jalvavia.tvmanager.data.ProfileRepository(app)
}
