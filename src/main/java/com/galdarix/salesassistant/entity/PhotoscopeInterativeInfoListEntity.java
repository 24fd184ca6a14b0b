/*
 * Holds one category and level pair read from JSON. Fastjson fills catetory from the key
 * prodcategory, not from a key named after the field, and fills level from level.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeInterativeInfoListEntity{
	
	private String catetory;
	private String level;
	
	@JSONCreator
	public PhotoscopeInterativeInfoListEntity(@JSONField(name = "prodcategory")String catetory,
											  @JSONField(name = "level")String level){
		this.catetory = catetory;
		this.level = level;
	}

	public String getCatetory() {
		return catetory;
	}

	public void setCatetory(String catetory) {
		this.catetory = catetory;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
