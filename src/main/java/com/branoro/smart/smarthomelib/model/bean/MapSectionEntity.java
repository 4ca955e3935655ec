/*
 * Row type for a SectionEntity list: the two-argument constructor makes a header row with its
 * title, and the one-argument constructor makes a data row holding one scene map.
 */
package com.branoro.smart.smarthomelib.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.HashMap;

/**
 * A row of a sectioned list: a header with its title, or one scene map.
 */
public class MapSectionEntity extends SectionEntity<HashMap<String, Object>> {

    public MapSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MapSectionEntity(HashMap<String, Object> map) {
        super(map);
    }
}
