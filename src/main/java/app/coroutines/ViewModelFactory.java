package app.coroutines;

import androidx.lifecycle.J_2;
import androidx.lifecycle.ViewModelProvider;

import k5.z_2;

import kotlin.reflect.KClass;

public final class ViewModelFactory implements ViewModelProvider.b_2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    private ViewModelFactory() {
    }

    @Override
    public J_2 create(KClass modelClass, androidx.lifecycle.viewmodel.a_2 extras) {
        z_2.j(modelClass, "modelClass");
        z_2.j(extras, "extras");
        // extras are ignored. Only the converted model class is handed to ViewModelCreator.
        return ViewModelCreator.INSTANCE.createViewModel(j5.a_2.b(modelClass));
    }
}
