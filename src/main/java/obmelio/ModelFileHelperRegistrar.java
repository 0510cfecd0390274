package obmelio;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

/**
 * Component factory that creates a ModelFileHelper from container.a(MlKitContext.class), cast to
 * MlKitContext.
 */
public final class ModelFileHelperRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new ModelFileHelper((MlKitContext) container.a(MlKitContext.class));
    }
}
