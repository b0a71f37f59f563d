/*
 * Binds each `ProductDetails` to an inflated card and purchases the product when that card is
 * tapped. `onBindViewHolder` builds the title and description and stores the product in the card's
 * `tag`. `onClick` reads the product back from that tag and calls `BillingRepository.purchase`
 * inside the host's coroutine, so the two methods are linked only through the view tag.
 */
package billing.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ratedialog.getDrawable
import app.ratedialog.getString
import app.ratedialog.launchCoroutine as launchInActivity
import app.ratedialog.getString as resString
import app.ui.callbacks.showToast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.betteridea.barcode.qrcode.R
import com.library.billing.BillingActivity

/**
 * Shows the purchasable products as tinted cards and starts a purchase when one is clicked.
 */
class ProductAdapter(private val host: BillingActivity, private val data: List<ProductDetails>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

  override fun getItemCount() = data.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val product = data[position]
    with(holder.itemView) {
      // The title is the product name and its price joined by " - ".
      findViewById<TextView>(R.id.title).text = "${productName(product)} - ${productPrice(product)}"
      val description = findViewById<TextView>(R.id.description)
      // Subscriptions start with the subscribe description. In-app products start empty and get
      // only the lifelong text.
      val sb = StringBuilder(
          if (product.productType == BillingClient.ProductType.INAPP) "" else resString(R.string.subscribe_description)
      )
      val name = productName(product)
      sb.append(
          getString(
              when {
                product.productType == BillingClient.ProductType.INAPP -> {
                  R.string.lifelong_description
                }
                product.productType == BillingClient.ProductType.SUBS && subscriptionPeriod(product) == "P1M" -> {
                  R.string.one_month_description
                }
                product.productType == BillingClient.ProductType.SUBS && subscriptionPeriod(product) == "P3M" -> {
                  R.string.three_months_description
                }
                product.productType == BillingClient.ProductType.SUBS && subscriptionPeriod(product) == "P6M" -> {
                  R.string.six_months_description
                }
                product.productType == BillingClient.ProductType.SUBS && subscriptionPeriod(product) == "P1Y" -> {
                  R.string.one_year_description
                }
                else -> R.string.one_week_description
              }, name ?: ""
          )
      )
      description.text = sb.toString()
      // Lets `onClick` recover the product from the view alone, without needing the adapter
      // position.
      tag = product
      // Colors cycle by position. With four entries in `cardColors`, position 5 uses index 1.
      val color = Color.parseColor(cardColors[position % cardColors.size])
      val bg = getDrawable(R.drawable.base_card_bg)
      // MULTIPLY combines the tint with the drawable's own pixels rather than replacing them.
      bg.setTintMode(PorterDuff.Mode.MULTIPLY)
      bg.setTint(color)
      background = bg
      // A single listener, the adapter itself, serves every card.
      setOnClickListener(this@ProductAdapter)
    }
  }

  override fun onClick(view: View?) {
    // A click on a view whose tag is not a `ProductDetails` does nothing.
    val productHistory = view?.tag as? ProductDetails ?: return
    host.launchInActivity {
      // A false result from `purchase` shows the failure toast. Any other result is left to the
      // purchase flow.
      if (BillingRepository.purchase(PurchaseAction(host, productHistory, host)).not()) {
        showToast(getString(R.string.operation_failure))
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Passing `attachToRoot = false` leaves attaching the card to the RecyclerView itself.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_billing_card, parent, false)
    return ProductViewHolder(view)
  }

  class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
