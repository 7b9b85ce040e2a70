/*
 * Hosts the app's navigation graph in the content view.
 */
package com.jalvavia.mytv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.mytv.fourk.R

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so that fragments restored there also trigger the
        // attach listeners.
        injectFragments()
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the restored host is reused.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavHostFragment.create(R.xml.nav_graph)).commitNow()
    }
}
