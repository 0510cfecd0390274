/*
 * Defines the public shape of one calendar day button. It holds a required shadow layout view,
 * which the subclass constructor passes in after mapping its views. It also holds bindable date,
 * label, content description, selection, state and index values in protected fields. Subclasses
 * own every setter, so they decide whether and how each value reaches the views. The base class
 * exposes getters only for date and label.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.shadow.EdfRoundedShadowLayout;

import java.util.Date;

public abstract class CalendarButtonBinding extends ViewDataBinding {

    protected CalendarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, EdfRoundedShadowLayout shadowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowLayout = shadowLayout;
    }

    @NonNull
    public final EdfRoundedShadowLayout shadowLayout;

    @Bindable
    protected Date mDate;
    @Bindable
    protected String mLabel;
    @Bindable
    protected String mContentDescription;
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected int mState;
    @Bindable
    protected int mIndex;
    public abstract void setDate(@Nullable Date Date);
    @Nullable
    public Date getDate() { return this.mDate; }
    public abstract void setLabel(@Nullable String Label);
    @Nullable
    public String getLabel() { return this.mLabel; }
    public abstract void setContentDescription(@Nullable String ContentDescription);
    public abstract void setSelected(@Nullable Boolean Selected);
    public abstract void setState(int State);
    public abstract void setIndex(int Index);
}
