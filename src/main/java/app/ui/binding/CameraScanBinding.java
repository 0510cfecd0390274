/*
 * View binding for a camera scanning layout whose root is a LinearLayout holding a container, a
 * logo image, a graphic overlay, a tint overlay and a camera preview. inflate always inflates the
 * layout detached, adds the root to the parent itself when asked, then hands off to bind. bind
 * looks the five children up one by one in a fixed order and stops at the first one that is
 * absent. A binding object therefore exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldatix.libraries.core.barcode.camera.common.CameraSourcePreview;
import com.aldatix.libraries.core.barcode.camera.common.GraphicOverlay;
import com.aldatix.shared.views.OverlayTintView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class CameraScanBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final GraphicOverlay graphicOverlay;

    @NonNull
    public final OverlayTintView tintOverlay;

    @NonNull
    public final CameraSourcePreview cameraPreview;

    private CameraScanBinding(
        @NonNull LinearLayout rootView,
        @NonNull ConstraintLayout container,
        @NonNull AppCompatImageView logoImage,
        @NonNull GraphicOverlay graphicOverlay,
        @NonNull OverlayTintView tintOverlay,
        @NonNull CameraSourcePreview cameraPreview
    ) {
        this.rootView = rootView;
        this.container = container;
        this.logoImage = logoImage;
        this.graphicOverlay = graphicOverlay;
        this.tintOverlay = tintOverlay;
        this.cameraPreview = cameraPreview;
    }

    /**
     * Returns the inflated or bound root view itself, not the parent it may have been added to.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraScanBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // With attach set to false, inflate returns the layout's own root view rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.cameraScanLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraScanBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, reported if it is missing.
        int id = R.id.container;
        ConstraintLayout containerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerView != null) {
            id = R.id.logoImage;
            AppCompatImageView logoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImageView != null) {
                id = R.id.graphicOverlay;
                GraphicOverlay graphicOverlayView = (GraphicOverlay) ViewBindings.findChildViewById(rootView, id);
                if (graphicOverlayView != null) {
                    id = R.id.tintOverlay;
                    OverlayTintView tintOverlayView = (OverlayTintView) ViewBindings.findChildViewById(rootView, id);
                    if (tintOverlayView != null) {
                        id = R.id.cameraPreview;
                        CameraSourcePreview cameraPreviewView = (CameraSourcePreview) ViewBindings.findChildViewById(rootView, id);
                        if (cameraPreviewView != null) {
                            // The cast assumes the layout's top view is a LinearLayout; any other
                            // type throws a ClassCastException.
                            return new CameraScanBinding((LinearLayout) rootView, containerView, logoImageView,
                                    graphicOverlayView, tintOverlayView, cameraPreviewView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. id then holds the first missing id, and getResourceName
        // turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
