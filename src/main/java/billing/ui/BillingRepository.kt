/*
 * Keeps one lazily built billing client and the last known purchase list. Connection is checked or
 * made before every query or flow. Both a purchases query and a successful purchase update replace
 * the list and tell every listener the VIP flag. A purchase flow stores its listener until the
 * single result arrives.
 */
package billing.ui

import app.core.AdManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app's billing state: the billing client, the user's purchases, the products on sale and the
 * listeners told when the VIP state changes. VIP means one purchase in the PURCHASED state.
 */
object BillingRepository : PurchasesUpdatedListener {
    /**
     * Exposes the object itself as a static field so Java code can reach it as a plain field.
     */
    @JvmField
    val instance = this

    /** The user's purchases, in-app and subscriptions, as last queried. */
    @JvmField
    var purchases: List<Purchase> = emptyList()

    /** Told the VIP state after every purchases query and every finished purchase. */
    val listeners = mutableListOf<(Boolean) -> Unit>()

    /** Product id to product type of everything on sale. */
    private val productIds = mapOf(
        "remove_ads" to BillingClient.ProductType.INAPP,
        "vip_monthly" to BillingClient.ProductType.SUBS
    )

    /**
     * Built on first use with the app context, with this object as the purchases listener, so
     * every flow result arrives in onPurchasesUpdated.
     */
    private val client by lazy {
        BillingClient.newBuilder(AdManager.getAppContext()).setListener(this).enablePendingPurchases().build()
    }

    /** The listener of the purchase flow under way; it hears how the flow ended. */
    private var purchaseListener: PurchasesUpdatedListener? = null

    /**
     * Pending purchases don't count. A list holding only a PENDING purchase gives false.
     */
    fun isPremium() = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    fun isVip() = isPremium()
    fun isPurchased() = isPremium()
    fun isReallyPremium() = isPremium()
    fun isRemoveAdsPurchased() = isPremium()
    val vipAccess get() = isPremium()

    /** Whether a purchase may still be offered: the user is not VIP yet. */
    fun isEligible() = !isPremium()

    /** True once the user's purchases are loaded and there are some: the billing screen then lists them. */
    fun isPurchasesLoaded() = purchases.isNotEmpty()

    /**
     * When the client is already ready, this returns true without connecting. The isActive guard
     * matters because the state listener can be called again, for example on a disconnect after
     * setup, and resuming a finished continuation throws.
     */
    private suspend fun connect(): Boolean = client.isReady || suspendCancellableCoroutine { continuation ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (continuation.isActive) continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    /**
     * The billing result is ignored and only the list is passed on.
     */
    private suspend fun queryPurchases(type: String): List<Purchase> = suspendCancellableCoroutine { continuation ->
        client.queryPurchasesAsync(type) { _, list -> continuation.resume(list) }
    }

    /** Fetches the remote config (the billing guide reads it) and then the user's purchases. */
    suspend fun fetchConfig() {
        try {
            // Tasks.await blocks the calling thread until the fetch ends. A failed fetch is only
            // logged, so purchases still load.
            Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate())
        } catch (e: Exception) {
            AdManager.logError(e)
        }
        // When there is no connection, the purchases and listeners are left as they were.
        if (!connect()) return
        // The in-app purchases are queried first and then the subscriptions, one after the other.
        // The whole list is replaced by their sum.
        purchases = queryPurchases(BillingClient.ProductType.INAPP) + queryPurchases(BillingClient.ProductType.SUBS)
        val vip = isPremium()
        // Iterates over a copy, so a listener may add or remove listeners while being called.
        listeners.toList().forEach { it(vip) }
    }

    /** Queries the products on sale and hands the list to [block]; nothing when billing is unavailable. */
    suspend fun queryDetails(block: List<ProductDetails>.() -> Unit) {
        if (!connect()) return
        // One Product entry per map entry, so both products are asked for in one query.
        val params = QueryProductDetailsParams.newBuilder().setProductList(productIds.map { (id, type) ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
        }).build()
        // The response code is ignored. Whatever list arrives is handed to block.
        val details = suspendCancellableCoroutine<List<ProductDetails>> { continuation ->
            client.queryProductDetailsAsync(params) { _, list -> continuation.resume(list) }
        }
        block(details)
    }

    /** Starts the purchase flow; false when it could not start. The result reaches the action's listener. */
    suspend fun purchase(action: PurchaseAction): Boolean {
        if (!connect()) return false
        val details = action.productDetails
        // Only subscriptions have offer details, so an in-app product gets no offer token. A
        // subscription uses its first offer.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            .apply { if (offerToken != null) setOfferToken(offerToken) }.build()
        // Stored before launching so the result can reach it. A second purchase call replaces the
        // first flow's listener.
        purchaseListener = action.listener
        val result = client.launchBillingFlow(action.activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
        // OK only means the flow was shown; the outcome arrives later in onPurchasesUpdated.
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Only a successful, non-empty update changes purchases and notifies the listeners.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
            // Appended without removing earlier entries. A repeated purchase only adds a
            // duplicate, which does not change isPremium.
            purchases = purchases + list
            val vip = isPremium()
            listeners.toList().forEach { it(vip) }
        }
        // Forwarded on failure too, then cleared, so each flow's listener hears exactly one
        // result.
        purchaseListener?.onPurchasesUpdated(billingResult, list)
        purchaseListener = null
    }
}
