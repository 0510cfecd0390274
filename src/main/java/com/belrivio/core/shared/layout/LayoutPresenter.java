package com.belrivio.core.shared.layout;

import com.belrivio.core.shared.device.BELRIVIODevice;
import com.belrivio.core.shared.promise.Task;
import com.belrivio.core.shared.textprotocol.event.Event;

/**
 * Each presenter is bound to the one device returned by getDevice.
 */
public interface LayoutPresenter {
    BELRIVIODevice getDevice();

    Task getPendingTask();

    void addView(View view);

    void removeView(View view);

    boolean isActive();

    void updateView(View view);

    void handleEvent(Event event);

    void onError(Throwable throwable);

    void refresh();
}
