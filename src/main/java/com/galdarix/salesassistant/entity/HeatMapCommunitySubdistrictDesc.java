/*
 * Describes one subdistrict in a community detail response: name, number, address, type, household
 * count, completion date and carport count. Fastjson builds it through the annotated constructor,
 * with each JSON key equal to its field name.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class HeatMapCommunitySubdistrictDesc {
	private String name;
	/**
	 * number, household and carportNum are ints, so fastjson converts them from the JSON value,
	 * while the other fields keep the text as sent.
	 */
	private int number;
	private String address;
	private String type;
	private int household;
	/**
	 * The completion date stays a string in whatever format the JSON uses, so parse it before
	 * comparing dates. The key is spelled compltionDt as well, so the annotation must keep that
	 * spelling.
	 */
	private String compltionDt;
	private int carportNum;

	@JSONCreator
	public HeatMapCommunitySubdistrictDesc(@JSONField(name = "name") String name,
			@JSONField(name = "number") int number,
			@JSONField(name = "address") String address,
			@JSONField(name = "type") String type,
			@JSONField(name = "household") int household,
			@JSONField(name = "compltionDt") String compltionDt,
			@JSONField(name = "carportNum") int carportNum) {
		this.name = name;
		this.number = number;
		this.address = address;
		this.type = type;
		this.household = household;
		this.compltionDt = compltionDt;
		this.carportNum = carportNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getHousehold() {
		return household;
	}

	public void setHousehold(int household) {
		this.household = household;
	}

	public String getCompltionDt() {
		return compltionDt;
	}

	public void setCompltionDt(String compltionDt) {
		this.compltionDt = compltionDt;
	}

	public int getCarportNum() {
		return carportNum;
	}

	public void setCarportNum(int carportNum) {
		this.carportNum = carportNum;
	}

}
