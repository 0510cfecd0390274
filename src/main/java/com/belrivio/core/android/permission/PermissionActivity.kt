/*
 * Turns Android runtime permission requests into listener callbacks, and into a Task that yields
 * whether every permission was granted. A request first drops the permissions already held. If
 * none remain, the listener is called at once with all of them granted. Otherwise the listener
 * joins a shared list, an optional rationale dialog may run, and the system request is sent.
 * onRequestPermissionsResult then offers each result to every registered listener and removes
 * those that claim it. The Task form picks a fresh request code and drives the listener form on
 * the UI thread.
 */
package com.belrivio.core.android.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.belrivio.core.shared.promise.Task
import com.aldatix.R.string as StringResources
import kotlinx.coroutines.CompletableDeferred

abstract class PermissionActivity: Activity() {
    /**
     * Shared by the request and result paths. A listener leaves this list only when its onResult
     * returns true here, or when the rationale dialog is declined.
     */
    private val permissionListeners = ArrayList<PermissionListener>()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val iterator = permissionListeners.iterator()
        while (iterator.hasNext()) {
            // Removal goes through the iterator so the loop can keep going. More than one listener
            // may claim the same result.
            if (iterator.next().onResult(requestCode, permissions, grantResults)) {
                iterator.remove()
            }
        }
    }

    /**
     * A null message means no rationale dialog is ever shown.
     */
    fun requestPermissions(requestCode: Int, requestPermissions: Array<String>, permissionListener: PermissionListener) {
        requestPermissions(requestCode, requestPermissions, null, permissionListener)
    }

    fun requestPermissions(requestCode: Int, requestPermissionsRequired: Array<String>, message: String?, permissionListener: PermissionListener) {
        // Sized to the full request. It is filled in only on the all-granted and declined-dialog
        // paths.
        val grantResults = IntArray(requestPermissionsRequired.size)
        val requiredList = ArrayList<String>()
        for (permission in requestPermissionsRequired) {
            // Only missing permissions go to the system. For example, a request for [CAMERA,
            // RECORD_AUDIO] with CAMERA already held sends only [RECORD_AUDIO].
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requiredList.add(permission)
            }
        }
        if (requiredList.size > 0) {
            // Registered before the dialog or the system request, so the later result can reach
            // it.
            permissionListeners.add(permissionListener)
            val requestPermissions = requiredList.toTypedArray()
            if (message != null) {
                var shouldShowRationale = false
                for (permission in requestPermissions) {
                    // The dialog is needed if even one missing permission wants a rationale, so
                    // the scan stops at the first one.
                    if (shouldShowRequestPermissionRationale(permission)) {
                        shouldShowRationale = true
                        break
                    }
                }
                if (shouldShowRationale) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(message)
                    // Both buttons share this handler. The positive button sends the system
                    // request, and any other button reports a denial without asking the system.
                    val listener = DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The super call targets Activity's two-argument request, not this
                            // class's overloads.
                            super.requestPermissions(requestPermissions, requestCode)
                        } else {
                            for (i in grantResults.indices) {
                                grantResults[i] = PackageManager.PERMISSION_DENIED
                            }
                            // No system result will follow for this request, so the listener is
                            // dropped before being told of the denial.
                            permissionListeners.remove(permissionListener)
                            // copyOf trims the full-size array to the missing count. For example,
                            // with 3 requested and 2 missing, the listener gets 2
                            // PERMISSION_DENIED entries.
                            permissionListener.onResult(requestCode, requestPermissions, grantResults.copyOf(requestPermissions.size))
                        }
                    }
                    builder.setPositiveButton(getString(StringResources.positiveButton), listener)
                    builder.setNegativeButton(getString(StringResources.negativeButton), listener)
                    // With no way to dismiss the dialog without a button, the listener cannot stay
                    // registered with no result coming.
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    // An (Array, Int) call resolves to Activity's system request.
                    requestPermissions(requestPermissions, requestCode)
                }
            } else {
                requestPermissions(requestPermissions, requestCode)
            }
        } else {
            for (i in grantResults.indices) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED
            }
            // Called synchronously with the original array and never registered, so its return
            // value is ignored.
            permissionListener.onResult(requestCode, requestPermissionsRequired, grantResults)
        }
    }

    /**
     * Incremented under the lock, so concurrent callers get distinct codes. The first one is
     * 10001.
     */
    private var currentRequestId = 10000
    fun requestPermissions(permissions: Array<String>, message: String?): Task<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        val requestCode = synchronized(this) { ++currentRequestId }
        // The Task is returned at once, while the dialog and the listener list are handled on the
        // UI thread.
        runOnUiThread {
            try {
                requestPermissions(requestCode, permissions, message, object : PermissionListener {
                    override fun onResult(resultCode: Int, resultPermissions: Array<String>, grantResults: IntArray): Boolean {
                        // Claims a result only if it carries this call's code and no more
                        // permissions than were requested, all taken from the requested array. Otherwise the
                        // listener stays registered.
                        if (resultCode == requestCode) {
                            // The system sees only the missing permissions, so a valid result may
                            // be shorter than the request. The size check and the filter below
                            // allow for that.
                            if (permissions.size >= resultPermissions.size) {
                                val missing = resultPermissions.filterNot { permissions.contains(it) }
                                if (missing.size == 0) {
                                    if (deferred.isActive) {
                                        // True only when no entry differs from PERMISSION_GRANTED;
                                        // empty results for a non-empty request yield false. The isActive check
                                        // keeps this to a single completion.
                                        deferred.complete((resultPermissions.isNotEmpty() || permissions.isEmpty()) && grantResults.filterNot { it == PackageManager.PERMISSION_GRANTED }.size == 0)
                                    }
                                    return true
                                }
                            }
                        }
                        return false
                    }
                })
            } catch (e: Exception) {
                // This catches only failures thrown while starting the request. A result that
                // never arrives leaves the Task pending.
                deferred.completeExceptionally(e)
            }
        }
        return Task(deferred)
    }

    interface PermissionListener {
        /**
         * @return  true if the provided #resultCode matches the internal state and if the listener should therefore be removed, false otherwise
         */
        fun onResult(resultCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean
    }
}
