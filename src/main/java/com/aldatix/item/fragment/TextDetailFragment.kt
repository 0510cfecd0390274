/*
 * Shows a single text string in the label of an inflated single-text layout. shownDetail holds the
 * text across view recreation, is restored in onCreate before any view exists and is copied to the
 * label in onViewCreated.
 */
package com.aldatix.item.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SingleTextBinding

/**
 * The text arrives through the constructor and is kept in the saved state across recreation. The
 * empty default leaves the label blank.
 */
class TextDetailFragment(private val detail: String = "") : Fragment() {
    private var binding: SingleTextBinding? = null
    private var shownDetail: String = detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-null saved string replaces the constructor text.
        savedInstanceState?.getString(KEY_DETAIL)?.let { shownDetail = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_DETAIL, shownDetail)
    }
    /**
     * Valid only between onCreateView and onDestroyView; elsewhere the forced unwrap throws
     * NullPointerException.
     */
    private fun requireBinding(): SingleTextBinding{
        return binding!!
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SingleTextBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be released.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().label.text = shownDetail
    }

    override fun onResume() {
        super.onResume()
        // Asks the root view to measure and lay out again on every resume.
        requireBinding().root.requestLayout()
    }

    private companion object {
        const val KEY_DETAIL = "detail"
    }
}
