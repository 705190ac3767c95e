package model

data class WelfareBenefits(
    @JvmField val dayMissions: List<com.elritix.domain.model.BenefitItem>,
    @JvmField val missions: List<com.elritix.domain.model.BenefitItem>,
)
