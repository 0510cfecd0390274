package com.belrivio.core.android.device;

import com.belrivio.core.shared.device.BELRIVIODevice;
import com.belrivio.core.shared.layout.BelrivioLayout;
import com.belrivio.core.shared.platform.Platform;
import com.belrivio.core.shared.promise.Task;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceLayoutKt {

    /**
     * Default-argument bridge. Mask bit 2 substitutes an empty info map and bit 4 substitutes true
     * for the flag; for example, i = 6 uses both defaults. The o argument is ignored.
     */
    public static Task setLayout(BELRIVIODevice belrivioDevice, int n, Map infoMap, boolean z, int i, Object o) {
        return setLayout(belrivioDevice, n, (i & 2) != 0 ? MapsKt.emptyMap() : infoMap, (i & 4) != 0 ? true : z);
    }

    public static final Task setLayout(BELRIVIODevice belrivioDevice, int n, Map infoMap, boolean b) {
        Intrinsics.checkNotNullParameter(belrivioDevice, "<this>");
        Intrinsics.checkNotNullParameter(infoMap, "infoMap");
        final BelrivioLayout layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.INSTANCE.getLayoutInflater(), n);
        return belrivioDevice.setLayout(layoutFromResource, infoMap, b);
    }

    public static Task setLayoutFor(BELRIVIODevice belrivioDevice, double d, int n, Map infoMap, Function1 closure, int i, Object o) {
        // Mask bit 4 defaults the info map to empty and bit 8 defaults the closure to null. The
        // seconds value passes through unchanged.
        return setLayoutFor(belrivioDevice, d, n, (i & 4) != 0 ? MapsKt.emptyMap() : infoMap, (i & 8) != 0 ? null : closure);
    }

    public static final Task setLayoutFor(BELRIVIODevice $this$setLayoutFor, double seconds, int n, Map map, Function1 closure) {
        Intrinsics.checkNotNullParameter($this$setLayoutFor, "$this$setLayoutFor");
        Intrinsics.checkNotNullParameter(map, "infoMap");
        final BelrivioLayout layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.INSTANCE.getLayoutInflater(), n);
        return $this$setLayoutFor.setLayoutFor_21KUgDQ(seconds, layoutFromResource, map, closure);
    }

}
