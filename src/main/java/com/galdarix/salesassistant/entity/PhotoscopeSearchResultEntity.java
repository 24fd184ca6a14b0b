/*
 * Holds one record read from JSON: fastjson builds it through the annotated constructor, matching
 * each JSON key to a parameter by its @JSONField name, and the getters and setters then read or
 * replace the five values.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeSearchResultEntity {

	private String username;
	private String gender;
	private String mobile;
	private String hashedmobile;
	/**
	 * A primitive int, so unlike the four String fields it cannot hold null and always carries
	 * some number.
	 */
	private int customerid;
	/**
	 * The JSON keys come from these annotation strings, not from the parameter names, so renaming
	 * a parameter is harmless but changing a name string changes which key fills it.
	 */
	@JSONCreator
	public PhotoscopeSearchResultEntity(
			@JSONField(name = "username") String username,
			@JSONField(name = "gender") String gender,
			@JSONField(name = "mobile") String mobile,
			@JSONField(name = "hashedmobile") String hashedmobile,
			@JSONField(name = "customerid") int customerid) {
		super();
		this.username = username;
		this.gender = gender;
		this.mobile = mobile;
		this.hashedmobile = hashedmobile;
		this.customerid = customerid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getHashedmobile() {
		return hashedmobile;
	}
	public void setHashedmobile(String hashedmobile) {
		this.hashedmobile = hashedmobile;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	
	
	
	
}
