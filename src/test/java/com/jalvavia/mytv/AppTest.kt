/*
 * Robolectric tests that seed the settings preferences, launch MainActivity and check which
 * destination navigation lands on. They also check the code-login screen, its exit dialog and both
 * services.
 */
package com.jalvavia.mytv

import android.view.KeyEvent
import androidx.navigation.fragment.NavHostFragment
import com.jalvavia.extension.getSharedPref
import com.jalvavia.mytv.helper.service.InternetTestService
import com.jalvavia.mytv.ui.login.CodeLoginFragment
import com.mytv.fourk.R.id.*
import device.DeviceInfo
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    val app = RuntimeEnvironment.getApplication()
    lateinit var host: NavHostFragment

    /**
     * Writes generalProfile and fType synchronously before the activity is built, so its start
     * logic reads them. Returns the destination id shown after launch.
     */
    fun start(profile: String, fType: String = "F0"): Int {
        app.getSharedPref().edit().putString("generalProfile", profile).putString("fType", fType).commit()
        host = Robolectric.setupActivity(MainActivity::class.java).supportFragmentManager.fragments[0] as NavHostFragment
        // The sleep lets work off the main thread finish before idling the main looper runs what
        // was posted.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return host.navController.currentDestination!!.id
    }

    @Test
    fun screenShowsDeviceAndCodeAndStays() {
        start("""{"loginCode":"42"}""")
        with(host.childFragmentManager.fragments[0] as CodeLoginFragment) {
            assertEquals(DeviceInfo().macAddress + "42", binding.run { "${macAddressText.text}${loginCodeText.text}" })
            binding.connectButton.performClick()
            // Back on the login dialog should open the exit dialog under the tag simpleExit.
            dialog!!.dispatchKeyEvent(KeyEvent(0, KeyEvent.KEYCODE_BACK))
            childFragmentManager.run { executePendingTransactions(); assertNotNull(findFragmentByTag("simpleExit")) }
        }
        // Each start builds a new activity, so a direct-login profile now leads to
        // loadingFragment.
        assertEquals(loadingFragment, start("""{"isDirectLogin":true}"""))
    }

    @Test
    fun screenLeavesAndServicesRun() {
        assertEquals(directLoadingFragment, start("""{"isDirectLogin":true}"""))
        assertEquals(formulaXtreamLoginFragment2, start("", "F1"))
        assertNotNull(shadowOf(app).peekNextStartedService())
        // With an empty JSON object in a file named by the device key, an F0 start with no profile
        // reaches loadingFragment and saves a profile containing Formula Connection.
        File("target/formula", DeviceInfo().deviceKey).writeText("{}")
        assertEquals(loadingFragment, start(""))
        File("target/formula", DeviceInfo().deviceKey).delete()
        assertTrue("Formula Connection" in app.getSharedPref().getString("generalProfile", "")!!)
        // One command must make the service stop itself.
        val service = Robolectric.buildService(InternetTestService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
