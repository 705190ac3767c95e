/*
 * Abstract base with no members, extended by SubscribeRecordDefault.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

public abstract class SubscribeRecordBase {
}
