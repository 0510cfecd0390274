/*
 * Two states, PAUSED and RUNNING, whose ordinals are 0 and 1 in declaration order.
 */
package app.resourceids;

public enum PlayState {
    PAUSED,
    RUNNING;
}
