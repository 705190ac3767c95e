/*
 * Declares a final class with no members, fields or behavior.
 */
package com.evbetor.app.widget;

final public class WidgetUtils {
}
