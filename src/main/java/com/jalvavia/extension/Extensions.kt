/*
 * Shared helpers: the default kotlinx Json, the private "settings" preference file with false for
 * missing booleans, visibility toggles, and navigation by destination id.
 */
package com.jalvavia.extension

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

enum class FTypes { F0, F1 }

val json = kotlinx.serialization.json.Json

fun Context.getSharedPref() = getSharedPreferences("settings", Context.MODE_PRIVATE)!!

fun Context.getBooleanPref(key: String) = getSharedPref().getBoolean(key, false)

fun View.show() = setVisibility(View.VISIBLE)

fun View.hide() = setVisibility(View.GONE)

fun Fragment.navigateTo(id: Int) = findNavController().navigate(id)
