package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatix.R;

/**
 * Binds connect_layout.xml: the connect panel (connection code as QR and text) and the three
 * problem panels (location off, Bluetooth off, permission missing) that ConnectLayoutsKt switches
 * between. The permission screen's binding extends this one, since its layout includes this one.
 */
public class ConnectLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View connectLayout;
    @NonNull
    public final ImageView connectCodeImage;
    @NonNull
    public final TextView connectCodeText;
    @NonNull
    public final View locationDisabledLayout;
    @NonNull
    public final View bluetoothDisabledLayout;
    @NonNull
    public final View permissionProblemLayout;
    @NonNull
    public final View bluetoothMayBeDisabledInfo;

    protected ConnectLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.connectLayout = required(rootView, R.id.connectLayout, "connectLayout");
        this.connectCodeImage = required(rootView, R.id.connectCodeImage, "connectCodeImage");
        this.connectCodeText = required(rootView, R.id.connectCodeText, "connectCodeText");
        this.locationDisabledLayout = required(rootView, R.id.locationDisabledLayout, "locationDisabledLayout");
        this.bluetoothDisabledLayout = required(rootView, R.id.bluetoothDisabledLayout, "bluetoothDisabledLayout");
        this.permissionProblemLayout = required(rootView, R.id.permissionProblemLayout, "permissionProblemLayout");
        this.bluetoothMayBeDisabledInfo = required(rootView, R.id.bluetoothMayBeDisabledInfo, "bluetoothMayBeDisabledInfo");
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.connect_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectLayoutBinding bind(@NonNull View rootView) {
        return new ConnectLayoutBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T required(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return (T) view;
    }
}
