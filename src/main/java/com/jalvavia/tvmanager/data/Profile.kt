/*
 * Stores profiles as JSON rows in a local SQLite file keyed by name, so inserting a second profile
 * with the same name replaces the first.
 */
package com.jalvavia.tvmanager.data

import android.content.Context
import com.jalvavia.extension.json
import kotlinx.serialization.Serializable

/**
 * Defaults let partial JSON such as {"loginCode":"42"} decode.
 */
@Serializable
data class Profile(
    val name: String = "",
    val loginCode: String? = null,
    val isDirectLogin: Boolean? = false,
    val autoConnectionTest: Boolean? = false,
)

class ProfileRepository(context: Context) {
    val profileDao = ProfileDao(context)
}

class ProfileDao(private val context: Context) {
    /**
     * Opens and closes the database on each call and creates the table on first use.
     */
    fun insert(profile: Profile) = context.openOrCreateDatabase("profiles.db", Context.MODE_PRIVATE, null).use {
        it.execSQL("CREATE TABLE IF NOT EXISTS profile (name TEXT PRIMARY KEY, json TEXT)")
        it.execSQL("INSERT OR REPLACE INTO profile VALUES (?, ?)", arrayOf(profile.name, json.encodeToString(profile)))
    }
}
