/*
 * Single-field value holding a group id, created by fastjson through the annotated constructor and
 * read only through getGroupId.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of the IDS sign-in reply's directGroups.
 */
public class UserGroupsEntity {

	private String groupId;

	@JSONCreator
	public UserGroupsEntity(@JSONField(name = "groupId") String groupId) {
		super();
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
