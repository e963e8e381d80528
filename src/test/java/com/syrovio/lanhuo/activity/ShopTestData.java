/*
 * Builds the seed the shop tests start from: one user with PHONE and PASSWORD, one store row owned
 * by that user with its status, open, settings and icon flags set to 1, and one picture row for
 * the avatar file under the upload path.
 */
package com.syrovio.lanhuo.activity;

import com.syrovio.lanhuo.Seed;

/** The shop the My shop and shop settings tests work on: user 1's approved, set-up store 1 in Beijing. */
final class ShopTestData {
	/**
	 * Tests log in with these, and the seeded store's linkman_phone repeats the same number.
	 */
	static final String PHONE = "13800000001";
	static final String PASSWORD = "123456";

	private ShopTestData() {
	}

	static Seed seed() {
		return Seed.empty().user(1, PHONE, PASSWORD)
				.add("stores", "{\"sid\":1,\"uid\":1,\"storename\":\"蓝火便利店\",\"status\":1,\"isopen\":1,"
						+ "\"issetting\":1,\"isseticon\":1,\"avatar\":\"1.png\",\"avatar_large\":\"1.png\","
						+ "\"opentime\":\"08:00\",\"closetime\":\"22:00\",\"deliveryscope\":3000,\"deliveryfee\":5,"
						+ "\"minfreedelivery\":30,\"provincecode\":110000,\"citycode\":110100,\"countycode\":110105,"
						+ "\"longitude\":116.48,\"latitude\":39.92,\"linkman\":\"张三\",\"linkman_phone\":\"13800000001\","
						+ "\"servicephone\":\"01065000000\",\"address\":\"朝阳路1号\",\"shopnotice\":\"满30免运费\"}")
				.add("pictures", "{\"path\":\"/upload/store/avatar/1.png\",\"width\":32,\"height\":32,"
						+ "\"color\":\"#3f8ee8\"}");
	}
}
