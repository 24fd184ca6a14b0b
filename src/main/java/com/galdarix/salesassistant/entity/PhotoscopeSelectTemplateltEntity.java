/*
 * Immutable SMS template holding a title and a body, built by fastjson through the annotated
 * constructor and read afterwards only through the getters.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An SMS template. Serializable, since the list and the picked template travel in Intents.
 */
public class PhotoscopeSelectTemplateltEntity implements Serializable {

	/**
	 * A fixed value keeps deserialization working across builds as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	@JSONCreator
	public PhotoscopeSelectTemplateltEntity(
			@JSONField(name = "title") String title,
			@JSONField(name = "content") String content) {
		super();
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
