package obmelio;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

/**
 * Component factory that creates an ExecutorSelector and passes it
 * container.g(MlKitThreadPool.class).
 */
public final class ExecutorSelectorRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new ExecutorSelector(container.g(MlKitThreadPool.class));
    }
}
