/*
 * Hosts the genre screen: a toolbar, a pull-to-refresh list laid out by vlayout, and a state view
 * for loading, empty and error. onAttach reads the section argument and builds the view model,
 * which starts the first load before any view exists. onViewCreated wires the list and subscribes
 * to the view model's state stream, and because that stream is a BehaviorSubject, a result that
 * arrived earlier is replayed on subscription. Each Success swaps the delegate adapter's sections,
 * and every state stops the refresh spinner. The subscription lives in a CompositeDisposable
 * cleared in onDestroyView, while the view model's own call runs in onDetach.
 */
package com.velverel.app.ui.genre

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.GenreBinding
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.widget.DefaultStateHelper
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class GenreFragment : Fragment(), Refreshable {
    /**
     * Non-null only from onCreateView until onDestroyView; the state callback reads it with safe
     * calls.
     */
    internal var binding: GenreBinding? = null
    internal lateinit var mViewModel: GenreViewModel
    private var section: String? = null
    private var statusHelper: DefaultStateHelper? = null
    internal lateinit var mRecommendAdapter: DelegateAdapter

    private lateinit var mLinearLayoutManager: VirtualLayoutManager
    /**
     * Cleared rather than disposed in onDestroyView, so it can take a new subscription if the view
     * is created again.
     */
    private val disposable = CompositeDisposable()

    /**
     * The state view's helper, under the name the genre listeners read. It is made in
     * onViewCreated, so it is read only once the view exists.
     */
    internal val mStateHelper: DefaultStateHelper
        get() = statusHelper!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments or no section key, section stays null and the view model gets a null
        // category id.
        arguments?.also { args ->
            section = args.getString("section")
        }
        // The request starts here at attach time; the subject keeps the latest state until
        // onViewCreated subscribes.
        mViewModel = GenreViewModel(ServiceLocator.getRecommendRepository(), section?.toInt()).apply {
            requestGenreTypeList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GenreBinding.bind(inflater.inflate(R.layout.ts_genre_frag, container, false))
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.genreRefresh.isRefreshing = false
        // Dropping the subscription first means no state callback runs against the binding after
        // it is set to null below.
        disposable.clear()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.let {
            it.toolbar.title = getString(R.string.genre_toolbar_title)
            it.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            it.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // The layout manager and DelegateAdapter are built anew on each view creation and
            // handed to the new RecyclerView.
            mLinearLayoutManager = VirtualLayoutManager(requireContext())
            //virtualLayout
            mRecommendAdapter = DelegateAdapter(mLinearLayoutManager, false)
            binding!!.genreView.adapter = mRecommendAdapter
            binding!!.genreView.layoutManager = mLinearLayoutManager
            // Empty content uses a common no-data icon and text, and tapping the error view
            // requests the list again.
            statusHelper = DefaultStateHelper(it.genreStatus).apply {
                setEmptyContent(
                    R.drawable.ic_no_data_common,
                    getString(R.string.error_hint_no_data_text_common1)
                )
                setErrorClickListener(View.OnClickListener {
                    mViewModel.requestGenreTypeList()
                })
            }

            // Pull-to-refresh reloads the list; the spinner is switched off when the next state
            // arrives.
            it.genreRefresh.setOnRefreshListener(
                {
                    mViewModel.requestGenreTypeList()
                }
            )
            binding!!.genreRefresh.setScollUpChild(binding!!.genreView)

            disposable.add(mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any state that is neither Success nor Error falls to the loading view.
                    when (it) {
                        is DataState.Success -> {
                            // 数据加载成功
                            statusHelper?.showContent()
                            // setAdapters replaces all sections with the new list, so a reload
                            // shows only the latest genres rather than appending to them.
                            mRecommendAdapter.setAdapters(it.data)
                        }

                        is DataState.Error -> {
                            statusHelper?.showError()
                        }

                        else -> {
                            // 显示loading 加载中
                            statusHelper?.showLoading()
                        }
                    }
                    // This runs for every state, so a refresh gesture ends even when loading
                    // fails.
                    binding?.genreRefresh?.isRefreshing = false
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        }
    }

    override fun refresh() {
        // Refreshing from outside only scrolls back to the top; it does not reload data.
        binding!!.genreView.smoothScrollToPosition(0)
    }
}
