package billing.ui

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * One purchase to start: the activity that launches the flow, the product, and the listener that
 * hears how the flow ended.
 */
class PurchaseAction(
    val activity: Activity,
    val productDetails: ProductDetails,
    val listener: PurchasesUpdatedListener
)
