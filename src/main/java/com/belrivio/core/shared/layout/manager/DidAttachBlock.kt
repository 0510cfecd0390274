/*
 * Resets a manager's layout, signals didAttach, fits it to the device canvas, then flags layout
 * and update.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.platform.CoroutineLogger

internal suspend fun didAttachBlock(manager: LayoutManager) {
    CoroutineLogger.debug(
        LayoutManager.TAG,
        "In attach for screen ${manager.manageScreen} rendering lock ${manager.renderCycleHandler.currentUpdateTask?.hashCode() ?: 0}"
    )
    manager.resetLayout()
    manager.currentLayout?.didAttach()
    (manager.device.screenInfo?.canvas)?.let { manager.currentLayout?.frame = it }
    // Without a device canvas the old frame is kept, but both flags are still set.
    manager.currentLayout?.setNeedsLayout()
    manager.setNeedsUpdate()
}
