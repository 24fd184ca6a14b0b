/*
 * Holds one subdistrict entry for a heat map: an id and name, a coordinate pair as text, a person
 * count, a prospect user count and a total coverage value. Fastjson creates it through the
 * annotated constructor, matching each parameter by its JSON key, and it can also go through Java
 * serialization.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HeatMapCommunityEntity implements Serializable{
	
	/**
	 * A fixed serial version keeps serialized instances readable after compatible changes to the
	 * class; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = -8675900350119463760L;
	
	/**
	 * The id and both counts are ints, while the coordinates and coverage stay strings, so only
	 * the ints are converted during parsing.
	 */
	private int subdistrictId;
	private String subdistrictName;
	private String longitude;
	private String latitude;
	private int personNumber;
	private int prospectUserCount;
	private String totalCoverage;
	

	/**
	 * The parameter order here is longitude then latitude, the reverse of CommunityEntity's
	 * constructor. Binding goes by annotation name, so position only matters for direct calls.
	 */
	@JSONCreator
	public HeatMapCommunityEntity(@JSONField(name = "subdistrictId")int subdistrictId,
								  @JSONField(name = "subdistrictName")String subdistrictName,
								  @JSONField(name = "longitude")String longitude,
								  @JSONField(name = "latitude")String latitude,
								  @JSONField(name = "personNumber")int personNumber,
								  @JSONField(name = "prospectUserCount")int prospectUserCount,
								  @JSONField(name = "totalCoverage")String totalCoverage){
		this.subdistrictId = subdistrictId;
		this.subdistrictName = subdistrictName;
		this.longitude = longitude;
		this.latitude = latitude;
		this.personNumber = personNumber;
		this.prospectUserCount = prospectUserCount;
		this.totalCoverage = totalCoverage;
	}

	public int getSubdistrictId() {
		return subdistrictId;
	}

	public void setSubdistrictId(int subdistrictId) {
		this.subdistrictId = subdistrictId;
	}

	public String getSubdistrictName() {
		return subdistrictName;
	}

	public void setSubdistrictName(String subdistrictName) {
		this.subdistrictName = subdistrictName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public int getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(int personNumber) {
		this.personNumber = personNumber;
	}

	public int getProspectUserCount() {
		return prospectUserCount;
	}

	public void setProspectUserCount(int prospectUserCount) {
		this.prospectUserCount = prospectUserCount;
	}

	public String getTotalCoverage() {
		return totalCoverage;
	}

	public void setTotalCoverage(String totalCoverage) {
		this.totalCoverage = totalCoverage;
	}

}
