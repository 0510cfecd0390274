package input

import app.input.TaskProvider

/**
 * One step of a scanned barcode's input: text typed into the focused field or a HID key press.
 */
typealias InputAction = TaskProvider<Boolean>
