/*
 * Switches a connect screen's binding between four mutually exclusive panels: location disabled,
 * Bluetooth disabled, permission problem and the connect layout. It can also hide a separate
 * Bluetooth may-be-disabled notice. Each public method takes the binding as its receiver, plus the
 * activity, and posts the matching private helper to that activity's UI thread, so it can be
 * called from any thread. Each show helper makes exactly one of the four panels visible and sets
 * the other three to GONE, so whichever call runs last decides what is on screen.
 */
package com.belrivio.core.android.device;

import android.app.Activity;
import android.view.View;

import databinding.ConnectLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectLayoutsKt {

    public static final void hideBluetoothMayBeDisabledInfo(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The notice is hidden on its own, and the four panels keep their current visibility.
        activity.runOnUiThread(() -> hideBluetoothMayBeDisabledInfoUi(self));
    }

    private static final void hideBluetoothMayBeDisabledInfoUi(ConnectLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.bluetoothMayBeDisabledInfo.setVisibility(View.GONE);
    }

    public static final void showBluetoothDisabledLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Posting keeps view changes on the UI thread. runOnUiThread runs the helper at once when
        // it is already called from that thread.
        activity.runOnUiThread(() -> showBluetoothDisabledLayoutUi(self));
    }

    private static final void showBluetoothDisabledLayoutUi(ConnectLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // All four panels are written on every call, so a panel left visible by an earlier call is
        // hidden here.
        binding.locationDisabledLayout.setVisibility(View.GONE);
        binding.bluetoothDisabledLayout.setVisibility(View.VISIBLE);
        binding.permissionProblemLayout.setVisibility(View.GONE);
        binding.connectLayout.setVisibility(View.GONE);
    }

    public static final void showConnectLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Showing the connect layout also hides the three problem panels, but it does not bring
        // back the may-be-disabled notice.
        activity.runOnUiThread(() -> showConnectLayoutUi(self));
    }


    private static final void showConnectLayoutUi(ConnectLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.locationDisabledLayout.setVisibility(View.GONE);
        binding.bluetoothDisabledLayout.setVisibility(View.GONE);
        binding.permissionProblemLayout.setVisibility(View.GONE);
        binding.connectLayout.setVisibility(View.VISIBLE);
    }

    public static final void showLocationDisabledLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showLocationDisabledLayoutUi(self));
    }

    private static final void showLocationDisabledLayoutUi(ConnectLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.locationDisabledLayout.setVisibility(View.VISIBLE);
        binding.bluetoothDisabledLayout.setVisibility(View.GONE);
        binding.permissionProblemLayout.setVisibility(View.GONE);
        binding.connectLayout.setVisibility(View.GONE);
    }

    public static final void showPermissionProblemLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showPermissionProblemLayoutUi(self));
    }

    private static final void showPermissionProblemLayoutUi(ConnectLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.locationDisabledLayout.setVisibility(View.GONE);
        binding.bluetoothDisabledLayout.setVisibility(View.GONE);
        binding.permissionProblemLayout.setVisibility(View.VISIBLE);
        binding.connectLayout.setVisibility(View.GONE);
    }

}
