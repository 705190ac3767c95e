package com.elritix.xm.analysis

/** Settings of the analysis client; [mUA] is the user agent its requests carry. */
object AnalysisConfig {
    @JvmField
    var mUA: String = System.getProperty("http.agent") ?: ""
}
