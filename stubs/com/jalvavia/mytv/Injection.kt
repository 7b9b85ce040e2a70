// Stand-in for Hilt's injection.
package com.jalvavia.mytv

import androidx.fragment.app.FragmentActivity
import com.jalvavia.formula.repository.FormulaRepository
import com.jalvavia.mytv.ui.login.CodeLoginFragment

/**
 * Only CodeLoginFragments nested inside another fragment get their fields set here, unlike Hilt,
 * which injects every annotated fragment wherever it is attached.
 */
fun FragmentActivity.injectFragments() = supportFragmentManager.addFragmentOnAttachListener { _, host ->
    host.childFragmentManager.addFragmentOnAttachListener { _, fragment ->
        (fragment as? CodeLoginFragment)?.run {
            deviceInfo = device.DeviceInfo()
            formulaRepository = FormulaRepository(requireContext())
        }
    }
}
