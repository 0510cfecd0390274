package com.belrivio.core.shared.device;

import com.belrivio.barcode.Barcode;
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException;
import com.belrivio.core.shared.layout.element.Button;
import com.belrivio.core.shared.textprotocol.event.Event;
import com.belrivio.core.shared.textprotocol.event.RequestShutdown;
import com.belrivio.core.shared.textprotocol.event.ScanEvent;
import com.belrivio.core.shared.textprotocol.event.TouchEvent;

import app.update.model.SoftwareUpdateProgress;
import button.ButtonAction;
import k5.Intrinsics;

/**
 * Callbacks from a device. DeviceListenerDefaults holds default bodies that implementations can
 * delegate to.
 */
public interface DeviceListener {
    boolean allowShutdownByUser(BELRIVIODevice device, RequestShutdown requestShutdown);
    void batteryLevelChanged(BELRIVIODevice device, int batteryLevel);
    boolean deviceShouldHandover(BELRIVIODevice device);
    boolean deviceWillShutdown(BELRIVIODevice device, boolean rebootAfterUpgrade);
    void didClickButton(BELRIVIODevice device, Button button, ButtonAction buttonAction);
    void didConnectAndInit(BELRIVIODevice device);
    void didDisconnect(BELRIVIODevice device, BluetoothDisconnectedException.Reason reason);
    void didReceiveEvent(BELRIVIODevice device, Event event);
    void didScanBarcode(BELRIVIODevice device, Barcode barcode, ScanEvent scanEvent);
    void didStartCharging(BELRIVIODevice device);
    void didStartConnecting(BELRIVIODevice device);
    void didStartReconnectSearch(BELRIVIODevice device);
    void didStopCharging(BELRIVIODevice device);
    void didStopReconnectSearch(BELRIVIODevice device);
    void didTouch(BELRIVIODevice device, double x, double y, int pointerId, TouchEvent touchEvent);
    boolean onError(BELRIVIODevice device, Throwable throwable);
    void softwareUpdateProgress(BELRIVIODevice device, SoftwareUpdateProgress softwareUpdateProgress);

    void softwareUpgradeProgress(BELRIVIODevice device, SoftwareUpdateProgress softwareUpdateProgress);

    /**
     * Static defaults that take the listener first. Most do nothing beyond checking their
     * arguments.
     */
    abstract class DeviceListenerDefaults {
        /**
         * By default a shutdown requested by the user is allowed.
         */
        public static boolean allowShutdownByUser2(DeviceListener deviceListener, BELRIVIODevice device, RequestShutdown requestShutdown) {
            Intrinsics.j(device, "device");
            Intrinsics.j(requestShutdown, "event");
            return true;
        }
        public static void batteryLevelChanged2(DeviceListener deviceListener, BELRIVIODevice device, int batteryLevel) {
            Intrinsics.j(device, "device");
        }
        /**
         * By default handover is accepted.
         */
        public static boolean deviceShouldHandover2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
            return true;
        }
        /**
         * Follows the device's shutdown-on-charge preference and ignores rebootAfterUpgrade.
         */
        public static boolean deviceWillShutdown2(DeviceListener deviceListener, BELRIVIODevice device, boolean rebootAfterUpgrade) {
            Intrinsics.j(device, "device");
            return device.getPrefersShutdownOnCharge();
        }
        public static void didClickButton2(DeviceListener deviceListener, BELRIVIODevice device, Button button, ButtonAction buttonAction) {
            Intrinsics.j(device, "device");
            Intrinsics.j(buttonAction, "event");
        }
        public static void didConnectAndInit2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        public static void didDisconnect3(DeviceListener deviceListener, BELRIVIODevice device, BluetoothDisconnectedException.Reason reason) {
            Intrinsics.j(device, "device");
            Intrinsics.j(reason, "reason");
        }
        public static void didReceiveEvent2(DeviceListener deviceListener, BELRIVIODevice device, Event event) {
            Intrinsics.j(device, "device");
            Intrinsics.j(event, "event");
        }
        public static void didScanBarcode2(DeviceListener deviceListener, BELRIVIODevice device, Barcode barcode, ScanEvent scanEvent) {
            Intrinsics.j(device, "device");
            Intrinsics.j(barcode, "barcode");
            Intrinsics.j(scanEvent, "event");
        }
        public static void didStartCharging2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        public static void didStartConnecting2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        public static void didStartReconnectSearch2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        public static void didStopCharging2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        public static void didStopReconnectSearch2(DeviceListener deviceListener, BELRIVIODevice device) {
            Intrinsics.j(device, "device");
        }
        /**
         * i is the pointer id.
         */
        public static void didTouch2(DeviceListener deviceListener, BELRIVIODevice device, double x, double y, int i, TouchEvent touchEvent) {
            Intrinsics.j(device, "device");
            Intrinsics.j(touchEvent, "event");
        }
        /**
         * Returns false. Unlike the others, device is not checked here, only throwable.
         */
        public static boolean onError3(DeviceListener deviceListener, BELRIVIODevice device, Throwable throwable) {
            Intrinsics.j(throwable, "throwable");
            return false;
        }
        /**
         * Forwards to softwareUpgradeProgress, so an implementation that overrides only the
         * upgrade callback gets both. If softwareUpgradeProgress called softwareUpdateProgress,
         * the two would recurse without end.
         */
        public static void softwareUpdateProgress2(DeviceListener deviceListener, BELRIVIODevice device, SoftwareUpdateProgress progress) {
            Intrinsics.j(device, "device");
            Intrinsics.j(progress, "progress");
            deviceListener.softwareUpgradeProgress(device, progress);
        }
        /**
         * Empty default, so the forwarding chain from softwareUpdateProgress ends here.
         */
        public static void softwareUpgradeProgress2(DeviceListener deviceListener,  BELRIVIODevice device, SoftwareUpdateProgress softwareUpdateProgress) {
            Intrinsics.j(device, "device");
            Intrinsics.j(softwareUpdateProgress, "progress");
        }
    }
}
