/*
 * Exposes PaymentPlatforms.PLATFORMS as a list built lazily on first access.
 */
package com.evbetor.app.ui.payment

import payment.PaymentPlatforms

internal val PaymentChooseDialogPlatforms: List<String> by lazy { PaymentPlatforms.PLATFORMS.toList() }
