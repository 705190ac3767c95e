/*
 * Shows the login history as a list in a dialog sized to 80% of screen width. onCreateView starts
 * a repository subscription that forwards each history emission into the view model's subject, and
 * registers it with the view model. onViewCreated runs after the adapter exists; it observes that
 * subject on the main thread and hands each list to the adapter. The two subscriptions are ended
 * separately in onDestroyView.
 */
package com.evbetor.app.ui.authorization

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.util.ServiceLocator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import net.lorrefen.sxyd.app.R

class LoginHistoryDialog : DialogFragment() {

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: LoginHistoryAdapter

    /**
     * Built on first access, which is in onCreateView, from the repository that ServiceLocator
     * provides.
     */
    private val viewModel: LoginHistoryViewModel by lazy {
        val repo = ServiceLocator.provideAuthRepository()
        LoginHistoryViewModel(repo)
    }

    /**
     * Holds only the UI-side subscription made in onViewCreated.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_login_history, container, false)

        val disposable = viewModel.repo.observeLoginHistory()
            .doOnNext {
                viewModel.subject.onNext(it)
            }
            .subscribe()
        viewModel.addDisposable(disposable)

        recyclerView = view.findViewById<RecyclerView>(R.id.login_history_list)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        adapter = LoginHistoryAdapter(requireContext())
        recyclerView.adapter = adapter

        return view
    }

    /**
     * The repository subscription was registered through addDisposable, so it is left to the view
     * model via b(); disposables covers the adapter subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.b()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val dm = resources.displayMetrics
            // -2 is WRAP_CONTENT for the height; on a 1080 px wide screen the width becomes 864
            // px.
            dialog.window?.setLayout((dm.widthPixels * 0.8f).toInt(), -2)
            dialog.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hide() stops this side from pushing into the subject; observeOn moves adapter updates to
        // the main thread whatever thread the repository emits on.
        val disposable = viewModel.subject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                adapter.setNewData(it)
            }
            .subscribe()
        disposables.add(disposable)
    }
}
