/*
 * Constants whose values equal their own names, so each JSON field is spelled exactly as its
 * constant. The tests fill all thirteen role keys to build a role for gameInfoUpdate and pay, and
 * use the last four keys to build an order for pay.
 */
package com.garvetix.api;

/**
 * Keys of the role and order JSON that the game hands to JWSdk.
 */
public class ParamKey {
	public static final String gameRoleID = "gameRoleID";
	public static final String gameRoleLevel = "gameRoleLevel";
	public static final String gameRoleName = "gameRoleName";
	public static final String serverID = "serverID";
	public static final String serverName = "serverName";
	public static final String roleCreateTime = "roleCreateTime";
	public static final String partyName = "partyName";
	public static final String vipLevel = "vipLevel";
	public static final String gameRoleBalance = "gameRoleBalance";
	public static final String fightValue = "fightValue";
	public static final String professionId = "professionId";
	public static final String professionName = "professionName";
	public static final String gameRoleGender = "gameRoleGender";
	/**
	 * The amount is a whole number as a string: the test's order amount 499 becomes the cost 4.99,
	 * while "4.99" makes pay throw NumberFormatException.
	 */
	public static final String amount = "amount";
	public static final String count = "count";
	public static final String goodsID = "goodsID";
	public static final String goodsName = "goodsName";
}
