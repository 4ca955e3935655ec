/*
 * Serializable wrapper around a list of IrData, with a getter and setter over the same public
 * field.
 */
package com.seldeno.app.data;

import java.util.List;

/** 红外码列表 */
public class IrDataList implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public List<IrData> irDataList;

	public List<IrData> getIrDataList() {
		return irDataList;
	}

	public void setIrDataList(List<IrData> irDataList) {
		this.irDataList = irDataList;
	}
}
