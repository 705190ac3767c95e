package com.evbetor.app.widget

/**
 * What [EmailCode] reports its input to. The code view reaches the e-mail login screen through
 * the MultiTypeHandler that implements this, whose target is that screen.
 */
interface EmailCodeInputListener
