package com.belrivio.core.android.device;

import android.app.Activity;
import android.view.View;

import databinding.ConnectLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches the connect screen between four mutually exclusive panels. Each public method posts its
 * change through runOnUiThread, so it may be called from any thread. The binding is used later, on
 * the UI thread.
 */
public abstract class ConnectLayoutsKt {

    public static final void hideBluetoothMayBeDisabledInfo(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> hideBluetoothMayBeDisabledInfoUi(self));
    }

    private static final void hideBluetoothMayBeDisabledInfoUi(ConnectLayoutBinding $this_hideBluetoothMayBeDisabledInfo) {
        Intrinsics.checkNotNullParameter($this_hideBluetoothMayBeDisabledInfo, "$this_hideBluetoothMayBeDisabledInfo");
        // Only hides the info banner; the visibility of the four panels is left as it was.
        $this_hideBluetoothMayBeDisabledInfo.bluetoothMayBeDisabledInfo.setVisibility(View.GONE);
    }

    public static final void showBluetoothDisabledLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showBluetoothDisabledLayoutUi(self));
    }

    private static final void showBluetoothDisabledLayoutUi(ConnectLayoutBinding $this_showBluetoothDisabledLayout) {
        Intrinsics.checkNotNullParameter($this_showBluetoothDisabledLayout, "$this_showBluetoothDisabledLayout");
        // Every show method sets all four panels, leaving exactly one visible, so no earlier panel
        // stays on screen.
        $this_showBluetoothDisabledLayout.locationDisabledLayout.setVisibility(View.GONE);
        $this_showBluetoothDisabledLayout.bluetoothDisabledLayout.setVisibility(View.VISIBLE);
        $this_showBluetoothDisabledLayout.permissionProblemLayout.setVisibility(View.GONE);
        $this_showBluetoothDisabledLayout.connectLayout.setVisibility(View.GONE);
    }

    public static final void showConnectLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showConnectLayoutUi(self));
    }


    private static final void showConnectLayoutUi(ConnectLayoutBinding $this_showConnectLayout) {
        Intrinsics.checkNotNullParameter($this_showConnectLayout, "$this_showConnectLayout");
        $this_showConnectLayout.locationDisabledLayout.setVisibility(View.GONE);
        $this_showConnectLayout.bluetoothDisabledLayout.setVisibility(View.GONE);
        $this_showConnectLayout.permissionProblemLayout.setVisibility(View.GONE);
        $this_showConnectLayout.connectLayout.setVisibility(View.VISIBLE);
    }

    public static final void showLocationDisabledLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showLocationDisabledLayoutUi(self));
    }

    private static final void showLocationDisabledLayoutUi(ConnectLayoutBinding $this_showLocationDisabledLayout) {
        Intrinsics.checkNotNullParameter($this_showLocationDisabledLayout, "$this_showLocationDisabledLayout");
        $this_showLocationDisabledLayout.locationDisabledLayout.setVisibility(View.VISIBLE);
        $this_showLocationDisabledLayout.bluetoothDisabledLayout.setVisibility(View.GONE);
        $this_showLocationDisabledLayout.permissionProblemLayout.setVisibility(View.GONE);
        $this_showLocationDisabledLayout.connectLayout.setVisibility(View.GONE);
    }

    public static final void showPermissionProblemLayout(ConnectLayoutBinding self, Activity activity) {
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(() -> showPermissionProblemLayoutUi(self));
    }

    private static final void showPermissionProblemLayoutUi(ConnectLayoutBinding $this_showPermissionProblemLayout) {
        Intrinsics.checkNotNullParameter($this_showPermissionProblemLayout, "$this_showPermissionProblemLayout");
        $this_showPermissionProblemLayout.locationDisabledLayout.setVisibility(View.GONE);
        $this_showPermissionProblemLayout.bluetoothDisabledLayout.setVisibility(View.GONE);
        $this_showPermissionProblemLayout.permissionProblemLayout.setVisibility(View.VISIBLE);
        $this_showPermissionProblemLayout.connectLayout.setVisibility(View.GONE);
    }

}
