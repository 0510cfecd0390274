package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Finds the lifecycle owner a component's data binding observes its LiveData with.
 */
object BindingHelper {
    /**
     * The view tree's owner once the view is attached; before that (while a layout is being
     * inflated) the activity or fragment host its context wraps.
     */
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        view.findViewTreeLifecycleOwner()?.let { return it }
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) return context
            context = context.baseContext
        }
        return null
    }
}
