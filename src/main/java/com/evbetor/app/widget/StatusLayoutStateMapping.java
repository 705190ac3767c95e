/*
 * Declares an abstract class with no members, fields or behavior.
 */
package com.evbetor.app.widget;

public abstract class StatusLayoutStateMapping {
}
