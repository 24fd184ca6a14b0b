/*
 * Holds one purchase record read from JSON: product code, product category, buy date and service
 * status, all as strings. Fastjson builds it through the annotated constructor, with keys equal to
 * the field names.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopePurchaseInfoEntity {
	
    private String productcode;
    private String prodcategory;
	/**
	 * buydate is kept as the raw text, so compare or sort dates only after parsing them into a
	 * date type.
	 */
	private String buydate;
	private String servicestatus;
	
	@JSONCreator
	public PhotoscopePurchaseInfoEntity(@JSONField(name = "productcode")String productcode,
										@JSONField(name = "prodcategory")String prodcategory,
										@JSONField(name = "buydate")String buydate,
										@JSONField(name = "servicestatus")String servicestatus){
		this.productcode = productcode;
		this.prodcategory = prodcategory;
		this.buydate = buydate;
		this.servicestatus = servicestatus;
	}
	
	public String getProductcode() {
		return productcode;
	}
	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}
	public String getProdcategory() {
		return prodcategory;
	}
	public void setProdcategory(String prodcategory) {
		this.prodcategory = prodcategory;
	}
	public String getBuydate() {
		return buydate;
	}
	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}
	
	public String getServicestatus() {
		return servicestatus;
	}

	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}

}
