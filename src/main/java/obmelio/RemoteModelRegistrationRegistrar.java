package obmelio;

import com.google.mlkit.common.internal.model.i_2;
import com.google.mlkit.common.model.RemoteModelManager;

/**
 * Component factory that creates a RemoteModelManagerRegistration, pairing the a_2 model class
 * with container.g(i_2.class).
 */
public final class RemoteModelRegistrationRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return new RemoteModelManager.RemoteModelManagerRegistration(com.google.mlkit.common.model.a_2.class, container.g(i_2.class));
    }
}
