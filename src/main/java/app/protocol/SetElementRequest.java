/*
 * Sends one screen element. Position, element type, rectangle and raw value are kept in fields and
 * serialized into a binary payload each time the payload is requested, not at construction. The
 * superclass gets an empty action and payload, and the overridden getters supply the real ones, so
 * code reading the action or payload must go through these getters.
 */
package app.protocol;

import app.codec.ByteCodec;
import dimensions.DimensionUtils;
import app.message.ByteMessage;

import com.belrivio.core.shared.layout.canvas.Rect2;
import com.belrivio.core.shared.layout.canvas.Screen;
import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.util.TextEncodingKt;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetElementRequest extends ActionRequest {
    private final int elementX;
    private final int elementY;
    @NotNull
    private final Screen.ElementType type;
    @NotNull
    private final Rect2 rect;
    /**
     * Stored without copying, so later changes the caller makes to the array show up in the
     * payload and the debug text.
     */
    @NotNull
    private final byte[] value;
    @NotNull
    private final String actionName;

    /**
     * Returns the stored name instead of the empty string given to the superclass constructor.
     */
    @Override
    @NotNull
    public String getAction() {
        return this.actionName;
    }

    /**
     * Appends type, rectangle and the value decoded as text in the default message encoding.
     */
    @Override
    @NotNull
    public String getDebugInfo() {
        return super.getDebugInfo() + " Element " + this.type + " with rect " + this.rect + " and value " + TextEncodingKt.decode(this.value, ByteMessage.Companion.getDefaultEncoding());
    }

    public SetElementRequest(int elementX, int elementY, @NotNull Screen.ElementType type, @NotNull Rect2 rect, @NotNull byte[] value, @Nullable CancellationToken cancellationToken) {
        super("", ByteMessage.Companion.empty(), cancellationToken);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(value, "value");
        this.elementX = elementX;
        this.elementY = elementY;
        this.type = type;
        this.rect = rect;
        this.value = value;
        this.actionName = "SetElement";
    }

    /**
     * Builds a new message on every call by appending, in order, X and Y as one byte each, the
     * type code as one byte, then the rectangle's left, Y, width and height converted to device
     * units and encoded as dimensions, and finally the raw value bytes unchanged.
     */
    @Override
    @NotNull
    public ByteMessage getPayload() {
        return new ByteMessage(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ByteCodec.encodeInt(this.elementX, 1), ByteCodec.encodeInt(this.elementY, 1)), ByteCodec.encodeInt(this.type.getCode(), 1)), ByteCodec.encodeDimension(DimensionUtils.toDeviceUnits(this.rect.getLeft()))), ByteCodec.encodeDimension(DimensionUtils.toDeviceUnits(this.rect.getY()))), ByteCodec.encodeDimension(DimensionUtils.toDeviceUnits(this.rect.getWidth()))), ByteCodec.encodeDimension(DimensionUtils.toDeviceUnits(this.rect.getHeight()))), this.value), ByteMessage.Companion.getDefaultEncoding());
    }
}
