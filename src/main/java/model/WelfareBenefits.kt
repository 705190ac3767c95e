/*
 * Holds the day missions and the other welfare missions.
 */
package model

data class WelfareBenefits(
    @JvmField val dayMissions: List<WelfareTask>,
    @JvmField val missions: List<WelfareTask>,
)
