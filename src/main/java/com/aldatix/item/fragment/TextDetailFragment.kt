package com.aldatix.item.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SingleTextBinding

/**
 * The text arrives only through the constructor. The empty default leaves the label blank.
 */
class TextDetailFragment(private val detail: String = "") : Fragment() {
    private var binding: SingleTextBinding? = null
    /**
     * Valid only while the view exists. It throws before onCreateView or after onDestroyView.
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
        // Releases the view so the fragment does not keep a destroyed hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().label.text = detail
    }

    override fun onResume() {
        super.onResume()
        requireBinding().root.requestLayout()
    }
}
