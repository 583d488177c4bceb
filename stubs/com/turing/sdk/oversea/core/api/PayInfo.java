/* Stand-in for the publisher SDK, which no registry serves: only what JWSdk calls and TSdkAPI reads. */
package com.turing.sdk.oversea.core.api;

public class PayInfo {
	private int pid;
	private int sid;
	private int level;
	private String roleId;
	private String roleName;
	private String channelMark;
	private String currency;
	private String productId;
	private String productName;
	private String cost;
	private String remark;

	public void setPid(int pid) { this.pid = pid; }
	public void setSid(int sid) { this.sid = sid; }
	public void setLevel(int level) { this.level = level; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setChannel_mark(String channelMark) { this.channelMark = channelMark; }
	public void setCurrency(String currency) { this.currency = currency; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setCost(String cost) { this.cost = cost; }
	public void setRemark(String remark) { this.remark = remark; }

	public String getProductId() { return productId; }
	public String getCost() { return cost; }
	public String getCurrency() { return currency; }
	public String getRemark() { return remark; }
}
