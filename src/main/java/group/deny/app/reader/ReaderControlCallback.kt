package group.deny.app.reader

/** Ties the reader menu (PageControllerView2) and its listeners to the reader screen it acts on. */
class ReaderControlCallback(@JvmField val activity: ReaderActivity)
