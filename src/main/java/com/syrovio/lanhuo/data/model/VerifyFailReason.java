/*
 * A plain bean for a rejected verification: the rejection text, when it was added and the result,
 * all kept as unparsed strings.
 */
package com.syrovio.lanhuo.data.model;

public class VerifyFailReason {
	/** 驳回原因 */
	private String verifyContent;
	/** 添加时间 */
	private String addTime;
	/** 验证结果 */
	private String verifyStatus;

	public String getVerifyContent() {
		return verifyContent;
	}

	public void setVerifyContent(String verifyContent) {
		this.verifyContent = verifyContent;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

}
