/*
 * Reads display values from billing product details for the product list. Each helper returns
 * null, rather than failing, when the product lacks the offer or phase it reads.
 */
package billing.ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/** Card colours of the product list, repeated by position. */
val cardColors = arrayOf("#FF7043", "#42A5F5", "#66BB6A")

fun productName(product: ProductDetails): String? = product.name

/** The one-time price of an in-app product, the first pricing phase's price of a subscription. */
fun productPrice(product: ProductDetails): String? =
    if (product.productType == BillingClient.ProductType.INAPP) product.oneTimePurchaseOfferDetails?.formattedPrice
    else firstPricingPhase(product)?.formattedPrice

/** The subscription's billing period as an ISO 8601 duration such as "P1M"; null for in-app products. */
fun subscriptionPeriod(product: ProductDetails): String? = firstPricingPhase(product)?.billingPeriod

/**
 * For an in-app product there are no subscription offers, so this gives null. Otherwise it takes
 * the first offer's first phase.
 */
private fun firstPricingPhase(product: ProductDetails) =
    product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
