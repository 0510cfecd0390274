package app.settings

/**
 * Scan timing and retry settings.
 */
class ScanSettings2(
	val retryCount: Int,
	val timeoutMs: Int,
	val startDelay: Int,
	val scanWindow: Int,
	val maxRetries: Int,
	val isEnabled: Boolean = false
)
