/*
 * Pairs a scanner address with the operation data it reported, as an immutable value. Both parts
 * are checked non-null at construction, exposed through getters, and compared, hashed and printed
 * field by field.
 */
package com.belrivio.core.android.about;

import com.belrivio.core.shared.textprotocol.response.OperationData;

import kotlin.jvm.internal.Intrinsics;

public final class OperationDataViewModel {

    private final String scannerAddress;
    private final OperationData operationData;

    public OperationDataViewModel(String scannerAddress, OperationData operationData) {
        Intrinsics.checkNotNullParameter(scannerAddress, "scannerAddress");
        Intrinsics.checkNotNullParameter(operationData, "operationData");
        this.scannerAddress = scannerAddress;
        this.operationData = operationData;
    }

    public final OperationData getData() {
        return operationData;
    }

    public final String getAddress() {
        return scannerAddress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OperationDataViewModel)) {
            return false;
        }
        final OperationDataViewModel that = (OperationDataViewModel) other;
        // Two instances are equal only when both the address and the data match.
        return Intrinsics.areEqual(this.scannerAddress, that.scannerAddress) && Intrinsics.areEqual(this.operationData, that.operationData);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the multiplier 31, so equal instances hash equally.
        // Both fields are non-null from the constructor, so neither hashCode call meets null.
        return this.scannerAddress.hashCode() * 31 + this.operationData.hashCode();
    }

    @Override
    public String toString() {
        return "OperationDataViewModel(scannerAddress=" + this.scannerAddress + ", operationData=" + this.operationData + ")";
    }
}
