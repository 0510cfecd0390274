/*
 * Shows DialogManager's radio selection dialog on a bare AppCompatActivity with two items, the
 * first one preselected. The test picks the second item and confirms. The handler must receive the
 * picked item rather than the preselected one, and the dialog must be dismissed on confirm.
 */
package com.aldatix.libraries.ui.managers

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import app.ui2.SelectionItem
import com.aldatix.R
import com.aldatix.libraries.ui.components.dialogs.SimpleSelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogManagerSelectionTest {

    @Test
    fun radioSelectionDialogReportsThePickedItemAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog's views use the app theme's attributes, so the theme is set before the dialog
        // is built.
        activity.setTheme(R.style.AppTheme)
        val branches = listOf(SimpleSelectionItem("Berlin", "B1", null, null), SimpleSelectionItem("Vienna", "V1", null, null))
        var confirmed: SelectionItem? = null

        DialogManager(activity).showSelectionRadioDialog("Branch", branches, branches[0], object : DialogManager.SelectionHandlers {
            override fun onItemConfirmed(item: SelectionItem?, view: View) {
                confirmed = item
            }
        })
        val dialog = ShadowDialog.getLatestDialog()
        // The radio buttons get ids by position, so id 1 is the second item, as the text check
        // confirms.
        val vienna = dialog.findViewById<RadioButton>(1)
        assertEquals("Vienna", vienna.text.toString())
        vienna.performClick()
        dialog.findViewById<View>(R.id.confirmButton).performClick()

        assertEquals("V1", confirmed?.selectionCode)
        assertFalse(dialog.isShowing)
    }
}
