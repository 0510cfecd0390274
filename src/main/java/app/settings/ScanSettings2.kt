package app.settings

/**
 * Scan timing and retry settings.
 */
class ScanSettings2(
	val retryCount: Int,
	val timeoutMs: Int,
	private val startDelay: Int,
	private val scanWindow: Int,
	val maxRetries: Int,
	val isEnabled: Boolean = false
)
