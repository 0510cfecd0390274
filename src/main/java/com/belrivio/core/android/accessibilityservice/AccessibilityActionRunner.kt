/*
 * Runs queued action packages one at a time on a single coroutine in the service scope, then shows
 * a success or error layout keyed by each package's uuid. Callers hand packages to enqueue, which
 * puts them on an unbounded channel. The worker takes a held-back currentAction before reading the
 * channel again. When the screen locks, the worker keeps its package in currentAction and stops.
 * The lock flow starts the worker again once the screen is unlocked, so the held package runs
 * first.
 */
package com.belrivio.core.android.accessibilityservice

import android.widget.Toast

import input.ActionPackage

import reporting.CrashReporter

import barcode.render.UiThread

import com.belrivio.core.shared.platform.CoroutineLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AccessibilityActionRunner constructor(
    private val service: BelrivioAccessibilityService,
    private val screenLockedObserver: ScreenLockedObserver
) {
    companion object {
        private val TAG = AccessibilityActionRunner::class.simpleName!!
    }

    /**
     * Holds the single worker coroutine; startJob checks it so only one loop runs at a time.
     */
    private var job: Job? = null
    private var actionChannel = Channel<ActionPackage>(Channel.UNLIMITED)
    /**
     * Holds a package that was taken from the channel but not run because the screen locked; it is
     * used before the channel so order is kept.
     */
    private var currentAction: ActionPackage? = null

    private val isScreenLocked
        get() = screenLockedObserver.isLocked()

    init {
        startJob()

        // Each unlocked emission calls startJob, which returns at once if the worker is still
        // active.
        screenLockedObserver.screenLockedFlow.onEach {
            if (!isScreenLocked) {
                startJob()
            }
        }.launchIn(service)
    }


    private fun startJob() {
        if (job?.isActive == true) {
            return
        }
        job = service.launch {
            // Waits half a second after each start before taking the first package.
            delay(500)

            loop@ while (true) {
                // A locked screen ends the loop and the job; only the flow collector in init
                // starts it again.
                if (isScreenLocked) {
                    break
                }
                val actionPackage = currentAction?.also {
                    currentAction = null
                } ?: actionChannel.receive()

                CoroutineLogger.debug(TAG, "Got action $actionPackage")
                try {
                    // The lock may have come while receive was suspended; the package is kept and
                    // continue returns to the top, where the lock check breaks.
                    if (isScreenLocked) {
                        currentAction = actionPackage
                        continue@loop
                    }

                    try {
                        actionPackage.task.await()

                        BelrivioLayoutManager.setScanSuccessLayout(actionPackage.uuid)
                    } catch (e: ServiceException) {
                        CrashReporter.report(e)
                        BelrivioLayoutManager.setErrorLayout(actionPackage.uuid, e)
                    } catch (e: Throwable) {
                        UiThread.runOnUi {
                            Toast.makeText(
                                service,
                                "An unknown Error occurred performing tasks.",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        val wrappedException = AccessibilityException("Unknown Error", e)
                        BelrivioLayoutManager.setErrorLayout(actionPackage.uuid, wrappedException)

                        CrashReporter.report(
                            wrappedException
                        )
                        // reenqueue if screen was locked
                        if (isScreenLocked) {
                            currentAction = actionPackage
                        }

                    }
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                }
            }
        }
    }

    fun enqueue(actionPackage: ActionPackage) {
        // With an UNLIMITED channel, trySend fails only if the channel is closed; the failure is
        // reported instead of thrown.
        actionChannel.trySend(actionPackage).exceptionOrNull()?.let {
            CrashReporter.report(it)
        }
    }
}
