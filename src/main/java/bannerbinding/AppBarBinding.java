package bannerbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of the collapsing brand banner (an AppBarLayout holding bannerImage, bannerTitle,
 * backButton and bannerBackIcon) of the items screen.
 */
public final class AppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    private AppBarBinding(@NonNull AppBarLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        return new AppBarBinding((AppBarLayout) rootView);
    }
}
