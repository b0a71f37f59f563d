/*
 * Exposes the billing configuration fetch as a suspend call.
 */
package app.main.screens

import billing.ui.BillingRepository

class ConfigFetchCoroutine {
    suspend fun invoke(){
        BillingRepository.fetchConfig()
    }
}
