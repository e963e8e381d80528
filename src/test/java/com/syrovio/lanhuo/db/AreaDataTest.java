/*
 * Runs DBUtil's area queries under Robolectric against the area data shipped in assets. It checks
 * the province list, checks that every province has cities and every city has counties, and looks
 * up single codes, expecting null for codes that are not in the data.
 */
package com.syrovio.lanhuo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.syrovio.lanhuo.data.model.AreaCity;
import com.syrovio.lanhuo.data.model.AreaProvince;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DBUtil's area queries on the area data shipped in assets (the pickers' province/city/county wheels). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaDataTest {

	/**
	 * Robolectric's application context, which DBUtil is given for each query.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void pickerLevelsAreFilledWithGbCodes() {
		List<AreaProvince> provinces = DBUtil.queryAreaProvince(context);
		// The shipped data holds four provinces, and 北京市 with code 110000 comes first.
		assertEquals(4, provinces.size());
		assertEquals(110000, provinces.get(0).getProvincecode());
		assertEquals("北京市", provinces.get(0).getProvincename());
		// every province has cities and every city has counties, as the wheels take get(0) at each level
		for (AreaProvince province : provinces) {
			List<AreaCity> cities = DBUtil.queryAreaCityByProvincecode(context, province.getProvincecode());
			assertFalse(province.getProvincename(), cities.isEmpty());
			for (AreaCity city : cities) {
				assertFalse(city.getCityname(), DBUtil.queryAreaCountyByCitycode(context, city.getCitycode()).isEmpty());
			}
		}
		// Index 1 of Guangdong's cities is 深圳市, so the list order comes from the data and is
		// checked too.
		assertEquals("深圳市", DBUtil.queryAreaCityByProvincecode(context, 440000).get(1).getCityname());
	}

	@Test
	public void savedCodesResolveToNamesAndUnknownCodesToNull() {
		assertEquals("广东省", DBUtil.findAreaProvinceByProvinceCode(context, 440000).getProvincename());
		assertEquals("深圳市", DBUtil.findAreaCityByCityCode(context, 440300).getCityname());
		assertEquals("南山区", DBUtil.findAreaCountyByCountyCode(context, 440305).getCountyname());
		// Codes absent from the data give null rather than an exception, at both the province and
		// the county level.
		assertNull(DBUtil.findAreaProvinceByProvinceCode(context, 990000));
		assertNull(DBUtil.findAreaCountyByCountyCode(context, 440399));
	}
}
