/*
 * Declares an in-app billing bridge: store check, key setup, then buying, consuming and listing
 * purchases by item type.
 */
package com.solletor.cloud;

public interface IGoogleBillingListener
{
    public boolean isExistStore();
    public void Init(String strBase64EncodedPublicKey);
    public void ConsumePorduct(String strItemType);
    public void GetPurchased(String strItemType);
    public void BuyProduct(String strProductId, String strItemType, String strDeveloperPayload);  
}
