/*
 * Each new connectionName starts a fresh connect on the IO dispatcher and yields one Resource:
 * SUCCESS with the profile, or ERROR with null data on any exception.
 */
package com.jalvavia.mytv.ui.login.connection

import android.app.Application
import androidx.lifecycle.*
import com.jalvavia.data.*
import com.jalvavia.formula.repository.FormulaRepository

class FormulaConnectionVM(app: Application) : AndroidViewModel(app) {
    val connectionName = MutableLiveData<String>()
    /**
     * switchMap drops the previous name's liveData once a new name arrives.
     */
    val connectionState = connectionName.switchMap { name ->
        liveData(kotlinx.coroutines.Dispatchers.IO) {
            val profile = runCatching { FormulaRepository(app).connect(name) }.getOrNull()
            emit(Resource(if (profile == null) Status.ERROR else Status.SUCCESS, profile))
        }
    }
}
