package com.belrivio.core.shared.layout.manager;

import com.belrivio.core.shared.promise.Task;

/**
 * @see [LayoutManager]
 */
public interface LayoutScreenObserver {
    /**
     * Allows a logic unit to react on a screen to be sent.
     *
     * @param manager the [LayoutManager] that can be used to enqueue the screen for updates.
     */
    Task screenWasUpdatedAsync(LayoutManager manager);

    /**
     * Allows a logic unit to determine whether a screen is active or not.
     *
     * @param manager the [LayoutManager] that can be used to query states.
     */
    boolean isScreenActive(LayoutManager manager);
}
