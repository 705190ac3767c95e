// Out of the build: TabClickListener's kind-0 arm (the comment pager's tabs); it goes back into
// onClick's `when` when CommentFragment comes into the build.
package com.evbetor.app.ui.comment

            0 -> {
                val commentFragment = target as CommentFragment
                commentFragment.viewPager.currentItem = position
            }
