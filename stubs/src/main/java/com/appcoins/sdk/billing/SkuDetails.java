// Stand-in for the AppCoins billing SDK's SkuDetails: a product as the store lists it, priced in
// one fiat currency and in APPC. The host (the example or a test) makes them and lists them with
// AppCoinsStore.AddProduct.
package com.appcoins.sdk.billing;

public class SkuDetails
{
    private final String m_itemType;
    private final String m_sku;
    private final String m_title;
    private final String m_description;
    private final long m_priceAmountMicros;
    private final String m_priceCurrencyCode;
    private final long m_appcPriceAmountMicros;

    public SkuDetails(String itemType, String sku, String title, String description, long priceAmountMicros, String priceCurrencyCode, long appcPriceAmountMicros)
    {
        m_itemType = itemType;
        m_sku = sku;
        m_title = title;
        m_description = description;
        m_priceAmountMicros = priceAmountMicros;
        m_priceCurrencyCode = priceCurrencyCode;
        m_appcPriceAmountMicros = appcPriceAmountMicros;
    }

    /**
     * 1990000 micros and "EUR" give "1.99 EUR"; the SDK gives the store's own price text.
     */
    private static String Price(long micros, String code) { return String.format(java.util.Locale.ROOT, "%.2f %s", micros / 1e6, code); }

    public String getItemType() { return m_itemType; }

    public String getType() { return m_itemType; }

    public String getSku() { return m_sku; }

    public String getTitle() { return m_title; }

    public String getDescription() { return m_description; }

    public String getPrice() { return Price(m_priceAmountMicros, m_priceCurrencyCode); }

    public String getPriceCurrencyCode() { return m_priceCurrencyCode; }

    public long getPriceAmountMicros() { return m_priceAmountMicros; }

    public String getAppcPrice() { return Price(m_appcPriceAmountMicros, "APPC"); }

    public String getAppcPriceCurrencyCode() { return "APPC"; }

    public long getAppcPriceAmountMicros() { return m_appcPriceAmountMicros; }

    public String getFiatPrice() { return getPrice(); }

    public String getFiatPriceCurrencyCode() { return m_priceCurrencyCode; }

    public long getFiatPriceAmountMicros() { return m_priceAmountMicros; }

    @Override public String toString() { return "SkuDetails{" + m_sku + ", " + m_itemType + ", " + getPrice() + "}"; }
}
