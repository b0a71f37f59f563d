/*
 * Fetches the purchasable products from `BillingRepository` and shows either the product list or
 * an empty message. The callback receives the product collection as its receiver.
 */
package billing.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.logDebug
import com.action.qrcode.history.SpacingDecoration as SpacingItemDecoration
import com.betteridea.barcode.qrcode.R
import com.library.billing.BillingActivity

internal suspend fun queryProductDetails(recyclerView: RecyclerView, emptyView: TextView, activity: BillingActivity) {
  BillingRepository.queryDetails {
    logDebug("Billing", "可购买的商品列表：" + toTypedArray().contentToString())
    // An empty result hides the list and shows the `sku_details_empty` text in its place.
    if (isEmpty()) {
      recyclerView.visibility = View.GONE
      emptyView.text = activity.getString(R.string.sku_details_empty)
      emptyView.visibility = View.VISIBLE
    } else {
      emptyView.visibility = View.GONE
      recyclerView.visibility = View.VISIBLE
      recyclerView.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
      recyclerView.addItemDecoration(SpacingItemDecoration())
      // Passes a list snapshot of the receiver to a new adapter, which starts purchases through
      // the same activity.
      recyclerView.adapter = ProductAdapter(activity, toList())
    }
  }
}
