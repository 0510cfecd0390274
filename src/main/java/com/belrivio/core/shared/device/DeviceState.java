/*
 * Holds the mutable settings wanted for one device: an optional layout, the preferred trigger,
 * picking and aim modes, optional barcode rules and optional HS50 settings. The three modes may
 * not be null, a rule checked both in the constructor and in their setters, while the other three
 * fields may be null. equals and hashCode cover all six fields, so calling any setter can change
 * both. An instance stored as a hash key must not be changed while it is stored.
 */
package com.belrivio.core.shared.device;

import com.belrivio.core.shared.layout.BelrivioLayout;
import com.belrivio.core.shared.settings.HS50Settings;
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest;
import com.belrivio.ruleExecutor.BarcodeRules;

import kotlin.jvm.internal.Intrinsics;

/**
 * Device state class.
 */
public final class DeviceState {
    /**
     * May be null; it is set through the constructor or setLayout, and within this class only
     * equals, hashCode and toString read it.
     */
    private BelrivioLayout layout;
    private ChangeTriggerModeRequest.ScanTriggerMode preferredTriggerMode;
    private ChangeTriggerModeRequest.ScanPickingMode preferredPickingMode;

    private ChangeTriggerModeRequest.AimMode preferredAimMode;
    private BarcodeRules barcodeRules;
    private HS50Settings hs50Settings;

    /**
     * Only the three mode arguments are null-checked, and a null one throws before any field is
     * assigned; layout, rules and settings may be passed as null.
     */
    public DeviceState(BelrivioLayout layout, ChangeTriggerModeRequest.ScanTriggerMode preferredTriggerMode, ChangeTriggerModeRequest.ScanPickingMode preferredPickingMode, ChangeTriggerModeRequest.AimMode preferredAimMode, BarcodeRules barcodeRules, HS50Settings hs50Settings) {
        Intrinsics.checkNotNullParameter(preferredTriggerMode, "preferredTriggerMode");
        Intrinsics.checkNotNullParameter(preferredPickingMode, "preferredPickingMode");
        Intrinsics.checkNotNullParameter(preferredAimMode, "preferredAimMode");
        this.layout = layout;
        this.preferredTriggerMode = preferredTriggerMode;
        this.preferredPickingMode = preferredPickingMode;
        this.preferredAimMode = preferredAimMode;
        this.barcodeRules = barcodeRules;
        this.hs50Settings = hs50Settings;
    }

    // get
    public final BarcodeRules getBarcodeRules() {
        return this.barcodeRules;
    }
    public final HS50Settings getHs50Settings() {
        return this.hs50Settings;
    }
    public final ChangeTriggerModeRequest.AimMode getPreferredAimMode() {
        return this.preferredAimMode;
    }
    public final ChangeTriggerModeRequest.ScanPickingMode getPreferredPickingMode() {
        return this.preferredPickingMode;
    }
    public final ChangeTriggerModeRequest.ScanTriggerMode getPreferredTriggerMode() {
        return this.preferredTriggerMode;
    }

    // set
    public final void setBarcodeRules(BarcodeRules barcodeRules) {
        this.barcodeRules = barcodeRules;
    }
    public final void setHs50Settings(HS50Settings hs50Settings) {
        this.hs50Settings = hs50Settings;
    }
    public final void setLayout(BelrivioLayout layout) {
        this.layout = layout;
    }

    /**
     * Like the constructor, each mode setter rejects null, so the three mode getters never return
     * null.
     */
    public final void setPreferredAimMode(ChangeTriggerModeRequest.AimMode aimMode) {
        Intrinsics.checkNotNullParameter(aimMode, "<set-?>");
        this.preferredAimMode = aimMode;
    }
    public final void setPreferredPickingMode(ChangeTriggerModeRequest.ScanPickingMode scanPickingMode) {
        Intrinsics.checkNotNullParameter(scanPickingMode, "<set-?>");
        this.preferredPickingMode = scanPickingMode;
    }
    public final void setPreferredTriggerMode(ChangeTriggerModeRequest.ScanTriggerMode scanTriggerMode) {
        Intrinsics.checkNotNullParameter(scanTriggerMode, "<set-?>");
        this.preferredTriggerMode = scanTriggerMode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceState)) {
            return false;
        }
        DeviceState deviceState = (DeviceState) other;
        // Modes are enums, so == compares them; the nullable fields go through
        // Intrinsics.areEqual, which counts two nulls as equal.
        return Intrinsics.areEqual(this.layout, deviceState.layout) && this.preferredTriggerMode == deviceState.preferredTriggerMode && this.preferredPickingMode == deviceState.preferredPickingMode && this.preferredAimMode == deviceState.preferredAimMode && Intrinsics.areEqual(this.barcodeRules, deviceState.barcodeRules) && Intrinsics.areEqual(this.hs50Settings, deviceState.hs50Settings);
    }

    public int hashCode() {
        BelrivioLayout belrivioLayout = this.layout;
        // Folds the fields in declaration order as hash*31 + next, with each null field adding 0.
        // With layout, rules and settings null and mode hashes t, p and a, the result is ((t*31 +
        // p)*31 + a)*961, and int overflow simply wraps.
        int modesHash = (((((((belrivioLayout == null ? 0 : belrivioLayout.hashCode()) * 31) + this.preferredTriggerMode.hashCode()) * 31) + this.preferredPickingMode.hashCode()) * 31) + this.preferredAimMode.hashCode()) * 31;
        BarcodeRules barcodeRules = this.barcodeRules;
        // Continues the same fold over barcodeRules, and the return line then adds hs50Settings,
        // so both null and non-null cases stay consistent with equals.
        int rulesHash = (modesHash + (barcodeRules == null ? 0 : barcodeRules.hashCode())) * 31;
        HS50Settings hS50Settings = this.hs50Settings;
        return rulesHash + (hS50Settings != null ? hS50Settings.hashCode() : 0);
    }

    public String toString() {
        // The label reads BELRIVIODeviceState, not the class name. Searches through logs need that
        // label.
        return "BELRIVIODeviceState(layout=" + this.layout + ", preferredTriggerMode=" + this.preferredTriggerMode + ", preferredPickingMode=" + this.preferredPickingMode + ", preferredAimMode=" + this.preferredAimMode + ", barcodeRules=" + this.barcodeRules + ", hs50Settings=" + this.hs50Settings + ")";
    }
}
