/*
 * Abstract base with no members, shared by the book history list entries.
 */
package com.evbetor.app.ui.user.readlog;

public abstract class BookHistoryItem {
}
