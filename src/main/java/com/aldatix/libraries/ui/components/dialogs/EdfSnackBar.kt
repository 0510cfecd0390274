/*
 * Shows stacked in-app snack messages and a bottom panel inside an Activity by adding inflated
 * views to one shared vertical LinearLayout laid over the activity's content root. The constructor
 * finds that container by a fixed view id, or creates and attaches it, so several instances on the
 * same activity reuse one container. The shorter show overloads pass through to the four-argument
 * show, which inflates the snack layout, colors it by SnackType and inserts it at index 0 so the
 * newest entry sits at the top. showBottom inserts a bottom panel the same way. Views leave the
 * container through their own button, a timed removal, or hideSnacks, which clears everything.
 */
package com.aldatix.libraries.ui.components.dialogs

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.layout as EdfButtonLayouts
import com.aldatix.R.id as ViewIds
import com.aldatix.libraries.ui.components.buttons.EdfIconButton
import com.aldatix.libraries.ui.managers.DialogManager
import com.google.android.material.button.MaterialButton
import app.ui.ContextExtensionsKt.getThemeColor

class EdfSnackBar(val context: Context) {
    /**
     * Selects the color set that show applies; the stored integer is not read anywhere in this
     * class.
     */
    enum class SnackType(private val value: Int) {
        Default(0), Warning(1), Success(2), Danger(3)
    }

    /**
     * Fixed view id used both to look up and to create the shared container; changing it stops
     * instances from finding a container already added to the activity.
     */
    private var toastId = 199191
    /**
     * Default auto-dismiss delay in milliseconds, used by the one- and two-argument show
     * overloads.
     */
    private var duration: Long = 3000L
    /**
     * The cast throws ClassCastException at construction if the context is not an Activity, for
     * example an application context.
     */
    private val activity: Activity = context as Activity
    private var baseLayout: LinearLayout? = null

    /**
     * Removes every snack and bottom panel in the shared container, including ones added by other
     * instances on the same activity; any pending delayed removal then finds nothing to remove.
     */
    fun hideSnacks() {
        baseLayout?.removeAllViews()
    }

    init {
        // Reuses a container already attached to this activity, so repeated construction does not
        // stack extra overlays.
        baseLayout = activity.findViewById(toastId)
        if (baseLayout == null) {
            val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            baseLayout = LinearLayout(context)
            baseLayout!!.id = toastId
            toastId = baseLayout!!.id
            // The LayoutTransition animates snacks as they are added and removed.
            baseLayout!!.layoutTransition = LayoutTransition()
            baseLayout!!.orientation = LinearLayout.VERTICAL
            baseLayout!!.bringToFront()
            // MATCH_PARENT in both directions makes the container cover the whole content area.
            val linearLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            baseLayout!!.layoutParams = linearLayoutParams
            baseLayout?.fitsSystemWindows = true
            // It is added last to android.R.id.content, so it is drawn above the existing content.
            rootView.addView(baseLayout)
        }
    }

    /**
     * Text-only snack with no button, removed after the 3000 ms default.
     */
    fun show(message: String) {
        show(message, null, duration)
    }

    fun show(message: String, buttonTitle: String?) {
        show(message, buttonTitle, duration)
    }

    /**
     * duration is in milliseconds. A value of zero or less skips the timed removal, so the snack
     * stays until its button or hideSnacks removes it. With buttonTitle null, the button is
     * hidden, so hideSnacks is then the only way to remove it.
     */
    fun show(
        message: String,
        buttonTitle: String?,
        duration: Long,
        snackType: SnackType = SnackType.Default
    ) {

        // inflate the snack layout without attaching it yet
        val view = LayoutInflater.from(context).inflate(EdfButtonLayouts.snackBar, baseLayout, false)
        val linearLayout = view.findViewById<LinearLayout>(ViewIds.snackBackground)
        val button = view.findViewById<Button>(ViewIds.btnSnack)
        val textView = view.findViewById<AppCompatTextView>(ViewIds.tvSnackMessage)
        // A null title hides the button, but an empty string still shows it.
        if (buttonTitle == null) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = buttonTitle
            // Tapping the button removes only this snack.
            button.setOnClickListener {
                baseLayout?.removeView(view)
            }
        }

        // Each branch tints the background, message and button text from color resources. Default
        // takes its button color from a theme attribute, while the other types reuse their text
        // color for the button.
        when (snackType) {
            SnackType.Default -> {

                linearLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    ColorRes.snackDefaultBackground
                )

                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackDefaultText
                    )
                )
                button.setTextColor(
                    getThemeColor(
                        AttrIds.snackDefaultButtonText, context
                    )
                )
            }

            SnackType.Warning -> {

                linearLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    ColorRes.snackWarningBackground
                )

                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackWarningText
                    )
                )
                button.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackWarningText
                    )
                )

            }

            SnackType.Success -> {

                linearLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    ColorRes.snackSuccessBackground
                )

                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackSuccessText
                    )
                )

                button.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackSuccessText
                    )
                )

            }

            SnackType.Danger -> {

                linearLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    ColorRes.snackDangerBackground
                )


                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackDangerText
                    )
                )


                button.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.snackDangerText
                    )
                )

            }

        }

        textView.text = message

        // Example: a duration of 3000 removes this view 3 s after posting. If its button already
        // removed it, the delayed removal does nothing.
        if (duration > 0) {
            view.postDelayed({
                baseLayout?.removeView(view)
            }, duration)
        }
        // Index 0 puts the newest snack first in the vertical stack and pushes older ones down.
        baseLayout?.addView(view, 0)
    }

    /**
     * Builds a bottom panel with a title icon, title, message and up to two optional buttons. It
     * has no timed removal, so it stays until the close button or hideSnacks removes it.
     */
    fun showBottom(
        titleIcon: Int,
        title: String,
        message: String,
        actionButtonVisible: Boolean? = false,
        actionButtonDrawable: Int? = null,
        actionButtonText: String? = null,
        secondaryActionButtonVisible: Boolean? = false,
        secondaryActionButtonDrawable: Int? = null,
        secondaryActionButtonText: String? = null,
        bottomDialogButtonHandler: DialogManager.BottomActionListener?,
        closeButtonHandler: () -> Unit,
        isShowingBottomSnackBar: ObservableBoolean
    ) {
        val view = LayoutInflater.from(context)
            .inflate(EdfButtonLayouts.bottomSnackBar, baseLayout, false)

        val btnClose = view.findViewById<EdfIconButton>(ViewIds.btnClose)
        val icon = view.findViewById<ImageView>(ViewIds.imgTitleIcon)
        val tvTitle = view.findViewById<TextView>(ViewIds.tvTitle)
        val tvMessage = view.findViewById<TextView>(ViewIds.tvMessage)
        val btnAction = view.findViewById<MaterialButton>(ViewIds.btnAction)
        val btnSecondaryAction = view.findViewById<MaterialButton>(ViewIds.btnSecondaryAction)
        val clBottomActionButton = view.findViewById<LinearLayout>(ViewIds.bottomActionButton)

        // Only an explicit true shows a button; both null and false hide it.
        if (actionButtonVisible == true) {
            btnAction.visibility = View.VISIBLE
            btnAction.text = actionButtonText
            val leftDrawable: Drawable? =
                actionButtonDrawable?.let { ContextCompat.getDrawable(context, it) }
            // The drawable goes in the right-hand slot of the button; a null drawable id leaves
            // that slot empty.
            btnAction.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null)
            // The primary button reports onCancel, while the secondary button below reports
            // onAction until the action row is tapped.
            btnAction.setOnClickListener {
                bottomDialogButtonHandler?.onCancel()
            }
        } else {
            btnAction.visibility = View.GONE
        }

        if (secondaryActionButtonVisible == true) {
            btnSecondaryAction.visibility = View.VISIBLE
            btnSecondaryAction.text = secondaryActionButtonText
            val leftDrawable: Drawable? =
                secondaryActionButtonDrawable?.let { ContextCompat.getDrawable(context, it) }
            btnSecondaryAction.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null)
            btnSecondaryAction.setOnClickListener {
                bottomDialogButtonHandler?.onAction()
            }
        } else {
            btnSecondaryAction.visibility = View.GONE
        }

        // a click on the action row rebinds the secondary button to the dismiss callback
        clBottomActionButton.setOnClickListener {
            btnSecondaryAction.setOnClickListener {
                bottomDialogButtonHandler?.onDismiss()
            }
        }

        // titleIcon is a drawable resource id, set as the icon view's background rather than its
        // image.
        icon.background = ContextCompat.getDrawable(context, titleIcon)

        tvTitle.text = title
        tvMessage.text = message

        // Removes the panel, then calls closeButtonHandler, then clears isShowingBottomSnackBar;
        // showBottom itself never sets that flag to true.
        btnClose.setOnClickListener {
            baseLayout?.removeView(view)
            closeButtonHandler()
            isShowingBottomSnackBar.set(false)
        }


        // Inserted at index 0 like the snacks, so it shares one stack with them.
        baseLayout?.addView(view, 0)
    }
}
