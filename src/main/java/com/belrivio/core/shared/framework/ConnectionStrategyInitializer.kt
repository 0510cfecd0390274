/*
 * Waits until the policy reports ready, then installs it as the manager's connection strategy.
 */
package com.belrivio.core.shared.framework

@Suppress("NAME_SHADOWING")
suspend fun initializeConnectionStrategy(
  policy: DeviceConnectionPolicy,
  manager: INIMMSTAConnectionManager
) {
  policy.awaitReady()
  manager.connectionStrategy = policy
}
