/*
 * Static hooks for game analytics: account details, levels, rewards, item purchase and use,
 * missions, charge requests and successes, and custom events. Every method here has an empty body,
 * so calls return at once and the static fields keep their starting values.
 */
package com.vellezo.td;

import android.app.Activity;

public class TD {
	private static Activity context;
	// 渠道
	public static String partnerId = "";
	private static String orderId = "";

	public static void setUserInfo(String accountId, String gameServer,
			String accountName, String accountType, String isDeviceAsUser, String level,
			String age, String gender) {

	}

	public static void setLevel(String accountStr, String level) {
	}

	public static void onReward(String virtualCurrencyAmountStr, String reason) {
	}

	public static void onItemPurchase(String item, String itemNumber,
			String priceInVirtualCurrencyStr) {
	}

	public static void onItemUse(String item, String itemNumber) {
	}

	public static void onMissionBegin(String missionId) {
	}

	public static void onMissionEnd(String missionId, String cause,
			String type) {
	}

	/**
	 * The partnerId argument is not copied into the static partnerId field, which stays empty.
	 */
	public static void init(Activity context, String appId, String partnerId) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	/**
	 * Amounts arrive as strings, and the orderId argument is not stored in the static orderId
	 * field.
	 */
	public static void onChargeRequest(String orderId, String iapId,
			String currencyAmountStr, String currencyType, String virtualCurrencyAmountStr, String paymentType) {
	}

	public static void onChargeSuccess() {

	}

	public static void TDGAOnEvent(String eventId, String eventKey, String eventValue) {
	}
}
