package com.belrivio.core.shared.textprotocol.request

import app.codec.ByteCodec
import app.message.ByteMessage
import app.protocol.ActionRequest
import com.belrivio.core.shared.promise.CancellationToken

/**
 * Sets what starts a scan on the device and how the imager aims: the trigger mode code, then the
 * aim mode code, each as two hex digits.
 */
class ChangeTriggerModeRequest(
    triggerMode: ScanTriggerMode,
    aimMode: AimMode,
    cancellationToken: CancellationToken? = null
) : ActionRequest(
    "ChangeTriggerMode",
    ByteMessage(ByteCodec.encodeValue(triggerMode.code) + ByteCodec.encodeValue(aimMode.code)),
    cancellationToken
) {
    /**
     * The inputs that trigger a scan as bits: 1 button, 2 touch, 4 motion. DefaultEnabled stands
     * for the device's last enabled mode and is resolved before sending.
     */
    enum class ScanTriggerMode(val code: Int) {
        Disabled(0),
        ButtonOnly(1),
        TouchOnly(2),
        ButtonAndTouch(3),
        MotionOnly(4),
        ButtonAndMotion(5),
        TouchAndMotion(6),
        ButtonTouchAndMotion(7),
        DefaultEnabled(-1);

        fun isEnabled(): Boolean = code > 0

        fun hasButtonTrigger(): Boolean = code > 0 && code and 1 != 0

        fun hasMotionTrigger(): Boolean = code > 0 && code and 4 != 0

        fun withMotionTrigger(motion: Boolean): ScanTriggerMode =
            if (code < 0) this else fromCode(if (motion) code or 4 else code and 4.inv())

        companion object {
            fun fromCode(code: Int): ScanTriggerMode = entries.first { it.code == code }

            fun findValueIgnoringCase(name: String): ScanTriggerMode = entries.first { it.name.equals(name, true) }
        }
    }

    enum class AimMode(val code: Int) {
        Default(0),
        SingleScan(1),
        ContinuousScanning(2),
        ContinuousPicking(3);

        val isContinuous: Boolean get() = this == ContinuousScanning || this == ContinuousPicking

        /** Continuous aiming picks single codes while picking is enabled; other modes stay as they are. */
        fun forPickingMode(pickingMode: ScanPickingMode): AimMode = when {
            !isContinuous -> this
            pickingMode == ScanPickingMode.ENABLED -> ContinuousPicking
            else -> ContinuousScanning
        }

        companion object {
            fun findValueIgnoringCase(name: String): AimMode = entries.first { it.name.equals(name, true) }
        }
    }

    enum class ScanPickingMode {
        ENABLED, DISABLED;

        companion object {
            fun findValueIgnoringCase(name: String): ScanPickingMode = entries.first { it.name.equals(name, true) }
        }
    }
}
