/*
 * Holds one value per product line as strings: normal and high fridges and air conditioners,
 * washers, televisions, water heaters, electKitchen, setsPurchase and oldForNew. Fastjson builds
 * it through the annotated constructor, so each field is filled from the JSON key named on its
 * parameter.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class PhotoscopeBuypossInfoEntity {
	/**
	 * The field order differs from HeatMapCommunityPurchaseInfo, with fridges before air
	 * conditioners, so copy values across by name, not by position.
	 */
	private String normalFridge;
	private String highFridge;
	private String normalAirCond;
	private String highAirCond;
	private String washer;
	private String television;
	/**
	 * The field, getter and setter spell waterheater with a lower-case h, while the JSON key is
	 * Waterheater.
	 */
	private String waterheater;
	private String electKitchen;
	/**
	 * setsPurchase and oldForNew are the two entries that HeatMapCommunityProspectInfo also has
	 * but HeatMapCommunityPurchaseInfo lacks.
	 */
	private String setsPurchase;
	private String oldForNew;
	
	/**
	 * JSON keys here start with a capital letter, for example NormalFridge feeds normalFridge. The
	 * exception is setsPurchase, which stays lower-case, so keep each annotation's text exactly as
	 * the JSON sends it.
	 */
	@JSONCreator
	public PhotoscopeBuypossInfoEntity(@JSONField(name = "NormalFridge")String normalFridge,
									 @JSONField(name = "HighFridge")String highFridge,
									 @JSONField(name = "NormalAirCond")String normalAirCond,
									 @JSONField(name = "HighAirCond")String highAirCond,
									 @JSONField(name = "Washer")String washer,
									 @JSONField(name = "Television")String television,
									 @JSONField(name = "Waterheater")String waterheater,
									 @JSONField(name = "ElectKitchen")String electKitchen,
									 @JSONField(name = "setsPurchase")String setsPurchase,
									 @JSONField(name = "OldForNew")String oldForNew){
		this.normalFridge = normalFridge;
		this.highFridge = highFridge;
		this.normalAirCond = normalAirCond;
		this.highAirCond = highAirCond;
		this.washer = washer;
		this.television = television;
		this.waterheater = waterheater;
		this.electKitchen = electKitchen;
		this.setsPurchase = setsPurchase;
		this.oldForNew = oldForNew;
	}


	public String getNormalFridge() {
		return normalFridge;
	}


	public void setNormalFridge(String normalFridge) {
		this.normalFridge = normalFridge;
	}


	public String getHighFridge() {
		return highFridge;
	}


	public void setHighFridge(String highFridge) {
		this.highFridge = highFridge;
	}


	public String getNormalAirCond() {
		return normalAirCond;
	}


	public void setNormalAirCond(String normalAirCond) {
		this.normalAirCond = normalAirCond;
	}


	public String getHighAirCond() {
		return highAirCond;
	}


	public void setHighAirCond(String highAirCond) {
		this.highAirCond = highAirCond;
	}


	public String getWasher() {
		return washer;
	}


	public void setWasher(String washer) {
		this.washer = washer;
	}


	public String getTelevision() {
		return television;
	}


	public void setTelevision(String television) {
		this.television = television;
	}


	public String getWaterheater() {
		return waterheater;
	}


	public void setWaterheater(String waterheater) {
		this.waterheater = waterheater;
	}


	public String getElectKitchen() {
		return electKitchen;
	}


	public void setElectKitchen(String electKitchen) {
		this.electKitchen = electKitchen;
	}


	public String getSetsPurchase() {
		return setsPurchase;
	}


	public void setSetsPurchase(String setsPurchase) {
		this.setsPurchase = setsPurchase;
	}


	public String getOldForNew() {
		return oldForNew;
	}


	public void setOldForNew(String oldForNew) {
		this.oldForNew = oldForNew;
	}
	
}
