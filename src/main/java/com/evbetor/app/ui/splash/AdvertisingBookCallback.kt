package com.evbetor.app.ui.splash

import app.model.AdvertisingBook

class AdvertisingBookCallback(
    private val pvm: SplashViewModel
) : (AdvertisingBook?) -> Unit {
    /**
     * Every result is forwarded to the subject, null included.
     */
    override fun invoke(book: AdvertisingBook?) {
        pvm.advertisingSubject.onNext(book)
    }
}
