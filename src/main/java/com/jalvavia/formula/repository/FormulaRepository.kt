/*
 * Loads a Profile by a blocking HTTP read of formula_url plus the device key, then sets its name;
 * fType reads the stored type, defaulting to F0.
 */
package com.jalvavia.formula.repository

import android.content.Context
import com.jalvavia.extension.*
import com.mytv.fourk.R

class FormulaRepository(private val context: Context) {
    val fType = FTypes.valueOf(context.getSharedPref().getString("fType", "F0")!!)

    fun connect(name: String) = json.decodeFromString<com.jalvavia.tvmanager.data.Profile>(
        java.net.URL(context.getString(R.string.formula_url) + device.DeviceInfo().deviceKey).readText()
    ).copy(name = name)
}
