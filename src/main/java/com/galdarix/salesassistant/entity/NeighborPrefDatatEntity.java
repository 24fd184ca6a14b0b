/*
 * Pairs a model string with a list of NeighborPrefListEntity items read from the JSON key hobby.
 * Fastjson builds it through the annotated constructor.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NeighborPrefDatatEntity {

    private String model;
    private List<NeighborPrefListEntity> hobby;


    @JSONCreator
    public NeighborPrefDatatEntity(@JSONField(name = "model") String model,
                                   @JSONField(name = "hobby") List<NeighborPrefListEntity> hobby){
        this.model = model;
        this.hobby = hobby;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object too.
     */
    public List<NeighborPrefListEntity> getHobby() {
        return hobby;
    }

    public void setHobby(List<NeighborPrefListEntity> hobby) {
        this.hobby = hobby;
    }
}
