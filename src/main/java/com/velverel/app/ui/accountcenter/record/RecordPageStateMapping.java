/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.velverel.app.ui.accountcenter.record;

public abstract class RecordPageStateMapping {
}
