/*
 * A plain bean holding a single int identity-check status, which reads 0 until set.
 */
package com.syrovio.lanhuo.data.model;

public class UserInfoSecurity {
	/** 用户身份验证状态 */
	private int idcardIsCheck;

	public int getIdcardIsCheck() {
		return idcardIsCheck;
	}

	public void setIdcardIsCheck(int idcardIsCheck) {
		this.idcardIsCheck = idcardIsCheck;
	}

}
