package com.velverel.app.ui.gift;

public interface GiftIndexListener {

    /**
     * Called with the new index after it changes.
     */
    public void onIndexChanged(int index);

}
