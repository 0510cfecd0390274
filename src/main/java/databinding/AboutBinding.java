package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatix.R;

/**
 * Binds about.xml: the component list, the log export button with its progress spinner and the
 * licence button.
 */
public final class AboutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final Button exportButton;
    @NonNull
    public final ProgressBar progress;

    private AboutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.listView = ConnectLayoutBinding.required(rootView, R.id.listView, "listView");
        this.exportButton = ConnectLayoutBinding.required(rootView, R.id.exportButton, "exportButton");
        this.progress = ConnectLayoutBinding.required(rootView, R.id.progress, "progress");
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        return new AboutBinding(rootView);
    }
}
