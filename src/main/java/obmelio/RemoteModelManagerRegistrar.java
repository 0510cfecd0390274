package obmelio;

import com.google.mlkit.common.model.RemoteModelManager;

/**
 * Component factory that creates a RemoteModelManager from
 * container.f(RemoteModelManagerRegistration.class).
 */
public final class RemoteModelManagerRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new RemoteModelManager(container.f(RemoteModelManager.RemoteModelManagerRegistration.class));
    }
}
