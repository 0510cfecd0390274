/*
 * Builds a new NestedScrollCallbackNode from the given callback and orientation on each call,
 * typed as f_2.
 */
package nestedscroll;

import androidx.compose.ui.node.f_2;

public abstract class NestedScrollNodes {

    public static final f_2 createNestedScrollNode(NestedScrollCallback callback, ScrollOrientation orientation) {
        return new NestedScrollCallbackNode(callback, orientation);
    }
}
