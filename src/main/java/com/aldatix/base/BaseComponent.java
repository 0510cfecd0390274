/*
 * Empty abstract base type with no state or behaviour of its own.
 */
package com.aldatix.base;

public abstract class BaseComponent {}
