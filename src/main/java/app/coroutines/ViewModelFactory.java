/*
 * Provides one shared ViewModelProvider.Factory, reachable only through INSTANCE because the
 * constructor is private. create checks both arguments for null, maps the KClass to its Java class
 * through JvmClassMappingKt, and lets JvmViewModelProviders build the instance, so that helper's
 * construction rules apply to every model class.
 */
package app.coroutines;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    private ViewModelFactory() {
    }

    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        // extras are ignored. Only the converted model class is handed to JvmViewModelProviders.
        return JvmViewModelProviders.INSTANCE.createViewModel(kotlin.jvm.JvmClassMappingKt.getJavaClass(modelClass));
    }
}
