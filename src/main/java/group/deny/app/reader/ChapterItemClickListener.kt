package group.deny.app.reader

import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.drawerlayout.widget.DrawerLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.data.util.ServiceLocator
import app.model.ChapterItem

class ChapterItemClickListener(
    private val activity: ReaderActivity
) : AdapterView.OnItemClickListener {

    /**
     * Clicking the chapter already being read leaves the drawer open and loads nothing. Every exit
     * path still reports the click to the list tracker.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val adapter: ChapterListAdapter = activity.adapter
        val item: ChapterItem = adapter.items[position]
        val clickChapterId = item.chapterId

        // 如果当前章节与点中的章节一样，不需要重新加载
        val currentChapterId = activity.viewModel.getCurrentChapter().chapterId
        if (clickChapterId == currentChapterId) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            return
        }

        // 关闭目录抽屉
        val readerView: DrawerLayout = activity.readerView
        readerView.closeDrawer(Gravity.START, true)

        // type 为 1 的章节需要登录
        if (item.vip == 1 && ServiceLocator.currentUserId() <= 0) {
            activity.showDialog()
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            return
        }

        // 跳转到选中章节
        activity.setLoadingVisible(true)
        activity.loadMode = 0
        // Set before preloadChapter, which is then passed this same id as its target.
        activity.pendingChapterId = item.chapterId
        activity.viewModel.preloadChapter(0L, activity.pendingChapterId, false)
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
