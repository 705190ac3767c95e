/*
 * Reports each lifecycle and visibility change of this screen to the Sensors Data tracking helper,
 * always after the superclass callback has run. When the view is destroyed, it calls b() on a
 * lazily built SectionChoiceViewModel and disposes the fragment's own subscriptions.
 */
package com.velverel.app.ui.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import app.data.util.ServiceLocator

class SectionChoiceFragment : Fragment() {

    /**
     * Built on first read from the user repository that ServiceLocator supplies; if nothing reads
     * it earlier, the call in onDestroyView constructs it.
     */
    private val mViewModel by lazy {
        SectionChoiceViewModel(ServiceLocator.userRepository())
    }
    /**
     * Disposed in onDestroyView. After that, any disposable added to it is disposed at once
     * instead of being kept.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view is inflated, so this fragment shows nothing of its own in the container it is
        // added to.
        return null
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the local subscriptions are disposed.
        mViewModel.b()
        disposables.dispose()
    }
}
