package com.belrivio.core.shared.textprotocol.event;

/**
 * Options an event carries: whether it is blocking and its priority.
 */
public interface EventOptions {
   boolean isBlocking();

   int getPriority();
}
