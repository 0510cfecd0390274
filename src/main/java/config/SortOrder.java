/*
 * Two sort settings, UNDEFINED then ALPHABETICAL, with ordinals 0 and 1.
 */
package config;

public enum SortOrder {
    UNDEFINED,
    ALPHABETICAL,
}
