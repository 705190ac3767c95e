package model

import com.elritix.domain.model.BenefitItem

data class WelfareBenefits(
    @JvmField val dayMissions: List<BenefitItem>,
    @JvmField val missions: List<BenefitItem>,
)
