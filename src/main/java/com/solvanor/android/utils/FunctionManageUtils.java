/*
 * Turns comma-separated function-ID strings into lists of HomeGridEntity for the home grid. Each
 * entity is tagged with a show type (0, 2, or 1/3 by selection) and given an icon and label by
 * getImageAndDesc. getImgIdList maps an ID string to bare drawable IDs through the separate
 * getImageId table, and isContains tests whether one ID is in such a string. The public methods
 * share no state, and each call builds a new list.
 */
package com.solvanor.android.utils;

import com.drarazo.R;
import com.solvanor.android.entity.HomeGridEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示功能列表的工具类(Fragment)
 * 
 */
public class FunctionManageUtils
{
	/**
	 * 解析功能ID串，生成显示类型为0的首页功能列表，无法解析的ID被跳过
	 * 
	 * @param idStr 以逗号分隔的ID串,例如:1,2,3,4,5,7
	 * @return 功能列表
	 */
	public static List<HomeGridEntity> getMainfranmentFunction(String idStr)
	{
		List<HomeGridEntity> list = new ArrayList<HomeGridEntity>();
		// split drops trailing empty tokens, so "1,2," gives ["1","2"]. An empty idStr gives [""],
		// which fails to parse, so the list comes back empty.
		String[] idArray = idStr.split(",");
		if (idArray != null && idArray.length > 0)
		{
			for (int i = 0; i < idArray.length; i++)
			{
				HomeGridEntity entity = new HomeGridEntity();
				try
				{
					// Tokens are parsed as they are, so " 3" or "a" throw, and the continue skips
					// them without adding an entity; for example, "1,a,7" yields two entities.
					int btnId = Integer.parseInt(idArray[i]);
					entity.setBtnId(btnId);
				}
				catch (Exception e)
				{
					continue;
				}
				entity.setShowType(0);
				// getImageAndDesc fills the same entity in place and returns it.
				entity = getImageAndDesc(entity);
				list.add(entity);
			}
		}
		return list;
	}
	/**
	 * 解析功能ID串，生成显示类型为2的首页功能列表，无法解析的ID被跳过
	 * @param checkedArray 以逗号分隔的ID串
	 * @return 功能列表
	 */
	public static List<HomeGridEntity> getMainfranmentFunctionCheck(String checkedArray)
	{
		List<HomeGridEntity> list = new ArrayList<HomeGridEntity>();
		String[] checkedArrays = checkedArray.split(",");
		if (checkedArrays != null && checkedArrays.length > 0)
		{
			for (int i = 0; i < checkedArrays.length; i++)
			{
				HomeGridEntity entity = new HomeGridEntity();
				try
				{
					// This uses the same skip-on-parse-failure rule as the single-string overload;
					// only the show type differs.
					int btnId = Integer.parseInt(checkedArrays[i]);
					entity.setBtnId(btnId);
				}
				catch (Exception e)
				{
					continue;
				}
				entity.setShowType(2);
				entity = getImageAndDesc(entity);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * 生成首页各个功能的列表，包含在checkedArray中的显示类型为3，其余为1
	 * 
	 * @param checkedArray 已选中的功能ID串
	 * @param totalArray 首页各个功能的ID串
	 * @return 功能列表
	 */
	public static List<HomeGridEntity> getMainfranmentFunction(String checkedArray,
			String totalArray)
	{
		List<HomeGridEntity> list = new ArrayList<HomeGridEntity>();
		String[] totalArrays = totalArray.split(",");
		if (totalArrays != null && totalArrays.length > 0)
		{
			for (int i = 0; i < totalArrays.length; i++)
			{
				HomeGridEntity entity = new HomeGridEntity();
				// Wrapping both sides in commas makes the match whole-token. With checkedArray
				// "1,12", ID "2" tests ",1,12,".contains(",2,") and is false, while ID "12" is
				// true.
				if (("," + checkedArray + ",").contains("," + totalArrays[i] + ","))
				{
					entity.setShowType(3);
				}
				else
				{
					entity.setShowType(1);
				}
				// This parse has no catch, so a non-numeric token in totalArray throws
				// NumberFormatException out of the method. The show type has already been set on
				// the discarded entity by then.
				int btnId = Integer.parseInt(totalArrays[i]);
				entity.setBtnId(btnId);
				entity = getImageAndDesc(entity);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * 根据功能id设置图标和对应的描述
	 * 
	 * @param entity
	 * @return 设置后的entity
	 */
	private static HomeGridEntity getImageAndDesc(HomeGridEntity entity)
	{
		int btnId = entity.getBtnId();
		// IDs without a case, such as 4, 13 or 14, fall to default, and the entity keeps whatever
		// drawable and description it had. IDs 1 and 15, and 5 and 16, carry the same description
		// with different drawables.
		switch (btnId)
		{
			case 0:
				entity.setDrawableId(R.drawable.home_icon_gd);
				entity.setImgDesc("更多功能");
				break;
			case 1:
				entity.setDrawableId(R.drawable.homeicon_sbrz);
				entity.setImgDesc("社保认证");
				break;
			case 2:
				entity.setDrawableId(R.drawable.homeicon_sbcx);
				entity.setImgDesc("社保查询");
				break;
			case 3:
				entity.setDrawableId(R.drawable.homeicon_cqhl);
				entity.setImgDesc("健康护理");
				break;
			case 5:
				entity.setDrawableId(R.drawable.homeicon_jktj);
				entity.setImgDesc("健康体检");
				break;
			case 6:
				entity.setDrawableId(R.drawable.homeicon_dycs);
				entity.setImgDesc("退休金测算");
				break;
			case 7:
				entity.setDrawableId(R.drawable.homeicon_lrpz);
				entity.setImgDesc("就医陪诊");
				break;
			case 8:
				entity.setDrawableId(R.drawable.homeicon_sq);
				entity.setImgDesc("长期护理");
				break;
			case 9:
				entity.setDrawableId(R.drawable.homeicon_zx);
				entity.setImgDesc("养老资讯");
				break;
			case 10:
				entity.setDrawableId(R.drawable.home_icon_sbff);
				entity.setImgDesc("社保服务");
				break;
			case 11:
				entity.setDrawableId(R.drawable.home_icon_znjj);
				entity.setImgDesc("智能家居");
				break;
			case 12:
				entity.setDrawableId(R.drawable.home_icon_jksh);
				entity.setImgDesc("健康生活");
				break;
			case 15:
				entity.setDrawableId(R.drawable.home_sbrz);
				entity.setImgDesc("社保认证");
				break;
				
			case 16:
				entity.setDrawableId(R.drawable.home_jktj);
				entity.setImgDesc("健康体检");
				break;
			case 17:
				entity.setDrawableId(R.drawable.home_txjcs);
				entity.setImgDesc("算养老金");
				break;
			case 18:
				entity.setDrawableId(R.drawable.home_yxds);
				entity.setImgDesc("精选商城");
				break;
			default:
				break;
		}
		return entity;
	}

	/**
	 * This table is separate from getImageAndDesc: it has a case for 4, none for 15 to 18, and
	 * different drawables for 10 to 12. Unmatched IDs return 0.
	 */
	private static int getImageId(int btnId)
	{
		int imgid = 0;
		switch (btnId)
		{
			case 0:
				imgid = R.drawable.home_icon_gd;
				break;
			case 1:
				imgid = R.drawable.homeicon_sbrz;
				break;
			case 2:
				imgid = R.drawable.homeicon_sbcx;
				break;
			case 3:
				imgid = R.drawable.homeicon_cqhl;
				break;
			case 4:
				imgid = R.drawable.homeicon_yyhl;
				break;
			case 5:
				imgid = R.drawable.homeicon_jktj;
				break;
			case 6:
				imgid = R.drawable.homeicon_dycs;
				break;
			case 7:
				imgid = R.drawable.homeicon_lrpz;
				break;
			case 8:
				imgid = R.drawable.homeicon_sq;
				break;
			case 9:
				imgid = R.drawable.homeicon_zx;
				break;
			case 10:
				imgid = R.drawable.home_icon_ggff;
				break;
			case 11:
				imgid = R.drawable.home_icon_shyl;
				break;
			case 12:
				imgid = R.drawable.home_icon_jkhl;
				break;
			default:
				break;
		}
		return imgid;
	}

	public static List<Integer> getImgIdList(String idStr)
	{
		List<Integer> list = new ArrayList<Integer>();
		String[] idArray = idStr.split(",");
		if (idArray != null && idArray.length > 0)
		{
			for (int i = 0; i < idArray.length; i++)
			{
				try
				{
					// Only tokens that fail to parse are skipped. A numeric ID with no case still
					// adds 0, so "1,99,x" gives [homeicon_sbrz, 0].
					int btnId = Integer.parseInt(idArray[i]);
					list.add(getImageId(btnId));
				}
				catch (Exception e)
				{
				}
			}
		}
		return list;
	}

	/**
	 * 判断 strId 是否包含在 idStr 中
	 * 
	 * @param idStr
	 * @param strId
	 * @return 包含时返回true
	 */
	public static boolean isContains(String idStr, String strId)
	{
		// This uses the same comma wrapping as the two-string builder, so isContains("1,12", "2")
		// is false and isContains("1,12", "12") is true.
		return ("," + idStr + ",").contains("," + strId + ",");
	}

}
