package model

data class RankingTabList(
    @JvmField val tabs: List<com.elritix.domain.model.RankingTab>,
)
