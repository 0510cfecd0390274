package obmelio;

import com.google.mlkit.common.internal.model.i_2;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Component factory that creates an i_2 from container.a(MlKitContext.class), cast to
 * MlKitContext.
 */
public final class ModelLoaderRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new i_2((MlKitContext) container.a(MlKitContext.class));
    }
}
