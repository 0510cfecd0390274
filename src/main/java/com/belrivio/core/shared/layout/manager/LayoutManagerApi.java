package com.belrivio.core.shared.layout.manager;

import com.belrivio.core.shared.device.BELRIVIODevice;
import com.belrivio.core.shared.layout.canvas.Rect2;
import com.belrivio.core.shared.layout.canvas.Screen;
import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.promise.Task;
import com.belrivio.core.shared.textprotocol.event.Event;
import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest;

import java.util.Set;

public interface LayoutManagerApi {
    BELRIVIODevice getDevice();

    Set<Byte> getActiveElements();

    /**
     * Update the multiple elements at the same time.
     *
     * @param request the update multiple items
     */
    Task setMultipleElements(SetMultipleElementsRequest request);

    /**
     * Set the element data.
     *
     * @param screenId the id of the screen to which the element belongs to.
     * @param elementId the id of the element to be updated, if any.
     * @param type the type of the element.
     * @param rect the position of the element.
     * @param data the data of the element.
     * @param showScreenAfterwards whether or not the screen should be shown.
     * @param cancellationToken the token that can cancel the operation.
     */
    Task setElement(int screenId, int elementId, Screen.ElementType type, Rect2 rect, byte[] data, boolean showScreenAfterwards, CancellationToken cancellationToken);

    /**
     * A message to the manager that an error occurred.
     *
     * @param error the error that occurred
     */
    void onError(Throwable error);

    /**
     * Set a policy must be followed for a screen regarding its state.
     *
     * @param screenId the screenId to which the request applies, if it exists and is applicable.
     * @param isActive isActive determines if the screen is supposed to be forced into the active state.
     *
     * @param cancellationToken if the operation should be canceled on dispose.
     */
    Task setScreenActive(int screenId, boolean isActive, CancellationToken cancellationToken);

    /**
     * Set the screen to be visible or invisible.
     *
     * @param screenId the screenId to which the request applies, if it exists and is applicable.
     * @param isVisible if the screen is visible or not.
     * @param cancellationToken if the operation should be canceled on dispose.
     */
    Task setScreenVisible(int screenId, boolean isVisible, CancellationToken cancellationToken);

    /**
     * A message to the manager that an event was received.
     *
     * @param event the event that was received.
     */
    void onEvent(Event event);

    abstract class LayoutManagerApiDefaults {
        // Default implementation for calls with default arguments
        public static Task setElementWithDefaults(LayoutManagerApi layoutManagerApi, int screenId, int elementId, Screen.ElementType elementType, Rect2 rect, byte[] data, boolean showScreenAfterwards, CancellationToken cancellationToken, int defaultsMask, Object superCallMarker) {
            // A non-null marker means a super call, which cannot use default arguments here.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setElement");
            }
            // Bit 32 sets showScreenAfterwards to false and bit 64 sets the token to null. Screen
            // id, element id, type, rect and data have no defaults. Example: a mask of 96 applies
            // both defaults.
            return layoutManagerApi.setElement(screenId, elementId, elementType, rect, data, (defaultsMask & 32) != 0 ? false : showScreenAfterwards, (defaultsMask & 64) != 0 ? null : cancellationToken);
        }

        public static Task setScreenActiveWithDefaults(LayoutManagerApi layoutManagerApi, int screenId, boolean isActive, CancellationToken cancellationToken, int defaultsMask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setScreenActive");
            }
            // Bit 2 sets isActive to false and bit 4 sets the token to null; e.g. a mask of 6
            // gives an inactive screen with no token.
            return layoutManagerApi.setScreenActive(screenId, (defaultsMask & 2) != 0 ? false : isActive, (defaultsMask & 4) != 0 ? null : cancellationToken);
        }
    }
}
