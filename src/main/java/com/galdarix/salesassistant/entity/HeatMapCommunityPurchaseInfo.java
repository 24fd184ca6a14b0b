/*
 * Holds coverage rates for one community detail: a total and one rate per product line. Fastjson
 * fills it through the annotated constructor, where most JSON keys end in Coverage while the
 * fields end in Rate, so a JSON key cannot be found by searching for the field name.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class HeatMapCommunityPurchaseInfo {
	/**
	 * Rates are strings as sent, so any percent sign or decimal format passes through unchanged
	 * and must be handled by the caller before arithmetic.
	 */
	private String totalRate;
	private String normalAirCondRate;
	/**
	 * The JSON key uses the same highlAirCondRate spelling as this field, so changing the
	 * annotation text stops the value from binding, and renaming the getter breaks its callers.
	 */
	private String highlAirCondRate;
	private String normalFridgeRate;
	private String highFridgeRate;
	private String waterHeaterRate;
	private String washerRate;
	private String televisionRate;
	private String electKitchenRate;

	/**
	 * Seven keys are renamed on the way in, for example totalCoverage feeds totalRate and
	 * washerCoverage feeds washerRate. highlAirCondRate and highFridgeRate are read under their
	 * own field names.
	 */
	@JSONCreator
	public HeatMapCommunityPurchaseInfo(
			@JSONField(name = "totalCoverage") String totalRate,
			@JSONField(name = "normalAirCondCoverage") String normalAirCondRate,
			@JSONField(name = "highlAirCondRate") String highlAirCondRate,
			@JSONField(name = "normalFridgeCoverage") String normalFridgeRate,
			@JSONField(name = "highFridgeRate") String highFridgeRate,
			@JSONField(name = "waterHeaterCoverage") String waterHeaterRate,
			@JSONField(name = "washerCoverage") String washerRate,
			@JSONField(name = "televisionCoverage") String televisionRate,
			@JSONField(name = "electKitchenCoverage") String electKitchenRate) {
		this.totalRate = totalRate;
		this.normalAirCondRate = normalAirCondRate;
		this.highlAirCondRate = highlAirCondRate;
		this.normalFridgeRate = normalFridgeRate;
		this.highFridgeRate = highFridgeRate;
		this.waterHeaterRate = waterHeaterRate;
		this.washerRate = washerRate;
		this.televisionRate = televisionRate;
		this.electKitchenRate = electKitchenRate;
	}

	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}

	public String getNormalAirCondRate() {
		return normalAirCondRate;
	}

	public void setNormalAirCondRate(String normalAirCondRate) {
		this.normalAirCondRate = normalAirCondRate;
	}

	public String getHighlAirCondRate() {
		return highlAirCondRate;
	}

	public void setHighlAirCondRate(String highlAirCondRate) {
		this.highlAirCondRate = highlAirCondRate;
	}

	public String getNormalFridgeRate() {
		return normalFridgeRate;
	}

	public void setNormalFridgeRate(String normalFridgeRate) {
		this.normalFridgeRate = normalFridgeRate;
	}

	public String getHighFridgeRate() {
		return highFridgeRate;
	}

	public void setHighFridgeRate(String highFridgeRate) {
		this.highFridgeRate = highFridgeRate;
	}

	public String getWaterHeaterRate() {
		return waterHeaterRate;
	}

	public void setWaterHeaterRate(String waterHeaterRate) {
		this.waterHeaterRate = waterHeaterRate;
	}

	public String getWasherRate() {
		return washerRate;
	}

	public void setWasherRate(String washerRate) {
		this.washerRate = washerRate;
	}

	public String getTelevisionRate() {
		return televisionRate;
	}

	public void setTelevisionRate(String televisionRate) {
		this.televisionRate = televisionRate;
	}

	public String getElectKitchenRate() {
		return electKitchenRate;
	}

	public void setElectKitchenRate(String electKitchenRate) {
		this.electKitchenRate = electKitchenRate;
	}
}
