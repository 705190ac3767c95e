// Not compiled (not in sources.list): the arm of BookDetailChildClickListener.onSimpleItemChildClick
// for the subscribe records (SubscribeRecordFragment, not in the build yet), as it stood in the class
// with the imports only it uses. It moves back into the when when that screen compiles.
import com.velverel.app.ui.accountcenter.record.RecordActivity
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordFragment
import app.model.CostBook

            else -> {
                target as SubscribeRecordFragment
                // position counts header views too, so the header count is subtracted before
                // indexing adapter data.
                val book = target.adapter.data[position - target.adapter.headerLayoutCount] as CostBook
                // Locked books open nothing.
                if (book.locked.not()) {
                    val context = target.requireContext()
                    Intent(context, RecordActivity::class.java).run {
                        putExtra("recordType", 3)
                        putExtra("bookId", book.bookId.toString())
                        context.startActivity(this)
                    }
                }
            }
