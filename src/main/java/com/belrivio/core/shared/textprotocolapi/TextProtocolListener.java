package com.belrivio.core.shared.textprotocolapi;

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException;
import com.belrivio.core.shared.textprotocol.event.Event;

import kotlin.coroutines.Continuation;

public interface TextProtocolListener {
    public void didConnect();
    public void didDisconnect(BluetoothDisconnectedException.Reason reason);
    public void onError(Throwable throwable);
    /**
     * Suspending callback: returns its result directly, or the coroutine suspension marker and
     * resumes through frame later.
     */
    public Object didReceiveEvent(Event event, Continuation frame);
}
