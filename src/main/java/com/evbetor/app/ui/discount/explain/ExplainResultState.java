/*
 * Two shared ExplainState instances, Loaded and Empty, that carry no fields and so are told apart
 * only by reference.
 */
package com.evbetor.app.ui.discount.explain;

public final class ExplainResultState extends ExplainState {
    public static final ExplainResultState Loaded = new ExplainResultState();
    public static final ExplainResultState Empty = new ExplainResultState();
}
