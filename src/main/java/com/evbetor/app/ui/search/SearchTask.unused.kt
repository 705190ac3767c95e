// Not compiled (not in sources.list): the batch-subscribe role of SearchTask (kind 2, called by
// com.evbetor.app.ui.subscribe.SubscribeViewModel), as it stood in the class. It moves back (the
// branch and the import) when SubscribeViewModel is in the build.
import com.evbetor.app.ui.subscribe.SubscribeViewModel
            // payload must be an IntArray, and it is emitted unchanged to successSubject.
            2 -> (owner as SubscribeViewModel).successSubject.onNext(payload as IntArray)
