package com.velverel.app.ui.welfare

/** The welfare screen as its check-in dialog knows it (the dialog's ad button shows its ad). */
interface WelfareView
