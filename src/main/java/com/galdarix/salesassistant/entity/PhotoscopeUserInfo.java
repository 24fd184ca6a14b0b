/*
 * Read-only member record that fastjson fills through the annotated constructor, whose JSON keys
 * match the field names. Every field is exposed only through a getter.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The member's own data inside PhotoscopeUserEntity. smsflag is 0 when no SMS was sent and 1
 * when one was.
 */
public class PhotoscopeUserInfo {

	private String gender;
	private String username;
	private String mobile;
	private String email;
	private String address;
	/**
	 * The family count arrives as text, not as a number, and is returned unchanged.
	 */
	private String familynum;
	/**
	 * An int rather than an Integer, so getSmsflag always returns a number and never null.
	 */
	private int smsflag;

	@JSONCreator
	public PhotoscopeUserInfo(
			@JSONField(name = "gender") String gender,
			@JSONField(name = "username") String username,
			@JSONField(name = "mobile") String mobile,
			@JSONField(name = "email") String email,
			@JSONField(name = "address") String address,
			@JSONField(name = "familynum") String familynum,
			@JSONField(name = "smsflag") int smsflag) {
		super();
		this.gender = gender;
		this.username = username;
		this.mobile = mobile;
		this.email = email;
		this.address = address;
		this.familynum = familynum;
		this.smsflag = smsflag;
	}

	public String getGender() {
		return gender;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public String getFamilynum() {
		return familynum;
	}

	public int getSmsflag() {
		return smsflag;
	}
}
