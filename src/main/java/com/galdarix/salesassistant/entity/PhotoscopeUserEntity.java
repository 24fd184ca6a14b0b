/*
 * Joins two nested JSON objects into one: when fastjson builds this class through its annotated
 * constructor, it also builds the userinfo and subdistrictinfo values as their own types,
 * PhotoscopeSubdistrictInfo through its own annotated constructor.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeUserEntity {

	private PhotoscopeUserInfo userinfo;
	private PhotoscopeSubdistrictInfo subdistrictinfo;
	
	@JSONCreator
	public PhotoscopeUserEntity(
			@JSONField(name = "userinfo") PhotoscopeUserInfo userinfo,
			@JSONField(name = "subdistrictinfo") PhotoscopeSubdistrictInfo subdistrictinfo) {
		super();
		this.userinfo = userinfo;
		this.subdistrictinfo = subdistrictinfo;
	}
	/**
	 * The getters hand back the nested objects themselves, so changes made through them show in
	 * this object too.
	 */
	public PhotoscopeUserInfo getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(PhotoscopeUserInfo userinfo) {
		this.userinfo = userinfo;
	}
	public PhotoscopeSubdistrictInfo getSubdistrictinfo() {
		return subdistrictinfo;
	}
	public void setSubdistrictinfo(PhotoscopeSubdistrictInfo subdistrictinfo) {
		this.subdistrictinfo = subdistrictinfo;
	}
	
	
	
}
