/*
 * Shows the user's nickname and lets the user change it, through a NicknameViewModel built from
 * the user repository. The onCreateView subscriptions copy repository user updates into the view
 * model's nickname subject. They also send each nickname pushed to its result subject to the
 * server, reporting the outcome as an empty or failed state on its error subject. onViewCreated
 * fills the edit field from the user stream, pushes non-blank text on each submit click and shows
 * a message for each state. onDestroyView calls the view model's b and disposes the view
 * subscriptions.
 */
package com.velverel.app.ui.accountcenter.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import com.jakewharton.rxbinding2.view.RxView
import app.binding.UpdateNickDialogBinding
import com.evbetor.app.ui.search.SearchTask
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BasePageFragment
import com.elritix.data.transform.ExceptionTransform
import com.elritix.data.transform.ErrorResolverTransformer
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.resource.ComponentStateEmpty as EmptyState
import app.resource.FailedState
import util.StatusBarUtils

class NickNameFragment : BasePageFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below assume the view exists.
     */
    var binding: UpdateNickDialogBinding? = null
    lateinit var mViewModel: NicknameViewModel
    val disposables = CompositeDisposable()

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so each view this fragment creates shares the same
        // view model.
        mViewModel = NicknameViewModel(ServiceLocator.provideUserRepository())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = mViewModel
        // Keep the view model's user subject fed from the repository
        val userDisposable = viewModel.repository.rxUser()
            .doOnNext { viewModel.nicknameSubject.onNext(it) }
            .subscribe()
        viewModel.a(userDisposable)
        // Send each submitted nickname to the server and report the outcome as a page state
        val updateDisposable = viewModel.resultSubject
            .flatMapCompletable { nick ->
                val repository = viewModel.repository
                // The response value is dropped by ignoreElement, so only success or failure
                // matters. On success the SearchTask action built from kind 4, the repository and
                // the nickname runs before the empty state is pushed.
                repository.store.api.client.apiService.updateNick(nick)
                    .ignoreElement()
                    .doOnComplete(SearchTask(4, repository, nick))
                    .compose(ErrorResolverTransformer<Any>())
                    .doOnComplete { viewModel.errorSubject.onNext(EmptyState) }
                    .doOnError { error ->
                        val resolved = ExceptionTransform.resolveError(error)
                        // ExceptionTransform supplies the code and description for FailedState.
                        // onErrorComplete then swallows the error, so a failed update does not end
                        // the outer stream and later submissions are still sent.
                        viewModel.errorSubject.onNext(FailedState(resolved.code, resolved.desc))
                    }
                    .onErrorComplete()
            }
            .subscribe()
        viewModel.a(updateDisposable)
        binding = UpdateNickDialogBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hide stops the subject from being cast back and fed from the view, and observeOn moves
        // each update to the main thread before the edit text is touched.
        val viewState = mViewModel.nicknameSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The nickname passes through CommonUtils.convertChinese before display, as do the
                // hints set in onResume.
                binding!!.updateNickSubmitEdit.setText(CommonUtils.convertChinese(it.nickname))
            }
        // Each click reads the current text. Blank or whitespace-only input, for example "  ", is
        // passed with the hint string to y_2.m and filtered out, so it never reaches
        // resultSubject.
        RxView.clicks(binding!!.updateNickSubmit).map {
            binding!!.updateNickSubmitEdit.text.toString()
        }.filter {
            if (it.isBlank()) {
                y_2.m(requireContext(), getString(R.string.nickname_input_hint))
                false
            } else {
                true
            }
        }.subscribe {
            mViewModel.resultSubject.onNext(it)
        }
        // EmptyState maps to the updated text. FailedState maps to the StatusBarUtils message for
        // its code and text. Any other state is ignored.
        val viewEvent = mViewModel.errorSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is EmptyState -> {
                        y_2.m(requireContext(), getString(R.string.nickname_updated))
                    }
                    is FailedState -> {
                        val message = StatusBarUtils.getErrorMessage(requireContext(), it.code, it.message)
                        y_2.m(requireContext(), message)
                    }
                    else -> {
                    }
                }
            }
        disposables.addAll(viewState, viewEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        disposables.dispose()
        // Dropping the binding last releases the view hierarchy after the subscriptions that write
        // to it are gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The view exists by the time onResume runs, so binding is set here. The submit button's
        // hint is its own current text after conversion.
        binding!!.updateNickSubmitEditTip.hint = CommonUtils.convertChinese(getString(R.string.hint_text_update_nickname))
        binding!!.updateNickSubmit.hint = CommonUtils.convertChinese(binding!!.updateNickSubmit.text.toString())
    }

    override fun onClick(v: View) {
        // This only passes the view to SensorsDataAutoTrackHelper; submit clicks are handled
        // through RxView in onViewCreated.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
