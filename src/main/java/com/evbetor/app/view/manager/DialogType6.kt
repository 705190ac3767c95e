/*
 * Shows a full-width, non-cancelable dialog with a horizontal, snapping list of recommended books,
 * each with an add-to-bookshelf button. The ActionDetail passed to bindData feeds both the lazily
 * built DialogType6ViewModel and the adapter. onAttach starts the view model's save and bookshelf
 * subscriptions. onViewCreated copies each id collection emitted by the view model's subject into
 * a set it shares with the adapter, so books already on the shelf are drawn with a disabled
 * button.
 */
package com.evbetor.app.view.manager

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import elritix.io.component.utils.DensityUtils
import androidx.recyclerview.widget.LinearSnapHelper as ItemSnapHelper
import com.qiyukf.unicorn.ui.viewholder.w_2
import app.binding.RecommendBookDialogBinding
import app.data.util.ServiceLocator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.vip.DispatchingClickListener
import app.model.ActionDetail
import app.model.Book
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class DialogType6 : DialogFragment(), ActionDialogContract {
    /**
     * Reading this before bindData throws UninitializedPropertyAccessException, and both the
     * viewModel initializer and onViewCreated read it, so bindData has to run before onAttach.
     */
    lateinit var mActionDetail: ActionDetail
    private lateinit var mBinding: RecommendBookDialogBinding
    var bookListAdapter: BookListAdapter? = null
    var listener: w_2? = null
    var page: String = ""
    private val disposables = CompositeDisposable()
    /**
     * Built on first access, which is onAttach, from the repository and the ActionDetail bound
     * then; a later bindData does not reach an already built view model.
     */
    val viewModel: DialogType6ViewModel by lazy {
        DialogType6ViewModel(
            ServiceLocator.bookDataRepository(),
            mActionDetail
        )
    }

    override fun setConfirmListener(listener: w_2?) {
    }

    override fun bindData(detail: ActionDetail) {
        this.mActionDetail = detail
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val actionVm = viewModel
        // fromCallable runs saveBooksToDatabase on subscription. filter turns the Single into a
        // Maybe that completes empty when the predicate rejects the result, and the map and
        // flatMapCompletable steps are then skipped.
        val subVm1 = Single.fromCallable { actionVm.saveBooksToDatabase() }
            .filter(SaveBooksSubscribe2::invoke)
            .map(SaveBooksSubscribe3::invoke)
            .flatMapCompletable(SaveBooksSubscribe4(actionVm)::invoke)
            .subscribe()
        actionVm.a(subVm1)
        val subVm2 = actionVm.bookRepository.getBookLibrary()
            .subscribe(
                RequestBookshelfSubscribe1(actionVm)::invoke,
                ActionTypeSixRequestBookshelfSubscribe2::invoke
            )
        actionVm.a(subVm2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Neither the back button nor touches outside the dialog dismiss it.
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the DialogFragment attaches the returned root
        // itself; the binding is kept for onViewCreated.
        mBinding =
            RecommendBookDialogBinding.bind(
                inflater.inflate(
                    R.layout.dialog_user_action_type6,
                    container,
                    false
                )
            )
        return mBinding.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.b()
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so subject emissions stop touching the adapter once the
        // view is torn down.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so the window exists: full width, with
        // height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = mActionDetail
        // The same set instance goes to the adapter and is refilled from the subject later, so
        // rows pick up changes without a new adapter.
        val containsSet = LinkedHashSet<Int>()
        bookListAdapter =
            BookListAdapter(title = data.title, bookIds = containsSet)

        val recyclerView = mBinding.rvRecommendBookList
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bookListAdapter
            // 8 dp on both sides of each book.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Adjacent books end up 16 dp apart, and the first and last keep 8 dp on their
                    // outer side.
                    outRect.left = DensityUtils.dpToPx(8)
                    outRect.right = DensityUtils.dpToPx(8)
                }
            })
        }
        // After a fling, the list settles with the item nearest the centre centred.
        ItemSnapHelper().attachToRecyclerView(mBinding.rvRecommendBookList)

        bookListAdapter?.setNewData(data.books)
        // Row clicks and the button child click registered in convert each get their own
        // DialogType6ClickListener bound to this fragment.
        bookListAdapter?.onItemClickListener = DialogType6ClickListener(this)

        bookListAdapter?.onItemChildClickListener = DialogType6ClickListener(this)

        mBinding.btnClose.setOnClickListener(
            DispatchingClickListener(
                this,
                24
            )
        )
        // hide() exposes the subject only as an Observable. observeOn moves emissions to the main
        // thread because they change the adapter.
        val disposable = viewModel.subject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                bookListAdapter?.apply {
                    // Example: an emission of [4, 9, 4] leaves bookIds as {4, 9}. Ids missing from
                    // a later emission are dropped, so their buttons are enabled again on the next
                    // redraw.
                    val newBookIdSet = it.toSet()
                    bookIds.clear()
                    bookIds.addAll(newBookIdSet)
                    notifyDataSetChanged()
                }
            }
            .subscribe()
        disposables.add(disposable)
    }

    override fun setCancelListener(listener: w_2?) {
        this.listener = listener
    }

    override fun setFlipAnimation(page: String) {
        this.page = page
    }

    override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
    }

    override fun show() {
    }


    /**
     * Renders each Book under the same title and marks books whose id is in bookIds as already
     * added.
     */
    class BookListAdapter(
        val title: String,
        val bookIds: LinkedHashSet<Int>
    ) :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_user_action_dialog_book) {
        override fun convert(helper: BaseViewHolder, item: Book?) {
            // For a null item the lookup uses null, which this set of ints never holds, so the
            // button stays in its add state.
            val containsUniqueId = bookIds.contains(item?.id)
            helper.apply {
                setText(R.id.tv_title, title)
                    .setText(R.id.book_name, item?.name)
                    .setText(R.id.btn_add_library, if (containsUniqueId) R.string.detail_already_detail else R.string.add_to_bookshelf)
                    .setEnabled(R.id.btn_add_library, !containsUniqueId)
                    .addOnClickListener(R.id.btn_add_library)

                // The placeholder shows while the cover loads and the default cover replaces it if
                // loading fails, with a crossfade into the loaded image.
                Glide.with(itemView.context)
                    .load(item?.cover?.url)
                    .apply(
                        RequestOptions().placeholder(
                            R.drawable.place_holder_cover
                        )
                            .error(R.drawable.sx_default_cover)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(getView<View>(R.id.book_cover) as AppCompatImageView)
                // The VIP tag's visibility follows whether vip is exactly 1; any other value, or a
                // null item, passes false.
                setGone(R.id.store_item_vip_tag, item?.vip == 1)
            }
        }

        override fun getItemId(position: Int): Long {
            // The book id is used as the item id; !! throws when the position has no item.
            return getItem(position)!!.id.toLong()
        }
    }
}
