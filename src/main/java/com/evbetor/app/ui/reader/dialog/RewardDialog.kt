/*
 * A bottom-sheet dialog for rewarding a book's author with one of six fixed amounts. show stores
 * the target book, and onViewCreated loads its cover and author line and creates a
 * RewardPresenter. Tapping an amount in the grid sends the reward. The presenter's result closes
 * the dialog and notifies the companion's listener only on success. The overridden dismiss also
 * releases the result subscription and detaches the presenter.
 */
package com.evbetor.app.ui.reader.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.widget.ContentLoadingProgressBar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.data.util.ServiceLocator
import com.evbetor.app.domain.LotteryEvent
import com.evbetor.app.util.ToastUtil
import app.model.Book
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.RequestManager
import elritix.io.component.widget.GridFlowLayout

class RewardDialog : BottomSheetDialogFragment() {
    interface Listener {
        fun onSuccess()
    }

    private lateinit var presenter: RewardPresenter

    @BindView
    lateinit var mCover: ImageView
    @BindView
    lateinit var mSubject: TextView
    @BindView
    lateinit var mSummery: TextView
    @BindView
    lateinit var mProgressBar: ContentLoadingProgressBar
    @BindView
    lateinit var mValueView: GridFlowLayout

    /**
     * Indexed by the tapped grid position, so position 3 sends 5000 and position 0 sends 100.
     */
    private val rewardValues = intArrayOf(100, 200, 300, 5000, 10000, 20000)
    private val disposables = CompositeDisposable()

    /**
     * Set only by show and never saved, so show must be called on this instance before its view is
     * created.
     */
    private var rewardTarget: Book? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet with the BottomSheet style instead of the default dialog theme.
        return BottomSheetDialog(context!!, R.style.BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_reward, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = RewardPresenter(ServiceLocator.getRewardRepository(), ServiceLocator.getBookRepository())
        presenter.attach()

        mValueView.setItemClickListener { children, value, position -> onRewardClicked(children, value, position) }

        (Glide.with(requireContext()) as RequestManager).load(rewardTarget!!.cover.url)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .into(mCover)

        // Uses the detail_author string when the book's author is null or empty.
        mSubject.text = String.format(getString(R.string.reward_hint_format),
                if (!TextUtils.isEmpty(rewardTarget!!.author)) rewardTarget!!.author
                else getString(R.string.detail_author))
        mSummery.text = getString(R.string.reward_hint)

        disposables.add(presenter.result.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onRewardResult(it) })
    }

    private fun onRewardResult(it: LotteryEvent?) {
        // On success, the shared listener is notified, a toast is shown and the dialog closes. The
        // listener must therefore be set before a success arrives. An error closes the dialog and
        // shows the presenter's message. Any other event is ignored.
        when (it) {
            is LotteryEvent.SubscribeSuccess -> {
                listener!!.onSuccess()
                showToast(getString(R.string.reward_success))
                dismiss()
            }
            is LotteryEvent.LotteryErrorEvent -> with(it) {
                dismiss()
                showToast(message)
            }
        }
    }

    /**
     * Both result branches close through here, so the subscription and the presenter are released
     * whether the reward succeeded or failed.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
        presenter.detach()
    }

    /**
     * Does nothing when no book was given. Otherwise it swaps the grid for the progress bar,
     * disables the grid while the request runs and sends the amount that rewardValues holds at the
     * tapped position.
     */
    private fun onRewardClicked(children: View?, value: View?, position: Int) {
        if (rewardTarget != null) {
            mValueView.visibility = View.INVISIBLE
            mProgressBar.visibility = View.VISIBLE
            presenter.reward(rewardTarget!!.id, rewardValues[position])
            mValueView.isEnabled = false
        }
    }

    fun show(manager: FragmentManager, book: Book?) {
        rewardTarget = book
        super.show(manager, "RewardDialog")
    }

    private fun showToast(s: String) {
        ToastUtil.show(context, s)
    }

    companion object {

        /**
         * Held in the companion, so all RewardDialog instances share one listener and it outlives
         * any single dialog.
         */
        private var listener: Listener? = null

        @JvmStatic
        fun setListener(listener: Listener?) {
            RewardDialog.listener = listener
        }
    }
}
