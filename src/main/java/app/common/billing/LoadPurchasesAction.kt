/*
 * A suspend function object that fills the billing screen's list by handing the list, the empty
 * text and the activity to queryProductDetails.
 */
package app.common.billing

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.ui.queryProductDetails
import com.library.billing.BillingActivity
import kotlinx.coroutines.CoroutineScope

/** Loads the products on sale into the billing screen's list, or its empty text when there are none. */
class LoadPurchasesAction(
    private val recyclerView: RecyclerView,
    private val emptyView: TextView,
    private val activity: BillingActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        queryProductDetails(recyclerView, emptyView, activity)
    }
}
