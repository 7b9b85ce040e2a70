// Stand-in for the class data binding makes.
package com.jalvavia.mytv.databinding

import android.view.View
import android.widget.TextView
import com.mytv.fourk.R

class FragmentCodeLoginBinding(root: View) {
    val macAddressText: TextView = root.findViewById(R.id.macAddressText)!!
    val deviceKeyText: TextView = root.findViewById(R.id.deviceKeyText)!!
    val loginCodeText: TextView = root.findViewById(R.id.loginCodeText)!!
    val connectButton: View = root.findViewById(R.id.connectButton)!!
    /**
     * A plain field here, whereas a generated binding's setter also rebinds the views.
     */
    var viewModel: com.jalvavia.mytv.ui.login.connection.FormulaConnectionVM? = null
}
