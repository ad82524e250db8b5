// Stand-in for the maker's purchase plugin (no registry serves it).
package com.diguo.unity.iap;

public interface IUnitySkuDetails {
    long getPriceAmountMicros();
    String getPriceCurrencyCode();
}
