/*
 * JSON body for ApiStores.incrDownloadNum; both fields are ints, so an unset one is sent as 0.
 */
package com.valvovel.oceandaddy.player.domain;

public class IncrDownloadNumDto {

	/** 素材ID */
	private int materialId;


	/** 文件类型 */
	private int subFlag;


	public int getMaterialId() {
		return materialId;
	}

	public void setMaterialId(int materialId) {
		this.materialId = materialId;
	}


	public int getSubFlag() {
		return subFlag;
	}

	public void setSubFlag(int subFlag) {
		this.subFlag = subFlag;
	}
}
