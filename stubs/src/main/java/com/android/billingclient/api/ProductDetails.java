// Stand-in for Google Play Billing's ProductDetails: a product as the store lists it. The host
// (the example or a test) makes them and lists them with PlayStore.AddProduct.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails
{
    private final String m_productId;
    private final String m_productType;
    private final String m_title;
    private final String m_description;
    private final OneTimePurchaseOfferDetails m_oneTime;
    private final List<SubscriptionOfferDetails> m_subscriptionOffers;

    /** A one-time product (ProductType.INAPP). */
    public ProductDetails(String productId, String title, String description, OneTimePurchaseOfferDetails oneTime)
    {
        this(productId, BillingClient.ProductType.INAPP, title, description, oneTime, null);
    }

    /** A subscription (ProductType.SUBS). */
    public ProductDetails(String productId, String title, String description, List<SubscriptionOfferDetails> offers)
    {
        this(productId, BillingClient.ProductType.SUBS, title, description, null, offers);
    }

    private ProductDetails(String productId, String productType, String title, String description,
                           OneTimePurchaseOfferDetails oneTime, List<SubscriptionOfferDetails> offers)
    {
        m_productId = productId;
        m_productType = productType;
        m_title = title;
        m_description = description;
        m_oneTime = oneTime;
        m_subscriptionOffers = offers;
    }

    public String getProductId() { return m_productId; }

    public String getProductType() { return m_productType; }

    /**
     * Gives the title; in the library getName and getTitle can differ.
     */
    public String getName() { return m_title; }

    public String getTitle() { return m_title; }

    public String getDescription() { return m_description; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return m_oneTime; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return m_subscriptionOffers; }

    public static class OneTimePurchaseOfferDetails
    {
        private final long m_priceAmountMicros;
        private final String m_priceCurrencyCode;
        private final String m_formattedPrice;

        public OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode, String formattedPrice)
        {
            m_priceAmountMicros = priceAmountMicros;
            m_priceCurrencyCode = priceCurrencyCode;
            m_formattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() { return m_priceAmountMicros; }

        public String getPriceCurrencyCode() { return m_priceCurrencyCode; }

        public String getFormattedPrice() { return m_formattedPrice; }
    }

    public static class SubscriptionOfferDetails
    {
        private final String m_basePlanId;
        private final String m_offerId;
        private final String m_offerToken;
        private final List<String> m_offerTags;
        private final PricingPhases m_pricingPhases;

        public SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, List<String> offerTags, List<PricingPhase> phases)
        {
            m_basePlanId = basePlanId;
            m_offerId = offerId;
            m_offerToken = offerToken;
            m_offerTags = offerTags;
            m_pricingPhases = new PricingPhases(phases);
        }

        public String getBasePlanId() { return m_basePlanId; }

        public String getOfferId() { return m_offerId; }

        public String getOfferToken() { return m_offerToken; }

        public List<String> getOfferTags() { return m_offerTags; }

        public PricingPhases getPricingPhases() { return m_pricingPhases; }
    }

    public static class PricingPhases
    {
        private final List<PricingPhase> m_list;

        PricingPhases(List<PricingPhase> list) { m_list = list; }

        public List<PricingPhase> getPricingPhaseList() { return m_list; }
    }

    public static class PricingPhase
    {
        private final String m_billingPeriod;
        private final long m_priceAmountMicros;
        private final String m_priceCurrencyCode;
        private final String m_formattedPrice;
        private final int m_billingCycleCount;
        private final int m_recurrenceMode;

        public PricingPhase(String billingPeriod, long priceAmountMicros, String priceCurrencyCode, String formattedPrice, int billingCycleCount, int recurrenceMode)
        {
            m_billingPeriod = billingPeriod;
            m_priceAmountMicros = priceAmountMicros;
            m_priceCurrencyCode = priceCurrencyCode;
            m_formattedPrice = formattedPrice;
            m_billingCycleCount = billingCycleCount;
            m_recurrenceMode = recurrenceMode;
        }

        public String getBillingPeriod() { return m_billingPeriod; }

        public long getPriceAmountMicros() { return m_priceAmountMicros; }

        public String getPriceCurrencyCode() { return m_priceCurrencyCode; }

        public String getFormattedPrice() { return m_formattedPrice; }

        public int getBillingCycleCount() { return m_billingCycleCount; }

        public int getRecurrenceMode() { return m_recurrenceMode; }
    }
}
