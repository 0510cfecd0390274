package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldatix.R;

/**
 * Binds activity_bluetooth_permission.xml: a title, a view hidden once the screen is set up, and
 * the included connect layout whose problem panels hold the buttons to enable Bluetooth and to open
 * the location and permission settings.
 */
public final class ActivityBluetoothPermissionBinding extends ConnectLayoutBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View initiallyHiddenView;
    @NonNull
    public final Button enableBluetoothButton;
    @NonNull
    public final Button openLocationSettingsButton;
    @NonNull
    public final Button openPermissionSettingsButton;

    private ActivityBluetoothPermissionBinding(@NonNull View rootView) {
        super(rootView);
        this.titleText = required(rootView, R.id.titleText, "titleText");
        this.initiallyHiddenView = required(rootView, R.id.initiallyHiddenView, "initiallyHiddenView");
        this.enableBluetoothButton = required(rootView, R.id.enableBluetoothButton, "enableBluetoothButton");
        this.openLocationSettingsButton = required(rootView, R.id.openLocationSettingsButton, "openLocationSettingsButton");
        this.openPermissionSettingsButton = required(rootView, R.id.openPermissionSettingsButton, "openPermissionSettingsButton");
    }

    @NonNull
    public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bluetooth_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBluetoothPermissionBinding bind(@NonNull View rootView) {
        return new ActivityBluetoothPermissionBinding(rootView);
    }
}
