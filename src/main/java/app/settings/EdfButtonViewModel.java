/*
 * Holds an EdfButton's display state in six MutableLiveData holders: style, icon position, size,
 * enabled, text and loading. Each getter reads a Kotlin lazy whose lambda returns the same holder.
 * Observers therefore get the very object the setters write to, typed as read-only LiveData. The
 * constructor seeds five holders from its arguments and starts loading at false. Style,
 * iconPosition and buttonSize must be non-null, while text is not checked.
 */
package app.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButtonIconPosition;
import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButtonSize;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EdfButtonViewModel extends ViewModel {
   private final MutableLiveData<EdfButtonStyle> styleState;
   /**
    * Delegate fields like this one are created in the constructor but resolved on the first getter
    * call; later calls return the cached holder.
    */
   private final Lazy styleFlow$delegate;
   private final MutableLiveData<String> textState;
   private final Lazy textFlow$delegate;
   private final MutableLiveData<EdfButtonSize> sizeState;
   private final Lazy sizeFlow$delegate;
   private final MutableLiveData<EdfButtonIconPosition> iconPositionState;
   private final Lazy iconPositionFlow$delegate;
   private final MutableLiveData<Boolean> enabledState;
   private final Lazy enabledFlow$delegate;
   private final MutableLiveData<Boolean> loadingState;
   private final Lazy loadingFlow$delegate;

   public EdfButtonViewModel(EdfButtonStyle style, EdfButtonIconPosition iconPosition, EdfButtonSize buttonSize, String text, boolean enabled) {
      super();
      // Only these three arguments are checked; a null here fails immediately with the parameter
      // name, while text is stored without a check.
      Intrinsics.checkNotNullParameter(style, "style");
      Intrinsics.checkNotNullParameter(iconPosition, "iconPosition");
      Intrinsics.checkNotNullParameter(buttonSize, "buttonSize");

      this.styleState = new MutableLiveData(style);
      // Each lazy is created right after its holder, and its lambda reads the field only when
      // first evaluated.
      this.styleFlow$delegate = LazyKt.lazy(() -> styleFlow_delegate$lambda$0(this));

      this.iconPositionState = new MutableLiveData(iconPosition);
      this.iconPositionFlow$delegate = LazyKt.lazy(() -> iconPositionFlow_delegate$lambda$1(this));

      this.sizeState = new MutableLiveData(buttonSize);
      this.sizeFlow$delegate = LazyKt.lazy(() -> sizeFlow_delegate$lambda$2(this));

      this.enabledState = new MutableLiveData(Boolean.valueOf(enabled));
      this.enabledFlow$delegate = LazyKt.lazy(() -> enabledFlow_delegate$lambda$3(this));

      this.textState = new MutableLiveData(text);
      this.textFlow$delegate = LazyKt.lazy(() -> textFlow_delegate$lambda$4(this));

      // Loading is not a constructor argument and always starts as false.
      this.loadingState = new MutableLiveData(false);
      this.loadingFlow$delegate = LazyKt.lazy(() -> loadingFlow_delegate$lambda$5(this));
   }

   /**
    * Lambda bodies for the lazies; each returns its holder field as is, without copying or
    * transforming it.
    */
   private static final MutableLiveData styleFlow_delegate$lambda$0(EdfButtonViewModel this$0) {
      return this$0.styleState;
   }

   private static final MutableLiveData textFlow_delegate$lambda$4(EdfButtonViewModel this$0) {
      return this$0.textState;
   }

   private static final MutableLiveData sizeFlow_delegate$lambda$2(EdfButtonViewModel this$0) {
      return this$0.sizeState;
   }

   private static final MutableLiveData iconPositionFlow_delegate$lambda$1(EdfButtonViewModel this$0) {
      return this$0.iconPositionState;
   }

   private static final MutableLiveData enabledFlow_delegate$lambda$3(EdfButtonViewModel this$0) {
      return this$0.enabledState;
   }

   private static final MutableLiveData loadingFlow_delegate$lambda$5(EdfButtonViewModel this$0) {
      return this$0.loadingState;
   }

   @NotNull
   public final LiveData<EdfButtonSize> getSizeFlow() {
      // The cast holds because the lazy yields the MutableLiveData field, and MutableLiveData is a
      // subclass of LiveData.
      return (LiveData)this.sizeFlow$delegate.getValue();
   }

   @NotNull
   public final LiveData<EdfButtonIconPosition> getIconPositionFlow() {
      return (LiveData)this.iconPositionFlow$delegate.getValue();
   }

   @NotNull
   public final LiveData<Boolean> getLoadingFlow() {
      return (LiveData)this.loadingFlow$delegate.getValue();
   }

   @NotNull
   public final LiveData<EdfButtonStyle> getStyleFlow() {
      return (LiveData)this.styleFlow$delegate.getValue();
   }

   @NotNull
   public final LiveData<String> getTextFlow() {
      return (LiveData)this.textFlow$delegate.getValue();
   }

   @NotNull
   public final LiveData<Boolean> getEnabledFlow() {
      return (LiveData)this.enabledFlow$delegate.getValue();
   }

   public final void setSize(@NotNull EdfButtonSize edfButtonSize) {
      Intrinsics.checkNotNullParameter(edfButtonSize, "edfButtonSize");
      // MutableLiveData.setValue must run on the main thread and notifies active observers
      // synchronously; every setter in this class relies on it.
      this.sizeState.setValue(edfButtonSize);
   }

   public final void setEnabled(boolean enabled) {
      // The boolean is boxed on the way in, so observers of getEnabledFlow receive a Boolean.
      this.enabledState.setValue(enabled);
   }

   public final void setIconPosition(@NotNull EdfButtonIconPosition edfButtonIconPosition) {
      Intrinsics.checkNotNullParameter(edfButtonIconPosition, "edfButtonIconPosition");
      this.iconPositionState.setValue(edfButtonIconPosition);
   }

   public final void setLoading(boolean loading) {
      this.loadingState.setValue(loading);
   }

   public final void setStyle(@NotNull EdfButtonStyle edfButtonStyle) {
      Intrinsics.checkNotNullParameter(edfButtonStyle, "edfButtonStyle");
      this.styleState.setValue(edfButtonStyle);
   }

   /**
    * A null text is stored and delivered to observers as is.
    */
   public final void setText(String text) {
      this.textState.setValue(text);
   }
}
