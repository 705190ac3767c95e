/*
 * Shared single instance of the empty SubscribeRecordBase, holding no state.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

public final class SubscribeRecordDefault extends SubscribeRecordBase {

    public static final SubscribeRecordDefault INSTANCE = new SubscribeRecordDefault();
}
