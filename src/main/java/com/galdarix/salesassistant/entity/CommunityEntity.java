/*
 * Holds one community's figures as read from JSON: a name, a house price and count, coverage
 * rates, potential-user counts and a coordinate pair. Fastjson builds it through the annotated
 * constructor, and the setters let callers change any field afterwards. Every value is kept as the
 * raw string, so callers must parse numbers themselves.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java serialization, and every field is a String, so
 * no field blocks that.
 */
public class CommunityEntity implements Serializable{
	
    /**
     * The field order here differs from the constructor's parameter order, so match by name, not
     * by position, when adding or moving a field.
     */
    private String communityName;
    private String housePrice;
    private String houseNum;
	/**
	 * The three coverage rates are strings and no format is enforced here, so any unit or percent
	 * sign comes through unchanged from the JSON.
	 */
	private String airconditionCoverageRate;
	private String refrigeratorCoverageRate;
	private String totalCoverageRate;
	/**
	 * Coordinates are stored as text, so convert them to numbers before any arithmetic; a
	 * non-numeric JSON value only fails at that conversion.
	 */
	private String latitude;
	private String longitude;
	private String refrigeratorPotentialUser;
	private String colorTVPotentialUser;
	private String wholePotentialUser;

  
    /**
     * Fastjson calls this constructor and fills each parameter from the JSON key named in its
     * annotation, so the keys must match the server's names exactly. Latitude and longitude come
     * last here, although they are declared before the potential-user fields. The class has no
     * no-argument constructor, so this is the only way to create an instance.
     */
    @JSONCreator
    public CommunityEntity(@JSONField(name = "communityName") String communityName,
                           @JSONField(name = "housePrice") String housePrice,
                           @JSONField(name = "houseNum") String houseNum,
                           @JSONField(name = "airconditionCoverageRate") String airconditionCoverageRate,
                           @JSONField(name = "refrigeratorCoverageRate") String refrigeratorCoverageRate,
                           @JSONField(name = "totalCoverageRate") String totalCoverageRate,
                           @JSONField(name = "refrigeratorPotentialUser") String refrigeratorPotentialUser,
                           @JSONField(name = "colorTVPotentialUser") String colorTVPotentialUser,
                           @JSONField(name = "wholePotentialUser") String wholePotentialUser,
                           @JSONField(name = "latitude") String latitude,
                           @JSONField(name = "longitude") String longitude){
        this.communityName = communityName;
        this.housePrice = housePrice;
        this.houseNum = houseNum;
        this.airconditionCoverageRate = airconditionCoverageRate;
        this.refrigeratorCoverageRate = refrigeratorCoverageRate;
        this.totalCoverageRate = totalCoverageRate;
        this.refrigeratorPotentialUser = refrigeratorPotentialUser;
        this.colorTVPotentialUser = colorTVPotentialUser;
        this.wholePotentialUser = wholePotentialUser;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getHousePrice() {
		return housePrice;
	}
	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}
	public String getHouseNum() {
		return houseNum;
	}
	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}
	public String getAirconditionCoverageRate() {
		return airconditionCoverageRate;
	}
	public void setAirconditionCoverageRate(String airconditionCoverageRate) {
		this.airconditionCoverageRate = airconditionCoverageRate;
	}
	public String getRefrigeratorCoverageRate() {
		return refrigeratorCoverageRate;
	}
	public void setRefrigeratorCoverageRate(String refrigeratorCoverageRate) {
		this.refrigeratorCoverageRate = refrigeratorCoverageRate;
	}
	public String getTotalCoverageRate() {
		return totalCoverageRate;
	}
	public void setTotalCoverageRate(String totalCoverageRate) {
		this.totalCoverageRate = totalCoverageRate;
	}
	public String getRefrigeratorPotentialUser() {
		return refrigeratorPotentialUser;
	}
	public void setRefrigeratorPotentialUser(String refrigeratorPotentialUser) {
		this.refrigeratorPotentialUser = refrigeratorPotentialUser;
	}
	public String getColorTVPotentialUser() {
		return colorTVPotentialUser;
	}
	public void setColorTVPotentialUser(String colorTVPotentialUser) {
		this.colorTVPotentialUser = colorTVPotentialUser;
	}
	public String getWholePotentialUser() {
		return wholePotentialUser;
	}
	public void setWholePotentialUser(String wholePotentialUser) {
		this.wholePotentialUser = wholePotentialUser;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
}
