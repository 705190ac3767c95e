package com.elritix.domain.model

data class BenefitsData(
    @JvmField val items: List<BenefitItem>,
    @JvmField val banner: model.BannerInfo?,
)
