/*
 * View holder for a paging list's load-state row: it shows a progress bar while loading and an
 * error text with a retry button otherwise, and the retry button calls the callback passed in by
 * the adapter.
 */
package com.aldatix.shared.adapters

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.id as ViewIds

class LoadStateViewHolder(
    view: View,
    private val retryCallback: () -> Unit,
) : RecyclerView.ViewHolder(view) {

    private val progressBar: ProgressBar = view.findViewById(ViewIds.progressBar)
    private val errorMsg: TextView = view.findViewById(ViewIds.errorMsg)
    private val btnRetry: Button = view.findViewById(ViewIds.retryButton)

    private var loadState: LoadState? = null

    init {
        // Add click listener to btnRetry
        btnRetry.setOnClickListener {
            retryCallback()
        }
    }

    fun bindTo(loadState: LoadState) {
        this.loadState = loadState
        val isLoading = loadState is LoadState.Loading

        // NotLoading also counts as not loading, so the retry button and message show then too,
        // with the message text left as it was.
        btnRetry.visibility = if (!isLoading) View.VISIBLE else View.GONE
        errorMsg.visibility = if (!isLoading) View.VISIBLE else View.GONE
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        if (loadState is LoadState.Error) {
            // localizedMessage can be null, which leaves the text empty.
            errorMsg.text = loadState.error.localizedMessage
        }
    }

    companion object {
    }
}
