/*
 * Holds the repository and the two subjects that link the fragment's requests to its view.
 */
package com.velverel.app.ui.actcenter

import com.elritix.data.BenefitsRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.ActivityList
import app.resource.ComponentResource

class ActCenterViewModel constructor(
    val benefitsRepository: BenefitsRepository
): com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    /**
     * Publishes offsets without replay, so values pushed with no subscriber are lost.
     */
    val offsetSubject: PublishSubject<String> = PublishSubject.create()

    val stateSubject: BehaviorSubject<ComponentResource> = BehaviorSubject.create()
}
