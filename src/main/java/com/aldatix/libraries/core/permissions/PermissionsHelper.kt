/*
 * Checks and requests Android runtime permissions through static helpers. allPermissionsGranted
 * reads the permissions declared in the app's own package info and checks each one with
 * isPermissionGranted, which also logs the result. Both request methods pass permissions to
 * ActivityCompat.requestPermissions under one shared request code, so the permission result
 * callback sees 1001 for every request made here.
 */
package com.aldatix.libraries.core.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsHelper {

  private val TAG = "PermissionsHelper"
  private const val PERMISSION_REQUESTS = 1001

  @JvmStatic
  fun allPermissionsGranted(context: Context): Boolean {
    // Stops at the first denied permission. With no declared permissions the loop is skipped and
    // the result is true.
    for (permission in getRequiredPermissions(context)) {
      if (!isPermissionGranted(context, permission)) {
        return false
      }
    }
    return true
  }

  @JvmStatic
  fun askPermissionForAll(activity: Activity, requiredPermissions: List<String>) {
    val permissionsToRequest = ArrayList<String>()
    for (permission in requiredPermissions) {
      if (!isPermissionGranted(activity, permission)) {
        permissionsToRequest.add(permission)
      }
    }
    // Only permissions not yet granted are requested; when all are granted, no request is made.
    if (permissionsToRequest.isNotEmpty()) {
      ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), PERMISSION_REQUESTS)
    }
  }

  @JvmStatic
  fun askPermissionsFor(activity: Activity, requiredPermission: String) {
    // A blank string such as "  " is ignored and no request is made.
    if (requiredPermission.isNotEmpty() && !requiredPermission.isBlank()) {
      ActivityCompat.requestPermissions(activity, arrayOf(requiredPermission), PERMISSION_REQUESTS)
    }
  }

  /**
   * Returns an empty array when the package info can't be read or declares no permissions, and
   * allPermissionsGranted then returns true.
   */
  private fun getRequiredPermissions(context: Context): Array<String> {
    return try {
      val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
      val ps = info.requestedPermissions
      if (ps != null && ps.isNotEmpty()) {
        ps
      } else {
        arrayOf()
      }
    } catch (e: Exception) {
      arrayOf()
    }
  }

  @JvmStatic
  fun isPermissionGranted(context: Context, permission: String): Boolean {
    return if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
      Log.i(TAG, "Permission granted: $permission")
      true
    } else {
      Log.i(TAG, "Permission NOT granted: $permission")
      false
    }
  }
}
