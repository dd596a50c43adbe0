/*
 * Holds one device record as ten plain String fields, each with a getter and a setter that store
 * and return the value with no checks or conversion. Every field starts null, and the time fields
 * stay raw text, so any parsing of binding, warranty or effective times is left to whoever reads
 * the bean.
 */
package com.dorritro.bt100_300w.setting.device;

public class DeviceBean {

    private String sn;
    private String sku;
    private String skuId;
    private String pictureUrl;
    private String nameEn;
    private String productModel;
    /**
     * The binding, warranty-expiry and effective times are kept as Strings, so no format and no
     * order between them is enforced here.
     */
    private String bindingTime;
    private String warrantyExpiresTime;
    private String effectiveTime;
    /**
     * transferType is also free text; nothing here limits it to a fixed set of values.
     */
    private String transferType;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public String getWarrantyExpiresTime() {
        return warrantyExpiresTime;
    }

    public void setWarrantyExpiresTime(String warrantyExpiresTime) {
        this.warrantyExpiresTime = warrantyExpiresTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}
