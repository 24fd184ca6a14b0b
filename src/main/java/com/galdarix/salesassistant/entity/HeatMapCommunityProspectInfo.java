/*
 * Holds the prospect counts for one community detail: a total and one count per product line,
 * covering normal and high air conditioners and fridges, water heaters, washers, televisions,
 * electKitchen, setsPurchase and oldForNew. Fastjson builds it through the annotated constructor,
 * and every value stays a string as sent.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class HeatMapCommunityProspectInfo {
	/**
	 * totalNum is stored apart from the per-line counts, and nothing here checks that it equals
	 * their sum, so treat it as its own value.
	 */
	private String totalNum;
	/**
	 * Counts are strings, so a value such as "12" must be parsed before adding counts; comparing
	 * the strings directly orders "9" after "12".
	 */
	private String normalAirCondNum;
	private String highAirCondNum;
	private String normalFridgeNum;
	private String highFridgeNum;
	private String waterHeaterNum;
	private String washerNum;
	private String televisionNum;
	private String electKitchenNum;
	/**
	 * setsPurchaseNum and oldForNewNum have no matching field in HeatMapCommunityPurchaseInfo, so
	 * those two exist only as counts, not as rates.
	 */
	private String setsPurchaseNum;
	private String oldForNewNum;

	/**
	 * Each JSON key equals its field name, unlike HeatMapCommunityPurchaseInfo, where keys partly
	 * differ from the fields; keep the names aligned when adding a count.
	 */
	@JSONCreator
	public HeatMapCommunityProspectInfo(
			@JSONField(name = "totalNum") String totalNum,
			@JSONField(name = "normalAirCondNum") String normalAirCondNum,
			@JSONField(name = "highAirCondNum") String highAirCondNum,
			@JSONField(name = "normalFridgeNum") String normalFridgeNum,
			@JSONField(name = "highFridgeNum") String highFridgeNum,
			@JSONField(name = "waterHeaterNum") String waterHeaterNum,
			@JSONField(name = "washerNum") String washerNum,
			@JSONField(name = "televisionNum") String televisionNum,
			@JSONField(name = "electKitchenNum") String electKitchenNum,
			@JSONField(name = "setsPurchaseNum") String setsPurchaseNum,
			@JSONField(name = "oldForNewNum") String oldForNewNum) {
		this.totalNum = totalNum;
		this.normalAirCondNum = normalAirCondNum;
		this.highAirCondNum = highAirCondNum;
		this.normalFridgeNum = normalFridgeNum;
		this.highFridgeNum = highFridgeNum;
		this.waterHeaterNum = waterHeaterNum;
		this.washerNum = washerNum;
		this.televisionNum = televisionNum;
		this.electKitchenNum = electKitchenNum;
		this.setsPurchaseNum = setsPurchaseNum;
		this.oldForNewNum = oldForNewNum;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getNormalAirCondNum() {
		return normalAirCondNum;
	}

	public void setNormalAirCondNum(String normalAirCondNum) {
		this.normalAirCondNum = normalAirCondNum;
	}

	public String getHighAirCondNum() {
		return highAirCondNum;
	}

	public void setHighAirCondNum(String highAirCondNum) {
		this.highAirCondNum = highAirCondNum;
	}

	public String getNormalFridgeNum() {
		return normalFridgeNum;
	}

	public void setNormalFridgeNum(String normalFridgeNum) {
		this.normalFridgeNum = normalFridgeNum;
	}

	public String getHighFridgeNum() {
		return highFridgeNum;
	}

	public void setHighFridgeNum(String highFridgeNum) {
		this.highFridgeNum = highFridgeNum;
	}

	public String getWaterHeaterNum() {
		return waterHeaterNum;
	}

	public void setWaterHeaterNum(String waterHeaterNum) {
		this.waterHeaterNum = waterHeaterNum;
	}

	public String getWasherNum() {
		return washerNum;
	}

	public void setWasherNum(String washerNum) {
		this.washerNum = washerNum;
	}

	public String getTelevisionNum() {
		return televisionNum;
	}

	public void setTelevisionNum(String televisionNum) {
		this.televisionNum = televisionNum;
	}

	public String getElectKitchenNum() {
		return electKitchenNum;
	}

	public void setElectKitchenNum(String electKitchenNum) {
		this.electKitchenNum = electKitchenNum;
	}

	public String getSetsPurchaseNum() {
		return setsPurchaseNum;
	}

	public void setSetsPurchaseNum(String setsPurchaseNum) {
		this.setsPurchaseNum = setsPurchaseNum;
	}

	public String getOldForNewNum() {
		return oldForNewNum;
	}

	public void setOldForNewNum(String oldForNewNum) {
		this.oldForNewNum = oldForNewNum;
	}

}
