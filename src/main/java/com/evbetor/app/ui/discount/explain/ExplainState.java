/*
 * Empty base type, so subclasses such as ExplainResultState can be passed where an ExplainState is
 * expected.
 */
package com.evbetor.app.ui.discount.explain;

public abstract class ExplainState {
}
