/*
 * Abstract class with no members, so extending it adds nothing.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

public abstract class SubscribeRecordPageStateMapping {
}
