/*
 * Pairs benefit items with an optional banner, null when there is none.
 */
package com.elritix.domain.model

import model.BannerInfo

data class BenefitsData(
    @JvmField val items: List<BenefitItem>,
    @JvmField val banner: BannerInfo?,
)
