package com.belrivio.core.android.device

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotInitializedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import com.belrivio.core.shared.exception.bluetooth.LocationServicesDisabledException
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.aldatix.R.string as StringResources
import databinding.ConnectLayoutBinding
import reporting.CrashReporter

/**
 * The connect screen the connection manager opens (displayConnectionActivity): it makes a
 * connection code of the type passed in "connectCodeType", shows it as QR code and text for the
 * scanner to read, and connects the scanner that then advertises that code. With
 * "finishOnNewConnection" it closes after the first connection; otherwise it keeps waiting on the
 * same code. Missing Bluetooth, location or permission switches to the matching panel.
 */
class DeviceConnectActivity : Activity(), DeviceListener {
    private lateinit var binding: ConnectLayoutBinding
    private lateinit var serviceConnection: BELRIVIOServiceConnection
    private val cancellationToken = CancellationToken()
    private var finishOnNewConnection = false
    private lateinit var connectionCode: HS50ConnectionCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringResources.connectTitle)
        binding = ConnectLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val codeType = HS50ConnectionCode.CodeType.valueOf(
            intent.getStringExtra("connectCodeType") ?: HS50ConnectionCode.CodeType.FOREVER.name
        )
        finishOnNewConnection = intent.getBooleanExtra("finishOnNewConnection", false)
        connectionCode = codeType.factory()
        binding.connectCodeText.text = connectionCode.code
        val png = Base64.decode(Platform.qrcode.base64QrCodePNGImage(connectionCode, 480, 480), Base64.DEFAULT)
        binding.connectCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.size))
        ConnectLayoutsKt.showConnectLayout(binding, this)

        serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete { task ->
            try {
                task.result
                connect()
            } catch (e: Throwable) {
                showProblem(e)
            }
        }
    }

    // Waits for a scanner advertising the shown code and connects it through the connection manager.
    private fun connect() {
        try {
            val connectionManager = serviceConnection.connectionManager ?: return
            connectionManager.belrivioDeviceScanner.checkSupportedOrThrow()
            ConnectLayoutsKt.hideBluetoothMayBeDisabledInfo(binding, this)
            connectionManager.connectAsync(connectionCode, cancellationToken).onError { showProblem(it) }
        } catch (e: Throwable) {
            showProblem(e)
        }
    }

    private fun showProblem(e: Throwable) {
        when (e) {
            is LocationServicesDisabledException -> ConnectLayoutsKt.showLocationDisabledLayout(binding, this)
            is BluetoothNotInitializedException -> ConnectLayoutsKt.showBluetoothDisabledLayout(binding, this)
            is BluetoothPermissionException -> ConnectLayoutsKt.showPermissionProblemLayout(binding, this)
            else -> if (!CrashReporter.isIgnorable(e)) CrashReporter.report(e)
        }
    }

    override fun didConnectAndInit(device: BELRIVIODevice) {
        super.didConnectAndInit(device)
        if (finishOnNewConnection) {
            finish()
        } else {
            runOnUiThread { if (!isFinishing) connect() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancellationToken.cancel()
        serviceConnection.unbind()
    }
}
