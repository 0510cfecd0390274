/*
 * Component factory that builds a CloseGuard.Factory from container.a(a_2.class), cast to a_2.
 */
package obmelio;

import com.google.mlkit.common.sdkinternal.CloseGuard;

public final class CloseGuardRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new CloseGuard.Factory((com.google.mlkit.common.sdkinternal.a_2) container.a(com.google.mlkit.common.sdkinternal.a_2.class));
    }
}
