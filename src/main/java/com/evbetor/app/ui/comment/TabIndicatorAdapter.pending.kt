// Out of the build: TabIndicatorAdapter's kind-0 arms (the comment pager's tabs) for getCount,
// getIndicator and getTitleView, in that order. They go back into those `when`s when
// CommentFragment comes into the build.
package com.evbetor.app.ui.comment

import android.graphics.Color
import kotlin.reflect.v_2

            0 -> {
                val commentFragment = fragment as CommentFragment
                commentFragment.tabTitles.size
            }

            0 -> {
                val indicator = LinePagerIndicator(context)
                val width = v_2.b(32)
                val padding = com.bumptech.glide.c_2.a(context, 1.0)
                // space is width minus padding on both sides. Height is a quarter of it and radius
                // half. For example, width 96 and padding 3 give space 90, height 22.5 and radius
                // 45.
                val space = width - padding * 2f
                indicator.setLineHeight(space / 4)
                indicator.setRoundRadius(space / 2f)
                indicator.setMode(1)
                indicator.setYOffset(com.bumptech.glide.c_2.a(context, 8.0))
                // The eight-digit form puts alpha first, so this line is partly transparent.
                indicator.setColors(Color.parseColor("#29EB5567"))
                indicator
            }

            0 -> {
                val boldPagerTitleView = BoldPagerTitleView(context)
                val commentFragment = fragment as CommentFragment
                boldPagerTitleView.setText(commentFragment.tabTitles[i])
                boldPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                boldPagerTitleView.setSelectedColor(Color.parseColor("#000000"))
                boldPagerTitleView.setTextSize(v_2.l(16f))
                boldPagerTitleView.selectSize = 18
                boldPagerTitleView.unSelectSize = 16
                boldPagerTitleView.setOnClickListener(TabClickListener(i, 0, commentFragment))
                boldPagerTitleView
            }
