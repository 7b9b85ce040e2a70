/*
 * Confirmation dialog whose OK finishes the hosting activity and whose Cancel only dismisses it.
 */
package com.jalvavia.mytv.ui.exit

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.mytv.fourk.R

class SimpleExitDialog : DialogFragment() {
    /**
     * Uses context, so the fragment must be attached when the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = android.app.AlertDialog.Builder(context)
        .setMessage(R.string.exit_question)
        .setPositiveButton(android.R.string.ok) { _, _ -> requireActivity().finish() }
        .setNegativeButton(android.R.string.cancel, null).create()!!
}
