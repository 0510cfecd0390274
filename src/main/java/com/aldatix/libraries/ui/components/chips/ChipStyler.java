/*
 * Declares three styling steps, disabled, normal and selected, each receiving the same text view,
 * button and image view to restyle.
 */
package com.aldatix.libraries.ui.components.chips;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public interface ChipStyler {
    void applyDisabled(TextView textView, Button button, AppCompatImageView appCompatImageView);

    void applyNormal(TextView textView, Button button, AppCompatImageView appCompatImageView);

    void applySelected(TextView textView, Button button, AppCompatImageView appCompatImageView);
}
