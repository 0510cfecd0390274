/*
 * A single build method that returns its product as a plain Object.
 */
package app.builder;

public interface Builder {
    Object build();
}
