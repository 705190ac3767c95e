/*
 * Abstract class with no members, used as the base type that EndPageEventHandler branches on.
 */
package com.evbetor.app.ui.reader.endpage;

public abstract class EndPageState {
}
