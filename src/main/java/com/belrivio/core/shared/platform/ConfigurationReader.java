/*
 * Reads a custom configuration from an input string and returns a Task for the outcome.
 */
package com.belrivio.core.shared.platform;

import com.belrivio.core.shared.promise.Task;

public interface ConfigurationReader {
   Task readCustomConfiguration(String input);
}
