/*
 * Abstract subclass of SingleRunQueue that declares no members of its own.
 */
package com.belrivio.core.shared.util;

public abstract class SingleRunQueueBase extends SingleRunQueue {
}
