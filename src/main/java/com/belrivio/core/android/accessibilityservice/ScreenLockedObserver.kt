/*
 * Tracks whether the screen is off or keyguard-locked and exposes that as a StateFlow. On
 * construction it registers itself for screen-off, screen-on and user-present broadcasts and reads
 * the current power and keyguard state. Each broadcast is routed through actionMap: screen off
 * sets locked, user present clears it, and screen on clears it only when no keyguard is showing.
 * close unregisters the receiver.
 */
package com.belrivio.core.android.accessibilityservice

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

import com.soywiz.korio.lang.Closeable

import com.belrivio.core.shared.platform.CoroutineLogger

import kotlin.reflect.KFunction0

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ScreenLockedObserver(val context: Context) :
    BroadcastReceiver(), Closeable {
    companion object {
        private const val TAG = "ScreenStateReceiver"
    }

    /**
     * These keys both build the intent filter and route onReceive, so one entry here covers both.
     */
    private val actionMap: Map<String, KFunction0<Unit>> = mapOf(
        Intent.ACTION_SCREEN_OFF to ::onScreenOff,
        Intent.ACTION_USER_PRESENT to ::onUserPresent,
        Intent.ACTION_SCREEN_ON to ::onScreenOn
    )


    private val _screenLockedFlow = MutableStateFlow(false)
    val screenLockedFlow = _screenLockedFlow.asStateFlow()


    init {
        val intentFilter = IntentFilter()
        for (action in actionMap.keys) {
            intentFilter.addAction(action)
        }

        context.registerReceiver(this, intentFilter)


        // set initial value based on the current state
        _screenLockedFlow.value = !context.getSystemService(Context.POWER_SERVICE)
            .let { it as PowerManager }
            .isInteractive ||
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
    }

    /**
     * A null or unlisted action matches no entry and does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        actionMap.filterKeys { it == action }.values.firstOrNull()?.invoke()
    }

    private fun onScreenOff() {
        _screenLockedFlow.value = true
    }

    /**
     * Screen on alone leaves the flag set while the keyguard shows; the later user-present
     * broadcast clears it.
     */
    private fun onScreenOn() {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!keyguardManager.isKeyguardLocked) {
            _screenLockedFlow.value = false
        }
    }

    private fun onUserPresent() {
        _screenLockedFlow.value = false
    }

    override fun close() {
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            CoroutineLogger.error(
                "BelrivioService",
                "ScreenStateReceiver Receiver was not registered",
                e
            )
        }
    }

    /**
     * Reads the current StateFlow value without suspending.
     */
    fun isLocked() = screenLockedFlow.value
}
