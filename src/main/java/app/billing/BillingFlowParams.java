/*
 * Plain data holders for starting a purchase flow: the target sku, an old sku with a replace flag,
 * and a nested sku config. UpdateParams copies its two values from a mutable builder into final
 * fields.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public class BillingFlowParams {
    public String sku;
    public String oldSku;
    public boolean shouldReplace;
    public SkuConfig skuConfig;
    public boolean rewardedFlag;
    public zzu skuDetails;
    public ArrayList skuList;

    public static class SkuConfig {
        public int skuVersion = 0;
        public String skuType;
    }

    public static final class UpdateParams {
        public final String oldSkuName;
        public final PurchaseHistoryRecord purchaseInfo;

        public static class UpdateParamsBuilder {
            public String oldSkuName;
            public PurchaseHistoryRecord purchaseInfo;
        }

        /**
         * Copies the values at construction, so later changes to the builder do not reach this
         * instance.
         */
        public UpdateParams(UpdateParamsBuilder builder) {
            this.purchaseInfo = builder.purchaseInfo;
            this.oldSkuName = builder.oldSkuName;
        }
    }
}
