// Stand-in for Google Play Billing's ProductDetails: a one-time product has one offer, a subscription one offer
// with one pricing phase; with no price (none set by a test) a one-time product has no offer and a
// subscription offer has no pricing phase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    ProductDetails(String productId, String productType, String formattedPrice, long priceMicros, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        boolean priced = formattedPrice != null;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            oneTimeOffer = null;
            List<PricingPhase> phases = new ArrayList<>();
            if (priced) phases.add(new PricingPhase(formattedPrice, priceMicros, currencyCode));
            // The offer token is fixed here as the product id plus ".offer"; in Google Play
            // Billing it is a token sent by Google Play.
            subscriptionOffers = List.of(new SubscriptionOfferDetails(productId + ".offer", new PricingPhases(phases)));
        } else {
            oneTimeOffer = priced ? new OneTimePurchaseOfferDetails(formattedPrice, priceMicros, currencyCode) : null;
            subscriptionOffers = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /** A subscription's price for one phase; it answers what a one-time offer's price answers. */
    public static class PricingPhase extends OneTimePurchaseOfferDetails {
        /**
         * Unlike Google Play Billing, where PricingPhase is a class of its own that also gives
         * billing period, cycle count and recurrence mode, this stub's phase only carries a
         * one-time offer's price fields.
         */
        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            super(formattedPrice, priceAmountMicros, priceCurrencyCode);
        }
    }
}
