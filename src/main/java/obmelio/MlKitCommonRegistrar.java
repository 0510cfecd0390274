package obmelio;

/**
 * Component factory that returns a_2.a() and does not use the container.
 */
public final class MlKitCommonRegistrar implements com.google.firebase.components.f_2 {
    @Override
    public final Object create(com.google.firebase.components.d_2 container) {
        return com.google.mlkit.common.sdkinternal.a_2.a();
    }
}
