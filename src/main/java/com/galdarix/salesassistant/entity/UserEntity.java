/*
 * Holds the signed-in user's identity, contact details and role, parsed by fastjson through the
 * annotated constructor. Only the job number, user name, phone number, role and special-user flag
 * can change afterwards. Phone number, email and department have no getter here.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The signed-in user. LoginTask builds it from the portal's sign-in data; an external sign-in
 * builds an empty one and fills it from the IDS reply. specialUser is not part of the data: the
 * rights lookup sets it.
 */
public class UserEntity {

	private String jobNumber;
	private String userName;
	private String name;
	private String phoneNo;
	private String email;
	private String department;
	private int userRole;
	/**
	 * Not a constructor parameter, so every new instance starts false until setSpecialUser is
	 * called.
	 */
	private boolean specialUser;

	@JSONCreator
	public UserEntity(
			@JSONField(name = "jobNumber") String jobNumber,
			@JSONField(name = "userName") String userName,
			@JSONField(name = "name") String name,
			@JSONField(name = "phoneNo") String phoneNo,
			@JSONField(name = "email") String email,
			@JSONField(name = "department") String department,
			@JSONField(name = "userRole") int userRole) {
		super();
		this.jobNumber = jobNumber;
		this.userName = userName;
		this.name = name;
		this.phoneNo = phoneNo;
		this.email = email;
		this.department = department;
		this.userRole = userRole;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public int getUserRole() {
		return userRole;
	}

	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}

	public boolean isSpecialUser() {
		return specialUser;
	}

	public void setSpecialUser(boolean specialUser) {
		this.specialUser = specialUser;
	}
}
