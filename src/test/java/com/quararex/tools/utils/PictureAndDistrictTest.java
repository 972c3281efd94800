/*
 * Checks two utilities: PictureSelectorUtil, which chooses photos from groups of path and
 * blur-degree descriptors, and DistrictDb, which lists provinces, cities and districts from the
 * database shipped with the app. The group helper builds a descriptor group from alternating path
 * and degree arguments, and paths turns results into "path@degree" strings for comparison.
 */
package com.quararex.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.quararex.tools.ToolsTest;
import com.quararex.tools.entity.District;
import com.quararex.tools.utils.db.DistrictDb;
import com.quararex.tools.utils.photoFilter.PictureDescriptor;
import com.quararex.tools.utils.photoFilter.PictureSelectorUtil;
import com.quararex.tools.utils.photoFilter.PicturesDescriptor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PictureAndDistrictTest extends ToolsTest {

	/**
	 * Arguments alternate path and Double degree; an odd count fails with
	 * ArrayIndexOutOfBoundsException, and a degree given as a non-Double fails the cast.
	 */
	private static PicturesDescriptor group(Object... pathAndDegree) {
		List<PictureDescriptor> list = new ArrayList<>();
		for (int i = 0; i < pathAndDegree.length; i += 2) {
			list.add(new PictureDescriptor((String) pathAndDegree[i], (Double) pathAndDegree[i + 1]));
		}
		return new PicturesDescriptor(list);
	}

	private static List<String> paths(List<PictureDescriptor> pictures) {
		List<String> paths = new ArrayList<>();
		for (PictureDescriptor p : pictures) {
			paths.add(p.getPath() + "@" + p.getDegree());
		}
		return paths;
	}

	@Test
	public void picksTheMiddlePhotoOfEachActionAndTheSharpestOfAll() {
		List<PictureDescriptor> picked = PictureSelectorUtil.extractPictures(List.of(
				group("a.jpg", 0.5, "b.jpg", 0.3, "c.jpg", 0.6),
				group("d.jpg", 0.2, "e.jpg", 0.4, "f.jpg", 0.9, "g.jpg", 0.7)), 1);
		// From each group the item at index size/2 is taken, b in a group of three (3/2 = 1) and f
		// in a group of four (4/2 = 2), and then the lowest degree overall, d at 0.2.
		assertEquals(List.of("b.jpg@0.3", "f.jpg@0.9", "d.jpg@0.2"), paths(picked));
		// all blurred past 1.0: the extra one stays empty
		assertEquals(List.of("x.jpg@1.5", "null@1.0"), paths(PictureSelectorUtil.extractPictures(List.of(group("x.jpg", 1.5)), 1)));
		// An empty list of groups gives null, not an empty list.
		assertNull(PictureSelectorUtil.extractPictures(new ArrayList<>(), 1));
		// A group with no pictures is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> PictureSelectorUtil.extractPictures(List.of(group()), 1));
	}

	private static List<String> names(List<District> districts) {
		List<String> names = new ArrayList<>();
		for (District d : districts) {
			names.add(d.getDISTRICT_NAME());
		}
		return names;
	}

	@Test
	public void provincesCitiesAndDistrictsComeFromTheShippedDatabase() {
		// Opened with the application context.
		DistrictDb db = DistrictDb.getDBLocUtils(RuntimeEnvironment.getApplication());
		// Provinces come back in this order, which the assertion fixes.
		assertEquals(List.of("北京市", "广东省", "重庆市", "四川省"), names(db.getProvince()));
		int sichuan = db.getIdForName("四川省");
		// getProvinceForParentID lists the children of any id: the cities of a province here, the
		// districts of a city below.
		assertEquals(List.of("成都市", "绵阳市"), names(db.getProvinceForParentID(sichuan)));
		assertEquals(List.of("锦江区", "青羊区", "武侯区"), names(db.getProvinceForParentID(db.getIdForName("成都市"))));
		// An unknown name gives 0 rather than an exception.
		assertEquals(0, db.getIdForName("火星"));
	}
}
