/*
 * Shows a dialog that reads a barcode either from a camera scanner child fragment or from the
 * device's own scanner, and passes each result to a callback set by the caller. prepare runs after
 * the view and its listeners exist, and picks the starting source and whether the footer toggle is
 * shown from the detected device model. The toggle, icon and chevron all lead to changeSource,
 * which adds or removes the child fragment under one tag. The child fragment reports back through
 * the listener methods once onAttachFragment has wired it.
 */
package com.aldatix.shared.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import app.ui.binding.SwitchRowBinding
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.activities.BarcodeScannerFragment
import device.DeviceInfo

class BarcodeScannerDialog: DialogFragment(), BarcodeScannerFragment.BarcodeScannerListener
{
    private lateinit var _dialogManager: DialogManager
    private var dialogFragmentBarcodeScannerBinding: SwitchRowBinding? = null

    // present does not set this, so whoever shows the dialog assigns it; while it is null, results
    // are dropped.
    @Volatile
    var callback: BarcodeCallback? = null

    //********************************************************************************
    // region Interaction
    private fun changeSource(useCamera: Boolean)
    {
        if (useCamera)
        {
            dialogFragmentBarcodeScannerBinding?.container?.visibility = View.GONE
            val scannerFragment = BarcodeScannerFragment.newInstance(true, false)
            // Replace, not add, keeps at most one scanner fragment in the container when the
            // camera is chosen again, and the fixed tag is what the else branch looks up.
            childFragmentManager.beginTransaction()
                .replace(ViewIds.scannerFragmentContainer, scannerFragment, "BarcodeScannerFragment")
                .commit()
        }
        else
        {
            // If the camera was never started, the lookup returns null and only the container is
            // shown again.
            val scannerFragment = childFragmentManager.findFragmentByTag("BarcodeScannerFragment")
            if (scannerFragment != null)
            {
                childFragmentManager.beginTransaction()
                    .remove(scannerFragment)
                    .commit()
            }
            dialogFragmentBarcodeScannerBinding?.container?.visibility = View.VISIBLE
        }
    }

    private fun getLocalizedUsageInfo(): String
    {
        // The text is chosen by the language code in EdafApplication.state, and any code not
        // listed falls back to the same German text as DEU.
        when (EdafApplication.state)
        {
            "ENG" ->
            {
                // English
                return "To scan QR, use device internal scanner."
            }
            "FRA" ->
            {
                // French
                return "Pour numériser un code QR, utilisez le scanner interne du périphérique."
            }
            "DEU" ->
            {
                // German
                return "Verwenden Sie zum Scannen von QR-Code den geräteinternen Scanner."
            }
            "I" ->
            {
                // Italian
                return "Per scansionare il codice QR, utilizzare lo scanner interno del dispositivo."
            }
            "TR" ->
            {
                // Turkish
                return "QR taraması yapmak için cihazın dahili tarayıcısını kullanın."
            }
            else ->
            {
                return "Verwenden Sie zum Scannen von QR-Code den geräteinternen Scanner."
            }
        }
    }

    private fun prepare()
    {
        val showCamera: Boolean
        val showFooter: Boolean

        // There are three outcomes: the three listed models get camera and footer, CN51 gets the
        // footer only, and every other model gets the camera only.
        if (
            DeviceInfo.detectModel() == "CT60" ||
            DeviceInfo.detectModel() == "RK25" ||
            DeviceInfo.detectModel() == "TC70"
        )
        {
            showCamera = true
            showFooter = true
        }
        else if (DeviceInfo.detectModel() == "CN51")
        {
            showCamera = false
            showFooter = true
        }
        else
        {
            showCamera = true
            showFooter = false
        }

        // For camera and footer, the footer shows and the dialog starts on the internal scanner
        // container so the user can switch. For camera only, the footer hides and the camera
        // starts. For footer only, the footer hides and the container shows. Every branch above
        // sets at least one flag, so one of these always runs.
        if(showCamera && showFooter)
        {
            dialogFragmentBarcodeScannerBinding?.footer?.visibility = View.VISIBLE
            changeSource(false)
        }
        else if(showCamera)
        {
            dialogFragmentBarcodeScannerBinding?.footer?.visibility = View.GONE
            changeSource(true)
        }
        else if(showFooter)
        {
            dialogFragmentBarcodeScannerBinding?.footer?.visibility = View.GONE
            changeSource(false)
        }
    }

    override fun didBarcodeReceived(barcode: String)
    {
        callback?.didReadBarcodeFromDialog(barcode)
    }

    // The error appears as a snackbar and the dialog closes; this relies on onCreate having set
    // _dialogManager.
    override fun didErrorReceived(shouldFinish: Boolean, error: String)
    {
        _dialogManager.showSnackBar(error)
        dismiss()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(childFragment: Fragment)
    {
        childFragment.context?.let { context ->
            super.onAttach(context)
        }
        // Setting the listener here sends the child's barcodes and errors into this dialog's
        // methods.
        if (childFragment is BarcodeScannerFragment)
        {
            childFragment.listener = this
        }
    }

    override fun onCancel(dialog: DialogInterface)
    {
        super.onCancel(dialog)
        // Cancelling reports an empty barcode, so the callback also learns that the dialog was
        // dismissed.
        didBarcodeReceived("")
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // It is created here so the lateinit field is set before any scanner error can arrive.
        _dialogManager = DialogManager(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(LayoutIds.dialogFragmentBarcodeScanner, container, false)
        // The binding is inflated into, and attached to, the layout's root, which must be a
        // ViewGroup for the cast to succeed.
        dialogFragmentBarcodeScannerBinding = SwitchRowBinding.inflate(inflater, view as ViewGroup, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        dialogFragmentBarcodeScannerBinding?.subtitle?.text = getLocalizedUsageInfo()
        dialogFragmentBarcodeScannerBinding?.title?.text = TranslationManager.translate("PleaseScanTheShowroomBarcode")

        // prepare calls changeSource directly and leaves the toggle's checked state alone; later
        // switches come through this listener.
        dialogFragmentBarcodeScannerBinding?.toggle?.setOnCheckedChangeListener {
                _, checked -> changeSource(checked)
        }

        // The icon and chevron only flip the toggle and let its listener do the switch: the icon
        // selects the camera, the chevron the internal scanner.
        dialogFragmentBarcodeScannerBinding?.icon?.setOnClickListener {
            dialogFragmentBarcodeScannerBinding?.toggle?.isChecked = true
        }

        dialogFragmentBarcodeScannerBinding?.chevron?.setOnClickListener {
            dialogFragmentBarcodeScannerBinding?.toggle?.isChecked = false
        }

        prepare()
    }
    // endregion


    //********************************************************************************
    // region Static
    interface BarcodeCallback {
        fun didReadBarcodeFromDialog(barcode: String)
    }

    companion object
    {
        private const val TAG = "BarcodeScannerDialog"

        //region Activity Helpers
        @JvmStatic
        fun present(fragmentManager: FragmentManager)
        {
            // Shows a fresh instance under TAG, and no callback is set here.
            BarcodeScannerDialog().show(fragmentManager, TAG)
        }
        //endregion
    }
    // endregion
}
