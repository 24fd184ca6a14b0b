/*
 * Immutable value that fastjson parses through the annotated constructor, holding a preference
 * type and its share.
 */
package com.galdarix.salesassistant.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One preference of the neighbours: a type and its share as a fraction in text, e.g. "0.1234".
 */
public class NeighborPrefListEntity {

    private String type;
    /**
     * Kept as text and never converted here, so callers parse it themselves; for example "0.25" is
     * a quarter.
     */
    private String scale;

    @JSONCreator
    public NeighborPrefListEntity(@JSONField(name = "type") String type,
                                  @JSONField(name = "scale") String scale) {
        this.type = type;
        this.scale = scale;
    }

    public String getType() {
        return type;
    }

    public String getScale() {
        return scale;
    }
}
