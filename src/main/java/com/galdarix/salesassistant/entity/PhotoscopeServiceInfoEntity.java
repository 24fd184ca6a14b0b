/*
 * Carries four text values read from JSON: fastjson creates the object through the annotated
 * constructor, and the plain getters and setters expose and replace each value afterwards.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeServiceInfoEntity {
	
	private String productcode;
	private String prodcategory;
	/**
	 * Kept as a String exactly as received; nothing here parses or checks it as a date, so any
	 * format in the JSON passes through unchanged.
	 */
	private String servicedate;
	private String servicestatus;
	
	@JSONCreator
	public PhotoscopeServiceInfoEntity(
			@JSONField(name = "productcode") String productcode,
			@JSONField(name = "prodcategory") String prodcategory,
			@JSONField(name = "servicedate") String servicedate,
			@JSONField(name = "servicestatus") String servicestatus) {
		super();
		this.productcode = productcode;
		this.prodcategory = prodcategory;
		this.servicedate = servicedate;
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
	public String getServicedate() {
		return servicedate;
	}
	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}
	public String getServicestatus() {
		return servicestatus;
	}
	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}
	
	
	

}
