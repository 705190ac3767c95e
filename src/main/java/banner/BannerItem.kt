package banner

import app.model.ActItem

/**
 * One page of an ElritixBannerView: an act whose image is shown and whose link a tap opens.
 */
class BannerItem(@JvmField val act: ActItem)
