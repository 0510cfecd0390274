/*
 * Four scope constants whose ordinals follow declaration order, from PROPERTY at 0 to NONE at 3.
 */
package config;

public enum MemberScope {
    PROPERTY,
    FIELD,
    PUBLIC_MEMBER,
    NONE,
}
