package app.jsbridge

import androidx.fragment.app.Fragment

/** The web page the bridge acts for: the fragment that registered it as AndroidProxy. */
class BridgeHost(val fragment: Fragment)
