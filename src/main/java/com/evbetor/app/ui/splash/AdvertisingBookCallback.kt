package com.evbetor.app.ui.splash

import app.model.AdvertisingBook

class AdvertisingBookCallback(
    private val pvm: SplashViewModel
) : (AdvertisingBook?) -> Unit {
    /**
     * Every result is forwarded to the subject but null, which the subject does not take.
     */
    override fun invoke(book: AdvertisingBook?) {
        if (book != null) pvm.advertisingSubject.onNext(book)
    }
}
