package com.velverel.app.ui.gift;

public interface GiftIndexListener {

    /**
     * Called by the reward dialog once a gift went through, with the gift's image resource.
     */
    public void onRewardSent(int imageRes);

}
