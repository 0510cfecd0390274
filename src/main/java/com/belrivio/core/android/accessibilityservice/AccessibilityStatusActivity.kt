/*
 * Shows a status screen with three cards: whether the accessibility service is enabled, whether a
 * device is connected, and whether HID is allowed on the first device. It drives device
 * connections through a service connection bound in onCreate. Once the bind completes, the cards
 * get click handlers and are refreshed. Then either the connection activity is opened or already
 * connected devices are replayed through didConnectAndInit. As a DeviceListener, the activity
 * loads barcode rules and settings into a device when it starts connecting, refreshes and may move
 * the task back once it is connected, and may reconnect after a disconnect. The
 * didShowOtherActivity flag survives recreation and keeps onResume and didDisconnect from
 * reopening the connection activity right after another screen was shown.
 */
package com.belrivio.core.android.accessibilityservice

import reporting.CrashReporter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import barcode.render.StreamUtils
import barcode.render.ToolbarKt

import com.belrivio.core.android.about.AboutActivity
import com.belrivio.core.android.device.BELRIVIOHidDeviceImpl
import com.belrivio.core.android.device.setLayout
import com.belrivio.core.android.firmwareupgrade.SoftwareUpgradeActivity
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.shared.device.DeviceIssue
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.settings.HS50Settings
import com.belrivio.ruleExecutor.BarcodeRules

import com.aldatix.R.drawable as IconIds
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import com.aldatix.R.menu as MenuResources
import com.aldatix.R.raw as RawResourceIds
import com.aldatix.R.string as StringResources

class AccessibilityStatusActivity : Activity(), DeviceListener {
  /**
   * Set to true by connectToHS50 and by any activity started through the two-argument
   * startActivity; onResume consumes it once instead of connecting, and didDisconnect does not
   * reconnect while it is true.
   */
  private var didShowOtherActivity = false
  private var isActivityVisible = false
  private var enabledCard: CardView? = null
  private var enabledIcon: ImageView? = null
  private var enabledText: TextView? = null
  private var enabledSubText: TextView? = null
  private var connectedCard: CardView? = null
  private var connectedIcon: ImageView? = null
  private var connectedText: TextView? = null
  private var connectedSubText: TextView? = null
  private var hidCard: CardView? = null
  private var hidIcon: ImageView? = null
  private var hidText: TextView? = null
  private var hidSubText: TextView? = null
  /**
   * Assigned in onCreate, so onResume, onPrepareOptionsMenu, onDestroy and every listener callback
   * depend on onCreate having run first.
   */
  private lateinit var serviceConnection: BELRIVIOServiceConnection

  companion object {
    const val EXTRA_DID_SHOW_OTHER_ACTIVITY = "didShowOtherActivity"
    const val TAG = "AccessibilityStatus"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = applicationName
    setContentView(LayoutResources.accessibilityStatus)
    ToolbarKt.setupToolbar(this)

    // Restoring the flag after recreation stops the next onResume from opening the connection
    // activity a second time.
    didShowOtherActivity = savedInstanceState != null && savedInstanceState.getBoolean(EXTRA_DID_SHOW_OTHER_ACTIVITY)
    bindViews()

    // Reading it.result inside the try sends any exception it raises to the catch block, so views
    // are only initialised after a successful bind.
    serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete {
      try {
        it.result
        initViews()

        // A null device list counts as connected, so it never triggers a connection here; after
        // recreation with devices present, each device goes through didConnectAndInit again so the
        // cards and device layout are redone.
        if (serviceConnection.connectionManager?.hasScanHandlerRegistered() == true && !isConnected) {
          connectToHS50()
        } else if (savedInstanceState != null && isConnected) {
          serviceConnection.connectedDevices?.forEach {
            didConnectAndInit(it)
          }
        }
      } catch (e: Throwable) {
        Platform.analytics.handleError(e)

        // runOnUiThread keeps the Toast on the main thread, whichever thread runs this callback.
        runOnUiThread { Toast.makeText(this, e.message, Toast.LENGTH_LONG).show() }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the bind in onCreate.
    serviceConnection.unbind()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when {
      // Every branch calls invalidateOptionsMenu so onPrepareOptionsMenu recomputes which items
      // are visible, then returns whatever the base Activity returns.
      item.itemId == IdResources.disconnect -> {
        // Only the first device is disconnected; this item is shown only when exactly one device
        // is connected.
        serviceConnection.connectedDevices?.firstOrNull()?.disconnect()
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }

      item.itemId == IdResources.disconnectAll -> {
        serviceConnection.connectedDevices?.forEach { device ->
          device.disconnect()
        }
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }

      item.itemId == IdResources.connect -> {
        connectToHS50()
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }

      item.itemId == IdResources.softwareUpgrade -> {
        startActivity(Intent(this, SoftwareUpgradeActivity::class.java))
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }

      item.itemId == IdResources.about -> {
        startActivity(Intent(this, AboutActivity::class.java))
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }

      else -> {
        invalidateOptionsMenu()
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // Unlike isConnected, a null list counts as zero here. For example, null or empty shows
    // connect, one device shows disconnect, and three devices show disconnect all.
    val deviceCount = serviceConnection.connectedDevices?.size ?: 0
    when (deviceCount) {
      0 -> {
        menu.findItem(IdResources.connect)?.isVisible = true
        menu.findItem(IdResources.disconnect)?.isVisible = false
        menu.findItem(IdResources.disconnectAll)?.isVisible = false
      }
      1 -> {
        menu.findItem(IdResources.connect)?.isVisible = false
        menu.findItem(IdResources.disconnect)?.isVisible = true
        menu.findItem(IdResources.disconnectAll)?.isVisible = false
      }
      else -> {
        menu.findItem(IdResources.connect)?.isVisible = false
        menu.findItem(IdResources.disconnect)?.isVisible = false
        menu.findItem(IdResources.disconnectAll)?.isVisible = true
      }
    }
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(MenuResources.accessibilityMenu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onResume() {
    super.onResume()
    updateView()

    // Connects only when no other screen was just shown, the service is bound, a scan handler is
    // registered and the device list is empty.
    if (!didShowOtherActivity) {
      if (serviceConnection.isConnected() && serviceConnection.connectionManager?.hasScanHandlerRegistered() == true && !isConnected) {
        connectToHS50()
      }
    } else {
      // The flag is single-use: the next resume behaves normally.
      didShowOtherActivity = false
    }
    isActivityVisible = true
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(EXTRA_DID_SHOW_OTHER_ACTIVITY, didShowOtherActivity)
  }

  override fun onPause() {
    super.onPause()
    isActivityVisible = false
  }

  private fun bindViews() {
    enabledCard = findViewById(IdResources.enabledCard)
    enabledIcon = findViewById(IdResources.enabledIcon)
    enabledText = findViewById(IdResources.enabledText)
    enabledSubText = findViewById(IdResources.enabledSubText)
    connectedCard = findViewById(IdResources.connectedCard)
    connectedIcon = findViewById(IdResources.connectedIcon)
    connectedText = findViewById(IdResources.connectedText)
    connectedSubText = findViewById(IdResources.connectedSubText)
    hidCard = findViewById(IdResources.hidCard)
    hidIcon = findViewById(IdResources.hidIcon)
    hidText = findViewById(IdResources.hidText)
    hidSubText = findViewById(IdResources.hidSubText)
  }

  private fun setIcon(icon: ImageView, ok: Boolean?) {
    // A null status shows the inactive icon, the same as false.
    icon.setImageResource(if (ok == true) IconIds.active else IconIds.inactive)
  }

  // An unknown device set (null) counts as connected; only an empty set means not connected
  private val isConnected: Boolean
    get() = serviceConnection.connectedDevices?.let { it.isNotEmpty() } ?: true

  private fun updateView() {
    runOnUiThread {
      enabledIcon?.let { setIcon(it, BelrivioAccessibilityService.isEnabled(this)) }
      enabledText?.setText(getString(if (BelrivioAccessibilityService.isEnabled(this)) StringResources.accessibilityEnabled else StringResources.accessibilityDisabled))
      enabledSubText?.setText(if (BelrivioAccessibilityService.isEnabled(this)) "" else getString(StringResources.accessibilityEnabledSub))

      connectedIcon?.let { setIcon(it, isConnected) }
      // Two devices give connectedMany and one gives connectedOne; a null list also gives
      // connectedOne, because isConnected is true and the size falls back to 0; an empty list
      // gives notConnected.
      connectedText?.setText(if (isConnected) if ((serviceConnection.connectedDevices?.size ?: 0) > 1) getString(StringResources.connectedMany) else getString(StringResources.connectedOne) else getString(StringResources.notConnected))
      connectedSubText?.setText(if (serviceConnection.connectionManager?.allowNewConnections == true) getString(StringResources.connectedSubAllowNew) else "")

      val device = serviceConnection.connectedDevices?.firstOrNull()
      // The HID card is shown only for the first device, and only when it is a
      // BELRIVIOHidDeviceImpl that reports shouldConnectHID.
      if (isConnected && device is BELRIVIOHidDeviceImpl && device.shouldConnectHID()) {
        if (device.allowHid) {
          hidIcon?.let { setIcon(it, true) }
          hidText?.setText(getString(StringResources.hidAllowed))
          hidSubText?.setText("")
        } else {
          hidIcon?.let { setIcon(it, false) }
          hidText?.setText(getString(StringResources.hidDisallowed))
          hidSubText?.setText(getString(StringResources.hidDisallowedSub))
        }
        hidCard?.visibility = View.VISIBLE
      } else {
        hidCard?.visibility = View.GONE
      }
      // Keeps the connect and disconnect items in step with the device count just drawn.
      invalidateOptionsMenu()
    }
  }

  private fun connectToHS50() {
    serviceConnection.connectionManager?.let {
      // The flag is set before the connection activity is shown, so the onResume that follows its
      // return does not start another connection.
      if (it.allowNewConnections) {
        didShowOtherActivity = true
        serviceConnection.displayConnectionActivity()
      }
    }
  }

  private fun enableAccessibilityService() {
    if (!BelrivioAccessibilityService.isEnabled(this)) {
      // Passing false clears the flag, so returning from the system settings lets onResume connect
      // again.
      startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), false)
    }
  }

  // Any activity started from here is remembered so onResume does not start a new connection
  override fun startActivity(intent: Intent?) {
    startActivity(intent, true)
  }

  /**
   * Both overloads set the flag and then delegate to the framework, so the flag always reflects
   * the most recent launch.
   */
  private fun startActivity(intent: Intent?, didShowOtherActivity: Boolean) {
    this.didShowOtherActivity = didShowOtherActivity
    super.startActivity(intent)
  }

  private val applicationName: String
    get() {
      val applicationInfo = applicationInfo
      val stringId = applicationInfo.labelRes
      // A labelRes of 0 means the label has no string resource, so the plain label text is used.
      return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getString(stringId)
    }

  private fun initViews() {
    runOnUiThread {
      enabledCard?.setOnClickListener { enableAccessibilityService() }
      connectedCard?.setOnClickListener { connectToHS50() }
      updateView()
    }
  }

  /**
   * Runs only when no scan handler is registered. It triggers SOS and sets the disabled-service
   * layout, and each failure goes to onError. didConnectAndInit does not wait on the returned
   * Task.
   */
  private fun showErrorIfServiceIsDisabled(device: BELRIVIODevice): Task<Unit> = Task<Unit> {
    if (serviceConnection.connectionManager?.hasScanHandlerRegistered() != true) {
      device.api.triggerSOS().onError { onError(device, it) }

      device.setLayout(RawResourceIds.disabledServiceLayout).onError { onError(device, it) }
    }
  }

  override fun onError(device: BELRIVIODevice?, throwable: Throwable): Boolean {
    // Ignorable errors return at once without a toast or report; every path reports the error as
    // handled by returning true.
    if (CrashReporter.isIgnorable(throwable)) return true
    throwable.printStackTrace()
    runOnUiThread {
      Toast.makeText(this, CrashReporter.describe(throwable), Toast.LENGTH_LONG).show()
    }
    Platform.analytics.handleError(throwable)
    return true
  }

  override fun didStartConnecting(device: BELRIVIODevice) {
    super.didStartConnecting(device)
    try {
      // Empty rule content leaves barcodeRules unchanged. Any failure is reported and recorded as
      // RULES_ISSUES, and the settings block below still runs.
      resources.openRawResource(RawResourceIds.barcodeRules).use {
        val rules = StreamUtils.readAll(it)
        if (rules.isNotEmpty()) {
          device.barcodeRules = BarcodeRules.fromString(rules)
        }
      }
    } catch (e: Throwable) {
      CrashReporter.report(e)
      device.compatibilityIssues.add(DeviceIssue.RULES_ISSUES)
    }
    try {
      // Independent of the rules block: a failure here adds only DECODER_BOARD_CONFIG_ISSUES.
      resources.openRawResource(RawResourceIds.hs50Settings).use {
        val json = StreamUtils.readAll(it)
        if (json.isNotEmpty()) {
          device.hs50Settings = HS50Settings(json)
        }
      }
    } catch (e: Throwable) {
      CrashReporter.report(e)
      device.compatibilityIssues.add(DeviceIssue.DECODER_BOARD_CONFIG_ISSUES)
    }
    updateView()
  }

  override fun didConnectAndInit(device: BELRIVIODevice) {
    super.didConnectAndInit(device)
    updateView()
    showErrorIfServiceIsDisabled(device)
    if (serviceConnection.connectionManager?.hasScanHandlerRegistered() == true) {
      if (serviceConnection.connectionManager?.allowNewConnections == true) {
        return // keep activity on top
      }
      // When new connections are not allowed, the screen is sent to the background after a 200 ms
      // delay.
      Task.sleepMillis(200).onSuccess { moveTaskToBack(true) }
    }
  }

  override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
    updateView()
    // A handover disconnect never triggers a reconnect, and no reconnect happens while another
    // screen is shown.
    if (!didShowOtherActivity && !reason.isHandover) {
      connectToHS50()
    }
  }
}
