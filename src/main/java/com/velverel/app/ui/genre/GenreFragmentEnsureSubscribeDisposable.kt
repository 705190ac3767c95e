/*
 * Renders each genre resource on the fragment. A success with data replaces the adapter contents
 * with one GenreAdapter, loading shows the loading view, and an error shows the load-error string
 * through y_2.m and then the error view.
 */
package com.velverel.app.ui.genre

import androidx.credentials.y_2
import app.model.GenreCard
import net.lorrefen.sxyd.app.R
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState

internal class GenreFragmentEnsureSubscribeDisposable(private val fragment: GenreFragment) :
    (ComponentResource) -> Unit {
    override fun invoke(result: ComponentResource) {
        with(fragment) {
            when (result.state) {
                CommentStatus -> {
                    (result.data as List<GenreCard>?)?.apply {
                        mStateHelper.showContent()
                        mRecommendAdapter.run {
                            // Clearing before adding keeps exactly one GenreAdapter, so repeated
                            // successes do not stack up lists.
                            clear()
                            addAdapter(GenreAdapter(this@apply))
                        }
                        mRecommendAdapter.notifyDataSetChanged()
                        binding!!.genreRefresh.isRefreshing = false
                    }
                }
                ComponentStateLoading -> mStateHelper.showLoading()
                is ErrorState -> {
                    val context = requireContext()
                    y_2.m(context, getString(R.string.genre_frag_load_error))
                    mStateHelper.showError()
                    // Success and error both stop the pull-to-refresh spinner, but the loading
                    // state leaves it as it is.
                    binding!!.genreRefresh.isRefreshing = false
                }
                else -> {
                }
            }
        }
    }
}
