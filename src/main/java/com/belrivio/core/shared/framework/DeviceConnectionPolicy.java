package com.belrivio.core.shared.framework;

import com.belrivio.core.shared.device.BELRIVIODevice;
import com.belrivio.core.shared.platform.Platform;

import app.errors.FatalException;
import app.errors.TerminalException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DeviceConnectionPolicy {
    /**
     * Get the number of [BELRIVIODevice]s that can be connected at once.
     */
    int getSlotLimit();

    /**
     * Returns true if there is at least one free slot for a connection. Implementations
     * can decide whether or not they allow or decline the request if there are attempts to
     * connect pending.
     */
    boolean hasFreeSlot(INIMMSTAConnectionManager connectionManager);

    /**
     * Returns the number of available connection slots right now.
     */
    int getAvailableSlots(INIMMSTAConnectionManager connectionManager);

    /**
     * Suspends until the implementation is in a state where [connect] with a different `device` will
     * not fail.
     */
    Object awaitReady(Continuation<? super Unit> $completion);

    /**
     * Returns true if the `device` can connect at the moment.
     */
    boolean canConnect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager);

    /**
     * Checks whether the `device` may connect and throws if it may not.
     */
    void connect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager);

    /**
     * Shared holder that gives access to the two built-in policies.
     */
    ConnectionPolicies companion = ConnectionPolicies.INSTANCE;

    final class ConnectionPolicies {
        static final ConnectionPolicies INSTANCE = new ConnectionPolicies();

        public final DeviceConnectionPolicy getSingleDevicePolicy() {
            return SINGLE_DEVICE_POLICY;
        }

        public final DeviceConnectionPolicy getMultiDevicePolicy() {
            return MULTI_DEVICE_POLICY;
        }

        private ConnectionPolicies() {}

        /**
         * Single Device connection policy that allows only one device to be connected.
         */
        private static final DeviceConnectionPolicy SINGLE_DEVICE_POLICY = new DeviceConnectionPolicy() {
            private final int slotLimit;
            {
                // Fixed at one: only a single device may be connected at a time.
                this.slotLimit = 1;
            }
            public boolean hasFreeSlot(INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(connectionManager, "manager");
                // Only devices that are already connected count here, unlike the multi-device
                // policy, which counts every slot-occupying device.
                return connectionManager.getDevices().getConnectedDevices().isEmpty();
            }

            public int getAvailableSlots(INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(connectionManager, "manager");
                // Always 1 or 0, matching the slot limit of one.
                return hasFreeSlot(connectionManager) ? 1 : 0;
            }

            public Object awaitReady(Continuation<? super Unit> $completion) {
                return DeviceConnectionPolicy.ConnectionPolicyDefaults.awaitReady(this, $completion);
            }

            /**
             * Checks whether a connection can be established based on whether there's another device connected.
             * @param device the [BELRIVIODevice] that wants to connect.
             * @return true if the [device] can connect.
             */
            public boolean canConnect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(device, "device");
                Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
                return connectionManager.getDevices().getConnectedDevices().isEmpty();
            }

            /**
             * Checks whether the connection is allowed.
             * @param device the [BELRIVIODevice] that wants to connect.
             * @throws TerminalException if there is another device already connected.
             */
            public void connect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager) {
                try {
                    Intrinsics.checkNotNullParameter(device, "device");
                    Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
                    // The registration check runs first, so an unregistered device fails with
                    // FatalException before any slot check.
                    DeviceConnectionPolicy.ConnectionPolicyDefaults.connect(this, device, connectionManager);
                    // A device that is itself already connected also fails here, because the list
                    // is not empty.
                    if (!connectionManager.getDevices().getConnectedDevices().isEmpty()) {
                        throw new TerminalException("There is already one device connected. No more connections are allowed.");
                    }
                } catch (Throwable undeclared) {
                    // Rethrows FatalException or TerminalException unchanged without declaring
                    // them on connect.
                    throw sneakyThrow(undeclared);
                }

            }

            public int getSlotLimit() {
                return this.slotLimit;
            }

            // Rethrows checked exceptions without declaring them.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast is erased at runtime, so the original throwable propagates as is; this
                // method never returns normally.
                throw (T) thrown;
            }
        };
        /**
         * Multi Device connection policy that allows as many devices as the platform supports.
         */
        private static final DeviceConnectionPolicy MULTI_DEVICE_POLICY = new DeviceConnectionPolicy() {
            public int getSlotLimit() {
                // Read from the platform on every call, so the limit follows whatever the system
                // properties report.
                return Platform.INSTANCE.getSystemPropertiesInterface().getMaxSupportedMultiDevices();
            }

            public boolean hasFreeSlot(INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(connectionManager, "manager");
                // Counts connected and reconnecting devices alike; e.g. a limit of 3 with 2
                // occupying slots leaves a free slot.
                return connectionManager.getDevices().getDevicesOccupyingSlots().size() < getSlotLimit();
            }

            public int getAvailableSlots(INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(connectionManager, "manager");
                // Not clamped: a limit of 2 with 3 devices occupying slots gives -1.
                return getSlotLimit() - connectionManager.getDevices().getDevicesOccupyingSlots().size();
            }

            public Object awaitReady(Continuation<? super Unit> $completion) {
                return DeviceConnectionPolicy.ConnectionPolicyDefaults.awaitReady(this, $completion);
            }

            public boolean canConnect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager) {
                Intrinsics.checkNotNullParameter(device, "device");
                Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
                // A device that already holds a slot may always connect again, whatever the limit.
                return connectionManager.getDevices().getDevicesOccupyingSlots().contains(device) || connectionManager.getDevices().getDevicesOccupyingSlots().size() < getSlotLimit();
            }

            /**
             * Checks whether the connection is allowed.
             * @param device the [BELRIVIODevice] that wants to connect.
             * @throws TerminalException if all slots are occupied by other connected or reconnecting devices.
             */
            public void connect(BELRIVIODevice device, INIMMSTAConnectionManager connectionManager) {
                try {
                    Intrinsics.checkNotNullParameter(device, "device");
                    Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
                    DeviceConnectionPolicy.ConnectionPolicyDefaults.connect(this, device, connectionManager);
                    // Same rule as canConnect: throws only for a new device when every slot is
                    // taken.
                    if (!connectionManager.getDevices().getDevicesOccupyingSlots().contains(device) && connectionManager.getDevices().getDevicesOccupyingSlots().size() >= getSlotLimit()) {
                        throw new TerminalException("There are already too many device connected or reconnecting. Please disconnect a device or stop reconnecting.");
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }

            }

            // Rethrows checked exceptions without declaring them.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }

    abstract class ConnectionPolicyDefaults {
        /**
         * Checks that the device is registered with the device list.
         */
        public static void connect(DeviceConnectionPolicy deviceConnectionPolicy, BELRIVIODevice device, INIMMSTAConnectionManager connectionManager) throws FatalException {
            Intrinsics.checkNotNullParameter(device, "device");
            Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
            // Devices that are not in the device list are rejected before any policy check.
            if (!connectionManager.getDevices().getAll().contains(device)) {
                throw new FatalException("Device must be registered with Device List before connecting.");
            }
        }

        public static Object awaitReady(DeviceConnectionPolicy deviceConnectionPolicy, Continuation<? super Unit> $completion) {
            // Returns at once without suspending, so these policies are always ready.
            return Unit.INSTANCE;
        }
    }
}
