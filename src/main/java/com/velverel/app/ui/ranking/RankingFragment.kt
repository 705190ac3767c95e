/*
 * Shows ranking types as tabs over a pager. The view model, built from the section argument, is
 * asked for the type list. Each list that arrives fills the pager adapter and styles the tabs,
 * while an error shows a toast and the status view. The type argument chooses which tab opens
 * first. The tab listeners receive the fragment itself and reach the status view and view model
 * through its public properties.
 */
package com.velverel.app.ui.ranking

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.evbetor.app.util.ToastUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.evbetor.app.widget.StatusLayout
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.gift.Function1Wrapper
import com.elritix.data.RankDataRepository
import com.bumptech.glide.request.RequestOptions
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import kotterknife.bindView
import app.model.RankName
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class RankingFragment : BasePageFragment() {
  override fun getPageName(): String
    = "ranking"

  private val mViewTypeList by bindView<TabLayout>(R.id.ranking_type_tab)
  private val mViewPager by bindView<ViewPager>(R.id.ranking_type_pager)

  private val mViewToolbar by bindView<Toolbar>(R.id.toolbar)
  private val mViewStatus by bindView<StatusLayout>(R.id.ranking_status)
  private var section: String? = null
  /**
   * Read once, on first use; xinshu is used only when the argument is missing or null, so an empty
   * type passed by RankingActivity stays empty.
   */
  private val mType: String by lazy { arguments?.getString("type") ?: "xinshu" }

  private val disposables = CompositeDisposable()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    arguments?.apply {
      // The default also applies when a null section was stored, as newInstance does for a link
      // without one.
      section = getString("section", "1")
      // A section that is not a whole number falls back to "1" as well, since the pages read it
      // with toInt.
      if (section?.toIntOrNull() == null) section = "1"
    }
  }

  /**
   * Built on first use, which comes after onAttach, so section has already been checked; it is
   * null only when the fragment has no arguments.
   */
  private val mViewModel: RankingViewModel by lazy {
    val repository = RankDataRepository(ServiceLocator.store)
    RankingViewModel(repository, section?.toInt())
  }

  /** The status view, under the name RankingNavClickListener reads. */
  val viewStatus: StatusLayout
    get() = mViewStatus

  /** The view model, under the name RankingNavClickListener reads. */
  val viewModel: RankingViewModel
    get() = mViewModel

  private val mRankingAdapter: RankingPagerAdapter by lazy {
    // Gets the section string, or 1 when the fragment had no arguments.
    RankingPagerAdapter(childFragmentManager, section?.orEmpty() ?: "1")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.ts_ranking_frag, container, false)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    mViewModel.b()
    disposables.dispose()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The type list arrives on the main thread and goes to setupPager; values from errorSubject go
    // to setupError.
    val typeList = mViewModel.typeList
    disposables.add(typeList.hide().observeOn(AndroidSchedulers.mainThread())
        .subscribe(Function1Wrapper(16, ::setupPager), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    val errorSubject = mViewModel.errorSubject
    disposables.add(errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
        .subscribe(Function1Wrapper(17, ::setupError), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    // Asked once both subjects are observed: they don't replay, so an earlier answer would be lost.
    mViewModel.requestRankingTypeList()
    mViewToolbar.setTitle(getString(R.string.ranking))
    mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
    mViewToolbar.setNavigationOnClickListener { activity?.finish() }

    mViewTypeList.setTabRippleColor(ColorStateList.valueOf(requireContext().resources.getColor(R.color.white)))

    // The tabs follow the pager's pages, which come from mRankingAdapter once setupPager fills its
    // rankingTypes.
    mViewTypeList.setupWithViewPager(mViewPager, true)
    mViewPager.adapter = mRankingAdapter
    // Tapping the error view asks for the type list again, and a new answer runs setupPager once
    // more.
    mViewStatus.setErrorListener { _ -> mViewModel.requestRankingTypeList() }

  }

  /**
   * Runs on the main thread for each value from the view model's errorSubject; the tab row stays
   * hidden until setupPager shows it again.
   */
  private fun setupError(error: String) {
    ToastUtil.show(requireContext(), error)
    mViewTypeList.visibility = View.GONE
    mViewStatus.setStatus(2)
  }

  /**
   * Fills the adapter, then gives every tab the custom layout and colors: the tab whose type
   * equals mType is white on the checked background, the rest grey, and the pager jumps there
   * without animation. Example: for types [a, b, c] and mType b, index is 1, so page 1 opens. When
   * index is 0 or no type matches (-1), the else branch marks the first tab instead.
   */
  private fun setupPager(typeList: List<RankName>) {
    mViewTypeList.visibility = View.VISIBLE
    mViewStatus.setStatus(3)
    mRankingAdapter.rankingTypes = typeList
    mRankingAdapter.notifyDataSetChanged()
    val index = typeList.indexOfFirst { it.type == mType }
    if (index > 0) {
      mViewPager.setCurrentItem(index, false)
      // Styles the tab's current custom view, if it already has one, before the loop below sets a
      // fresh layout on every tab.
      mViewTypeList.getTabAt(index)?.apply {
        this.customView?.apply {
          findViewById<TextView>(R.id.item_ranking_tab)?.setTextColor(Color.parseColor("#ffffff"))
          findViewById<View>(R.id.item_ranking_tab_group)?.setBackgroundResource(R.drawable.bg_tab_ranking_checkednew)
          tintIcon(findViewById(R.id.item_ranking_icon), R.color.white)
        }
      }
      for (position in 0 until mRankingAdapter.rankingTypes.size) {
        mViewTypeList.getTabAt(position)?.apply {
          setCustomView(R.layout.ts_item_ranking_tab)
          customView?.apply {
            val tab = findViewById<TextView>(R.id.item_ranking_tab)
            val tabGroup = findViewById<View>(R.id.item_ranking_tab_group)
            val tabIcon = findViewById<AppCompatImageView>(R.id.item_ranking_icon)
            if (position == index) {
              tab.setTextColor(Color.parseColor("#ffffff"))
              tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_checkednew)
              tintIcon(tabIcon, R.color.white)
            } else {
              tab.setTextColor(Color.parseColor("#666666"))
              tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_unchecked)
              tintIcon(tabIcon, R.color.tab_tint_color_666666)
            }
            tab.text = mRankingAdapter.rankingTypes[position].name
          }
        }
      }
      // This branch registers RankingTabListenerAlt with the fragment; the branch below registers
      // RankingTabListener.
      mViewTypeList.addOnTabSelectedListener(RankingTabListenerAlt(this))
    } else {
      for (position in 0 until mRankingAdapter.rankingTypes.size) {
        mViewTypeList.getTabAt(position)?.apply {
          setCustomView(R.layout.ts_item_ranking_tab)
          customView?.apply {
            val tab = findViewById<TextView>(R.id.item_ranking_tab)
            val tabGroup = findViewById<View>(R.id.item_ranking_tab_group)
            val tabIcon = findViewById<AppCompatImageView>(R.id.item_ranking_icon)
            if (position == 0) {
              tab.setTextColor(Color.parseColor("#ffffff"))
              tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_checkednew)
              tintIcon(tabIcon, R.color.white)
            } else {
              tab.setTextColor(Color.parseColor("#666666"))
              tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_unchecked)
              tintIcon(tabIcon, R.color.tab_tint_color_666666)
            }
            // Loads the accent color resource into each tab icon through Glide, in this branch
            // only.
            Glide.with(requireContext()).load(R.color.colorAccent)
                .apply(RequestOptions())
                .into(tabIcon)
            tab.text = mRankingAdapter.rankingTypes[position].name
          }
        }
      }
      mViewTypeList.addOnTabSelectedListener(RankingTabListener(this))
    }
  }

  /**
   * Tints the icon with the color resource converId, resolved against the fragment's context; a
   * null icon, as findViewById returns when the layout lacks it, is skipped.
   */
  fun tintIcon(icon: AppCompatImageView?, converId: Int) {
    icon?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), converId))
  }

  companion object {
    /**
     * Section may be null; onAttach then reads it as 1.
     */
    fun newInstance(section: String?, type: String): Fragment {
      val fragment = RankingFragment()
      fragment.arguments = Bundle().apply {
        putString("section", section)
        putString("type", type)
      }
      return fragment
    }
  }
}
