package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatix.R;

/**
 * Binds activity_upgrade.xml: the file picker and install buttons, the chosen file's name and
 * components, the transfer progress with its remaining time, the status line and the success
 * panel.
 */
public final class ActivityUpgradeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button installButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView fileInfoText;
    @NonNull
    public final RecyclerView softwarePackagesView;
    @NonNull
    public final View sendingIndicator;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView remainingTimeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View successLayout;

    private ActivityUpgradeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.installButton = ConnectLayoutBinding.required(rootView, R.id.installButton, "installButton");
        this.actionButton = ConnectLayoutBinding.required(rootView, R.id.actionButton, "actionButton");
        this.fileInfoText = ConnectLayoutBinding.required(rootView, R.id.fileInfoText, "fileInfoText");
        this.softwarePackagesView = ConnectLayoutBinding.required(rootView, R.id.softwarePackagesView, "softwarePackagesView");
        this.sendingIndicator = ConnectLayoutBinding.required(rootView, R.id.sendingIndicator, "sendingIndicator");
        this.progressBar = ConnectLayoutBinding.required(rootView, R.id.progressBar, "progressBar");
        this.remainingTimeText = ConnectLayoutBinding.required(rootView, R.id.remainingTimeText, "remainingTimeText");
        this.statusText = ConnectLayoutBinding.required(rootView, R.id.statusText, "statusText");
        this.successLayout = ConnectLayoutBinding.required(rootView, R.id.successLayout, "successLayout");
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeBinding bind(@NonNull View rootView) {
        return new ActivityUpgradeBinding(rootView);
    }
}
