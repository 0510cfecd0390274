/*
 * Object change listener implementation declaring no fields or methods of its own.
 */
package app.data.listener;

import changes.ObjectChangeListener;

public final class ObjectChangeWrapper implements ObjectChangeListener {
}
