package app.settings

/**
 * The colours and outline of an EdfButton: theme colour attributes, resolved by EdfButtonStyler.
 */
class EdfButtonStyle(
	val styleIndex: Int,
	val timeoutMs: Int,
	val colorAttr: Int,
	val disabledColorAttr: Int,
	val pressedColorAttr: Int,
	val isOutlined: Boolean = false
)
