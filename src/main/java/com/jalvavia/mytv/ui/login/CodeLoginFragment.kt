/*
 * Runs the device login screen: it shows the device's MAC address and key, then branches on the
 * repository's fType. For F1 it starts HelperService and InternetTestService and moves on to the
 * Xtream login screen. Otherwise it tries a direct login from the profile JSON stored under
 * "generalProfile" in shared preferences, and falls back to showing a login code. A successful
 * connection from FormulaConnectionVM is saved to the database and to shared preferences, and the
 * screen then navigates to loading. The "needRefresh" preference links the connect button to
 * checkDirectLogin on a later visit.
 */
package com.jalvavia.mytv.ui.login

import android.content.Intent
import android.view.KeyEvent

import androidx.core.content.edit
import androidx.fragment.app.viewModels

import com.mytv.fourk.R
import com.jalvavia.base.BaseDialogFragment
import com.jalvavia.data.Status
import com.jalvavia.extension.FTypes
import com.jalvavia.extension.getBooleanPref
import com.jalvavia.extension.getSharedPref
import com.jalvavia.extension.hide
import com.jalvavia.extension.json
import com.jalvavia.extension.navigateTo
import com.jalvavia.extension.show
import com.jalvavia.formula.repository.FormulaRepository
import com.jalvavia.mytv.databinding.FragmentCodeLoginBinding
import com.jalvavia.mytv.helper.service.HelperService
import com.jalvavia.mytv.helper.service.InternetTestService
import com.jalvavia.mytv.ui.exit.SimpleExitDialog
import com.jalvavia.mytv.ui.login.connection.FormulaConnectionVM
import com.jalvavia.tvmanager.data.Profile
import com.jalvavia.tvmanager.viewmodel.ProfileVM

import dagger.hilt.android.AndroidEntryPoint

import device.DeviceInfo

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import timber.log.Timber

@AndroidEntryPoint
class CodeLoginFragment :
    BaseDialogFragment<FragmentCodeLoginBinding>(R.layout.fragment_code_login) {

    /**
     * Used only for its repository's DAO, to persist the profile once a connection succeeds.
     */
    private val profileVM by viewModels<ProfileVM>()
    /**
     * Bound to the layout and observed for connection state in onViewCreatedExtra.
     */
    private val formulaConnectionVM by viewModels<FormulaConnectionVM>()

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var formulaRepository: FormulaRepository

    /**
     * Back sets keyHandled and opens the exit dialog instead of leaving the screen; every other
     * key is ignored.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent) {
        if (Timber.treeCount > 0) {
            Timber.i(event.toString())
        }
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                keyHandled = true
                SimpleExitDialog().show(childFragmentManager, "simpleExit")
            }

            else -> {

            }
        }
    }

    override fun onViewCreatedExtra() {
        binding.macAddressText.text = deviceInfo.macAddress
        binding.deviceKeyText.text = deviceInfo.deviceKey
        // Only F1 does anything here; F0 starts no service.
        when (formulaRepository.fType) {

            FTypes.F1 -> {
                Intent(
                    requireContext(),
                    HelperService::class.java
                ).also {
                    requireContext().startService(it)
                }
            }

            FTypes.F0 -> {
            }
        }
        when (formulaRepository.fType) {
            FTypes.F1 -> {
                // check the service internet status
                Intent(
                    requireContext(),
                    InternetTestService::class.java
                ).also {
                    requireContext().startService(it)
                }
            }

            FTypes.F0 -> {
            }
        }

        // F1 returns here, so direct login, the connect button and the connection observer are
        // never set up for it.
        if (formulaRepository.fType == FTypes.F1) {
            navigateTo(R.id.action_codeLoginFragment_to_formulaXtreamLoginFragment2)
            return
        }

        // checkDirectLogin may navigate away, but nothing is returned, so the setup below still
        // runs afterwards.
        checkDirectLogin()

        try {
            // A missing or unreadable profile is only logged, and the connect button keeps the
            // visibility set by its layout.
            val generalProfile = json.decodeFromString<Profile>(
                requireContext().getSharedPref().getString("generalProfile", "")!!
            )
            val isAutoConnectionTestActive =
                generalProfile.autoConnectionTest == true
            if (isAutoConnectionTestActive) {
                binding.connectButton.show()
            } else {
                binding.connectButton.hide()
            }
        } catch (e: Exception) {
            Timber.d(e)
        }


        binding.connectButton.setOnClickListener {
            // Stores needRefresh, which checkDirectLogin reads later to choose the full loading
            // screen over the direct one.
            requireContext().getSharedPref().edit {
                putBoolean("needRefresh", true)
            }
        }

        binding.viewModel = formulaConnectionVM
        // Random.nextInt can be negative, so a name such as "Formula Connection -42" is possible.
        formulaConnectionVM.connectionName.value = "Formula Connection " + Random.nextInt()
        formulaConnectionVM.connectionState.observe(viewLifecycleOwner) {
            // LOADING and ERROR are ignored; only SUCCESS with non-null data saves and navigates.
            when (it.status) {
                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    it.data?.let { profile ->
                        lifecycleScope.launch {
                            // The database insert runs before the profile is written to
                            // preferences and before navigating, so the next screen starts only
                            // after both are saved.
                            profileVM.profileRepository.profileDao.insert(profile)
                            requireContext().getSharedPref().edit {
                                putString("generalProfile", json.encodeToString(profile))
                            }
                            navigateTo(R.id.action_codeLoginFragment_to_loadingFragment)
                        }
                    }
                }

                Status.ERROR -> {
                }
            }
        }
    }

    private fun checkDirectLogin() {
        try {
            val generalProfile = json.decodeFromString<Profile>(
                requireContext().getSharedPref().getString("generalProfile", "")!!
            )
            // A null flag throws here and takes the same catch path as a missing profile.
            val isDirectLoginActive = generalProfile.isDirectLogin!!
            if (isDirectLoginActive) {
                // With direct login on, needRefresh picks the full loading screen; without it, the
                // direct loading screen. The return skips showing the code.
                if (requireContext().getBooleanPref("needRefresh")) {
                    navigateTo(R.id.action_codeLoginFragment_to_loadingFragment)
                } else {
                    navigateTo(R.id.action_codeLoginFragment_to_directLoadingFragment)
                }
                return
            }
            // The stored profile is decoded a second time just to show its login code.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.loginCodeText.text = json.decodeFromString<Profile>(
                    requireContext().getSharedPref().getString("generalProfile", "")!!
                ).loginCode
            }
        } catch (e: Exception) {
            // Runs whenever the profile cannot be read; the when subject is a fixed string, so the
            // same branch is taken every time.
            lifecycleScope.launch(Dispatchers.Main) {
                // Default code shown when no stored profile can be read
                binding.loginCodeText.text = when ("formula_fourk_tv") {
                    "fobem", "condor" -> "8888888888"
                    "formula_dtv" -> "00000000"
                    "formula_plus_tv" -> "98989898"
                    "formula_eagle_tv" -> "44444"
                    "formula_dream_tv", "formula_fourk_tv" -> ""
                    else -> "8888888888"
                }
                if (Timber.treeCount > 0) {
                    Timber.i("FUCK -> formula_fourk_tv")
                }
                if (Timber.treeCount > 0) {
                    Timber.i("FUCK -> formulaFormula_fourk_tv")
                }
            }
            if (Timber.treeCount > 0) {
                // The exception message is logged only when a Timber tree is planted.
                Timber.i("There is no active connection: ${e.message}")
            }
        }
    }
}
