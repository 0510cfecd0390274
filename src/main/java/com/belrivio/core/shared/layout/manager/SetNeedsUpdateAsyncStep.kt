/*
 * Starts the handler's single render-until-converged task for an attached screen, or joins it if
 * one is already running. Under handler.currentUpdateMutex it reuses a task that is incomplete and
 * not cancelled, and otherwise stores a new one from renderLayoutAndUpdateTillConverged. The lock
 * is released before awaiting, so later callers can check and join the same task.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task

class SetNeedsUpdateAsyncStep(
    private val manager: LayoutManager,
    private val handler: LayoutManager.RenderCycleHandler
) {

    suspend operator fun invoke(task: Task<Unit>) {
        CoroutineLogger.debug(
            LayoutManager.TAG,
            "setNeedsUpdateAsync Screen ${manager.manageScreen} Task: ${task.hashCode()}"
        )
        // A detached manager returns at once without starting or awaiting any task.
        if (!manager.isAttached) {
            CoroutineLogger.debug(
                LayoutManager.TAG,
                "No Screen ${manager.manageScreen} sending due to Screen not attached for LayoutManager. (Delegate set: ${manager.screenManagerDelegate != null})"
            )
            return
        }

        // Set to true only for the caller that creates the task, so only that caller logs the
        // finish.
        var running = false
        val mutex = handler.currentUpdateMutex
        mutex.lock()
        try {
            if (handler.currentUpdateTask != null && handler.currentUpdateTask?.isComplete() != true && handler.currentUpdateTask?.cancelled != true) {
                CoroutineLogger.debug(
                    LayoutManager.TAG,
                    "Task Screen ${manager.manageScreen} already running for LayoutManager on screen ${manager.manageScreen}"
                )
            } else {
                running = true
                CoroutineLogger. debug(
                    LayoutManager.TAG,
                    "Start Screen ${manager.manageScreen} update task for LayoutManager on screen ${manager.manageScreen}"
                )
                handler.currentUpdateTask = handler.renderLayoutAndUpdateTillConverged()
            }
        } finally {
            mutex.unlock()
        }
        // Every attached caller, whether it started the task or joined it, awaits whatever task is
        // current after the unlock.
        handler.currentUpdateTask?.await()
        if (running) {
            CoroutineLogger.debug(
                LayoutManager.TAG,
                "Finished Screen ${manager.manageScreen} update task for LayoutManager on screen ${manager.manageScreen}"
            )
        }
    }
}
