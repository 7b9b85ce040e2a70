/*
 * Base dialog fragment that builds a binding of type B from its view by reflection and passes
 * key-down events to onKeyDown. A subclass sets keyHandled there to consume a key.
 * onViewCreatedExtra runs once binding is set.
 */
package com.jalvavia.base

import android.os.Bundle
import android.view.*
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

abstract class BaseDialogFragment<B : Any>(layoutId: Int) : DialogFragment(layoutId) {
    lateinit var binding: B
    var keyHandled = false
    val lifecycleScope get() = viewLifecycleOwner.lifecycleScope

    abstract fun onViewCreatedExtra()

    open fun onKeyDown(keyCode: Int, event: KeyEvent) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs a direct subclass that names B concretely, and B needs a public constructor taking
        // a View.
        val type = (javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = type.getConstructor(View::class.java).newInstance(view)
        requireDialog().setOnKeyListener { _, keyCode, event ->
            keyHandled = false
            if (event.action == KeyEvent.ACTION_DOWN) onKeyDown(keyCode, event)
            keyHandled
        }
        onViewCreatedExtra()
    }
}
