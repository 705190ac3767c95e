package entity

/** A row of `reading_statistic`: one user's reading seconds on one day, and those not yet reported. */
data class ReadingStatistic(val date: Int, val userId: Int, val totalTimeSeconds: Int, val pendingTimeSeconds: Int)
