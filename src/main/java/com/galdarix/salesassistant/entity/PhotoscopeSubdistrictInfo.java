/*
 * Holds four text values read from JSON through the annotated fastjson constructor, and serves as
 * the subdistrictinfo part nested inside PhotoscopeUserEntity.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeSubdistrictInfo {
	
	/**
	 * All four values are kept as Strings, so any number in the JSON arrives as text and must be
	 * parsed by whoever does arithmetic with it.
	 */
	private String houseprice;
	private String household;
	private String coverage;
	private String prospect;
	
	@JSONCreator
	public PhotoscopeSubdistrictInfo(
			@JSONField(name = "houseprice") String houseprice,
			@JSONField(name = "household") String household,
			@JSONField(name = "coverage") String coverage,
			@JSONField(name = "prospect") String prospect) {
		super();
		this.houseprice = houseprice;
		this.household = household;
		this.coverage = coverage;
		this.prospect = prospect;
	}
	
	public String getHouseprice() {
		return houseprice;
	}
	public void setHouseprice(String houseprice) {
		this.houseprice = houseprice;
	}
	public String getHousehold() {
		return household;
	}
	public void setHousehold(String household) {
		this.household = household;
	}
	public String getCoverage() {
		return coverage;
	}
	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}
	public String getProspect() {
		return prospect;
	}
	public void setProspect(String prospect) {
		this.prospect = prospect;
	}
	
	
	

}
