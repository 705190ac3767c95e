/*
 * One benefit task with its progress, target and button.
 */
package com.elritix.domain.model

data class BenefitItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val caption: String,
    @JvmField val picture: String,
    @JvmField val prizes: Int,
    @JvmField val status: Int,
    @JvmField val taskPerformer: Int,
    @JvmField val taskTarget: Int,
    @JvmField val taskUnit: String,
    @JvmField val buttonText: String,
    @JvmField val action: String,
) {
    /**
     * Copies action at construction; because it sits outside the constructor it is left out of
     * equals, but copy recomputes it from the new action.
     */
    @JvmField val deepLink: String = action
}
