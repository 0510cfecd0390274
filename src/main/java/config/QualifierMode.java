/*
 * Three modes with ordinals UNQUALIFIED 0, QUALIFIED 1 and UNSET 2, following declaration order.
 */
package config;

public enum QualifierMode {
    UNQUALIFIED,
    QUALIFIED,
    UNSET
}
