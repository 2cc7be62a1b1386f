/*
 * invoke lets callers write isPremium(); it asks the store whether the product "premium" is
 * purchased.
 */
package premium

import billing.PurchaseStore

/**
 * Whether the user has bought the premium version, as the store's billing service answers.
 */
class IsPremiumUseCase(private val store: PurchaseStore) {
    operator fun invoke(): Boolean = store.isPurchased(PREMIUM)

    companion object {
        const val PREMIUM = "premium"
    }
}
