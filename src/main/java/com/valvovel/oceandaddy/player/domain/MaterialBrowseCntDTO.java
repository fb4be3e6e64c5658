/*
 * Material id and file type pair held as boxed Integers, so either may be null, and Gson omits
 * null fields by default when serializing.
 */
package com.valvovel.oceandaddy.player.domain;

public class MaterialBrowseCntDTO {

	/** 素材ID */
	private Integer materialId;


	/** 文件类型 */
	private Integer subFlag;


	public Integer getMaterialId() {
		return materialId;
	}

	public void setMaterialId(Integer materialId) {
		this.materialId = materialId;
	}


	public Integer getSubFlag() {
		return subFlag;
	}

	public void setSubFlag(Integer subFlag) {
		this.subFlag = subFlag;
	}
}
