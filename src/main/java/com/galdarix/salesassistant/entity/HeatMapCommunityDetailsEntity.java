/*
 * Groups the three parts of a community detail response: a subdistrict description, purchase
 * coverage and prospect counts. Fastjson builds it through the annotated constructor and builds
 * each nested object as that type's own class.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class HeatMapCommunityDetailsEntity {
	private HeatMapCommunitySubdistrictDesc subdistrictDesc;
	private HeatMapCommunityPurchaseInfo purchaseInfo;
	private HeatMapCommunityProspectInfo prospectInfo;
	
	/**
	 * Each parameter is matched by the key in its annotation, not by position, and here all three
	 * keys are the same as the field names.
	 */
	@JSONCreator
	public HeatMapCommunityDetailsEntity(@JSONField(name = "subdistrictDesc")HeatMapCommunitySubdistrictDesc subdistrictDesc, 
			@JSONField(name = "purchaseInfo")HeatMapCommunityPurchaseInfo purchaseInfo, 
			@JSONField(name = "prospectInfo")HeatMapCommunityProspectInfo prospectInfo){
		this.subdistrictDesc = subdistrictDesc;
		this.purchaseInfo = purchaseInfo;
		this.prospectInfo = prospectInfo;
	}

	public HeatMapCommunitySubdistrictDesc getSubdistrictDesc() {
		return subdistrictDesc;
	}

	public void setSubdistrictDesc(HeatMapCommunitySubdistrictDesc subdistrictDesc) {
		this.subdistrictDesc = subdistrictDesc;
	}

	public HeatMapCommunityPurchaseInfo getPurchaseInfo() {
		return purchaseInfo;
	}

	public void setPurchaseInfo(HeatMapCommunityPurchaseInfo purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
	}

	public HeatMapCommunityProspectInfo getProspectInfo() {
		return prospectInfo;
	}

	public void setProspectInfo(HeatMapCommunityProspectInfo prospectInfo) {
		this.prospectInfo = prospectInfo;
	}
}
