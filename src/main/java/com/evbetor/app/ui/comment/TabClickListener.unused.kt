// Out of the build: TabClickListener's merged roles that nothing constructs (kind 1: a search
// keyword posted on EventBus; kinds 2 and 3: qiyukf's worksheet preview and popup menu, whose
// library is not served here), kept as they were.
package com.evbetor.app.ui.comment

import androidx.databinding.g_2
import com.evbetor.app.ui.search.SearchActivity
import com.qiyukf.unicorn.ui.worksheet.WorkSheetAttachPreviewLayout
import com.qiyukf.unicorn.widget.FullPopupMenu

            1 -> {
                val keywords = target as List<String>
                g_2.a().f(SearchActivity.HistoryEvent.EVENT.setKeyword(keywords[position]))
            }

            2 -> {
                val worksheetAttachPreviewLayout = target as WorkSheetAttachPreviewLayout
                WorkSheetAttachPreviewLayout.b(worksheetAttachPreviewLayout, position, view)
            }

            3 -> {
                val popupMenu = target as FullPopupMenu
                FullPopupMenu.b(popupMenu, position, view)
            }
