/*
 * Adds spacing around RecyclerView items, with one constructor integer selecting a fixed recipe
 * for a particular list. RecyclerView calls getItemOffsets for each child during layout, and the
 * filled Rect becomes the gap around that child; sizes are given in dp and converted to pixels by
 * DensityUtils. Types 1 and 2 look up the child's Epoxy model and choose margins by its class, so
 * they need an Epoxy controller adapter; the other types depend only on the child's position or on
 * nothing.
 */
package com.evbetor.app.ui.bookdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyControllerAdapter as w_2
import com.evbetor.app.ui.payment.epoxy_models.CarouselNoSnapModel as k0_2
import com.evbetor.app.ui.payment.epoxy_models.PaymentBannerItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelTitleDialogItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuItem2
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuListTitleDialogItem as PaymentSkuListTitleDialogItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuListTitleItem as PaymentSkuListTitleItem_
import elritix.io.component.utils.DensityUtils

/**
 * Item offsets for several lists, chosen by [decorationType].
 */
class BookDetailItemDecoration(val decorationType: Int) : RecyclerView.ItemDecoration() {

    /**
     * Each branch first calls the base implementation, which zeroes outRect, and then sets only
     * the edges it names, so unset edges stay 0; a decorationType with no branch of its own takes
     * the final else.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (decorationType) {
            // Horizontal insets only, slightly wider on the right (17 vs 19 dp).
            15 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DensityUtils.dpToPx(17)
                outRect.right = DensityUtils.dpToPx(19)
            }

            14 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // Layout position, unlike the adapter position used by the other first-row checks,
                // follows the last completed layout, so while adapter changes are pending the two
                // can pick different children as first.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(15)
                }
                outRect.left = DensityUtils.dpToPx(15)
                outRect.right = DensityUtils.dpToPx(26)
            }

            13 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = DensityUtils.dpToPx(12)
            }

            12 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // getChildAdapterPosition returns -1 for a child with no adapter position, so such
                // a child gets no top inset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(12)
                }
                outRect.left = DensityUtils.dpToPx(17)
                outRect.right = DensityUtils.dpToPx(20)
            }

            11 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DensityUtils.dpToPx(20)
                outRect.right = DensityUtils.dpToPx(20)
            }

            // Types 10 and 9 produce the same result: a 10 dp gap above every item.
            10 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = DensityUtils.dpToPx(10)
            }

            9 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = DensityUtils.dpToPx(10)
            }

            8 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // The first item gets 14 dp above it and every item 14 dp below, so the first row
                // sits 14 dp from the top and consecutive rows are 14 dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(14)
                }
                outRect.bottom = DensityUtils.dpToPx(14)
                outRect.left = DensityUtils.dpToPx(20)
                outRect.right = DensityUtils.dpToPx(20)
            }

            2 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // A negative position means the child is not bound to an adapter item; it keeps
                // the zero rect from the base call.
                if (position >= 0) {
                    val adapter = parent.adapter
                    // Models are looked up by adapter position, which only the Epoxy controller
                    // adapter supports; with any other adapter the item gets no offsets.
                    if (adapter is w_2) {
                        // The model class chooses the margins; the first matching branch wins, so
                        // a model that is an instance of several listed classes takes the earliest
                        // one.
                        val epoxyModel: EpoxyModel<*> = adapter.getModelAtPosition(position)
                        when (epoxyModel) {
                            is PaymentSkuItem -> {
                                // A SKU item at position 0 gets 6 dp on top, later ones 2 dp, with
                                // 16 dp sides either way.
                                if (position == 0) {
                                    // The Float overload's result is truncated by toInt(); if it
                                    // returned 15.75 px, the edge would be 15 px.
                                    outRect.top = DensityUtils.dpToPx(6f).toInt()
                                    outRect.left = DensityUtils.dpToPx(16f).toInt()
                                    outRect.right = DensityUtils.dpToPx(16f).toInt()
                                } else {
                                    outRect.top = DensityUtils.dpToPx(2f).toInt()
                                    outRect.left = DensityUtils.dpToPx(16f).toInt()
                                    outRect.right = DensityUtils.dpToPx(16f).toInt()
                                }
                            }
                            is k0_2 -> {
                                // k0_2 models get no offsets at all.
                                outRect.setEmpty()
                            }

                            is PaymentChannelTitleDialogItem_ -> {
                                outRect.top = DensityUtils.dpToPx(10f).toInt()
                                outRect.left = DensityUtils.dpToPx(20f).toInt()
                                outRect.right = DensityUtils.dpToPx(20f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(15f).toInt()
                            }

                            is PaymentSkuListTitleDialogItem_ -> {
                                outRect.top = DensityUtils.dpToPx(16f).toInt()
                                outRect.left = DensityUtils.dpToPx(20f).toInt()
                                outRect.right = DensityUtils.dpToPx(20f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(16f).toInt()
                            }

                            else -> {
                                // Fallback for any model class not listed above.
                                outRect.top = DensityUtils.dpToPx(10f).toInt()
                                outRect.left = DensityUtils.dpToPx(20f).toInt()
                                outRect.right = DensityUtils.dpToPx(20f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(5f).toInt()
                            }
                        }
                    } else {
                        outRect.setEmpty()
                    }
                }
            }

            // Same lookup as type 2, but with its own set of model classes and margins.
            1 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position >= 0) {
                    val adapter = parent.adapter
                    if (adapter is w_2) {
                        val epoxyModel: EpoxyModel<*> = adapter.getModelAtPosition(position)
                        when (epoxyModel) {
                            is PaymentBannerItem -> {
                                outRect.top = DensityUtils.dpToPx(13f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(7f).toInt()
                                outRect.left = DensityUtils.dpToPx(16f).toInt()
                                outRect.right = DensityUtils.dpToPx(16f).toInt()
                            }
                            is PaymentSkuItem2 -> {
                                if (position == 0) {
                                    outRect.top = DensityUtils.dpToPx(4f).toInt()
                                    outRect.left = DensityUtils.dpToPx(15f).toInt()
                                    outRect.right = DensityUtils.dpToPx(15f).toInt()
                                } else {
                                    outRect.top = DensityUtils.dpToPx(10f).toInt()
                                    outRect.left = DensityUtils.dpToPx(15f).toInt()
                                    outRect.right = DensityUtils.dpToPx(15f).toInt()
                                }
                            }

                            is k0_2 -> {
                                outRect.setEmpty()
                            }

                            is PaymentChannelTitleItem_ -> {
                                outRect.top = DensityUtils.dpToPx(17f).toInt()
                                outRect.left = DensityUtils.dpToPx(16f).toInt()
                                outRect.right = DensityUtils.dpToPx(16f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(14f).toInt()
                            }

                            is PaymentSkuListTitleItem_ -> {
                                // Vertical spacing only, so this title keeps the list's full width
                                // with no side insets.
                                outRect.top = DensityUtils.dpToPx(15f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(1f).toInt()
                            }

                            else -> {
                                outRect.top = DensityUtils.dpToPx(10f).toInt()
                                outRect.left = DensityUtils.dpToPx(16f).toInt()
                                outRect.right = DensityUtils.dpToPx(16f).toInt()
                                outRect.bottom = DensityUtils.dpToPx(16f).toInt()
                            }
                        }
                    } else {
                        outRect.setEmpty()
                    }
                }
            }

            // Types 7, 6 and 5 set equal side insets only (16, 8 and 8 dp); type 5 uses the Float
            // overload and truncates it.
            7 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DensityUtils.dpToPx(16)
                outRect.right = DensityUtils.dpToPx(16)
            }

            6 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = DensityUtils.dpToPx(8)
                outRect.left = DensityUtils.dpToPx(8)
            }

            5 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DensityUtils.dpToPx(8f).toInt()
                outRect.right = DensityUtils.dpToPx(8f).toInt()
            }

            3 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // mar1 serves as both side insets and the first item's top, so the first row is 15
                // dp from the top while later rows are 10 dp apart.
                val mar1 = DensityUtils.dpToPx(15)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = mar1
                } else {
                    outRect.top = DensityUtils.dpToPx(10)
                }
                outRect.left = mar1
                outRect.right = mar1
            }

            4 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val adapter = parent.adapter
                if (adapter != null) {
                    // Only the last adapter item gets a 58 dp bottom gap below the end of the
                    // list; without an adapter no gap is added.
                    if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.bottom = DensityUtils.dpToPx(58f).toInt()
                    }
                }
            }

            0 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // Only a 10 dp gap on the right, so adjacent items are spaced on one side.
                outRect.right = DensityUtils.dpToPx(10)
            }

            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                // Covers every other value, including negatives: the item at adapter position 1
                // gets a negative top inset, which draws it 21 dp up over the item before it.
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = -DensityUtils.dpToPx(21f).toInt()
                }
            }
        }
    }
}
