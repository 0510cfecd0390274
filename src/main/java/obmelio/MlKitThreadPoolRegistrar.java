package obmelio;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

/**
 * Component factory that creates a new MlKitThreadPool on each call and needs nothing from the
 * container.
 */
public final class MlKitThreadPoolRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new MlKitThreadPool();
    }
}
