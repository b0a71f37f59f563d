/*
 * A RecyclerView adapter over a fixed list of Play Billing purchases, one card per purchase.
 */
package app.common.billing;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.betteridea.barcode.qrcode.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the user's own purchases as cards: the products bought and when.
 */
public final class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Purchase> purchases;

    public PurchaseAdapter(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_card, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass holds the inflated card.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Products are joined with commas, so [a, b] gives "a, b". The purchase time, in epoch
        // millis, is shown in the default locale's date format.
        Purchase purchase = purchases.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(TextUtils.join(", ", purchase.getProducts()));
        ((TextView) holder.itemView.findViewById(R.id.description))
                .setText(DateFormat.getDateInstance().format(new Date(purchase.getPurchaseTime())));
        // The background is set on every bind, so recycled views always carry the card drawable.
        holder.itemView.setBackgroundResource(R.drawable.base_card_bg);
    }
}
