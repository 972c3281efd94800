/*
 * Applies a server list of province and city changes to the local location database through
 * DBLocUtils, then stores the support time. Each entry can affect a province row and a city row.
 * provinceOperate and cityOperate are parsed from strings, with empty meaning 0. A value of 1
 * means insert or update, 2 means update only if the row exists, and anything else does nothing.
 * After both steps, the entry's areaParent and a Y/N/null flag made from its province support
 * state are passed to updateProvinceData.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.UpdateDBLocEntity;
import com.quararex.tools.utils.LogUtils;

import java.util.List;

/**
 * 更新本地数据库的helper
 */
public class UpdateDBLocUtils {

    /**
     * Used as the operate value when the server sends none; it parses to 0, so that table is
     * skipped for the entry.
     */
    private static final String FLAG_UNSUPPORT = "0";
    private static final String FLAG_ALL_SUPPORT = "1";
    private static final boolean IS_NOT_SPECIAL = false;
    private static final boolean IS_SPECIAL = true;
    private DBLocUtils utils;
    private static final String TAG = UpdateDBLocUtils.class.getSimpleName();

    public UpdateDBLocUtils(Context context){
        utils = DBLocUtils.getDBLocUtils(context);
    }

    /**
     * 更新本地数据库(包括省市表)
     *
     * @param entitys 返回的实体
     * @param supportTime 支持时间
     */
    public boolean updateDBData(List<UpdateDBLocEntity> entitys,String supportTime) {
        for (UpdateDBLocEntity entity : entitys) {
            String proId;
            // An entry with a parent is a city, so its province id is the parent. Otherwise the
            // entry is the province itself, and its own id is used.
            if (!TextUtils.isEmpty(entity.getAreaParent())){// 说明这是城市(因为城市的areaparent有值)
                proId = entity.getAreaParent();
            }else {
                proId = entity.getAreaId();
            }

            if (com.quararex.tools.utils.StringUtils.isEmpty(entity.getProvinceOperate())){
                entity.setProvinceOperate(FLAG_UNSUPPORT);
            }

            if (com.quararex.tools.utils.StringUtils.isEmpty(entity.getCityOperate())){
                entity.setCityOperate(FLAG_UNSUPPORT);
            }


            // A value that is not a number throws NumberFormatException out of the loop. Entries
            // before it stay applied, and the support time is not saved.
            int provinceOperate = Integer.parseInt(entity.getProvinceOperate()); // 省的操作标识符
            int cityOperate = Integer.parseInt(entity.getCityOperate()); // 城市的操作标识符

            //省
            if (provinceOperate == 1) { //添加
                // With 1, an existing province is updated instead of inserted, so sending the same
                // entry twice acts as an upsert.
                if (!utils.isContainProId(proId)){//如果不存在的话则直接插入
                    if (utils.insertPro(makeCityEntity(entity))){
                        LogUtils.e(TAG,"插入数据成功");
                    }else {
                        LogUtils.e(TAG,"插入数据失败"+entity.toString());

                    }

                }else {
                    if (utils.updatePro(makeCityEntity(entity))){
                        LogUtils.e(TAG,"跟新数据成功");
                    }else {
                        LogUtils.e(TAG,"跟新数据失败"+entity.toString());
                    }
                }
            } else if (provinceOperate == 2) {//更新

                // With 2, a province that is not present is skipped rather than inserted.
                if (utils.isContainProId(proId)) {
                    if (utils.updatePro(makeCityEntity(entity))){
                        LogUtils.e(TAG,"跟新省成功"+entity.toString());
                    }else {
                        LogUtils.e(TAG,"跟新省失败"+entity.toString());
                    }
                }
            }

            //城市
            String areaId = entity.getAreaId();
            if (cityOperate == 1) { //添加
                // The lookup uses both the area id and the province id, so the same area id under
                // another province counts as absent.
                if (!utils.isContainAreaId(areaId,proId)) {//防止有相同的数据
                    if (insertCityData(entity)){
                        LogUtils.e(TAG, "插入城市成功"+entity.toString());
                    }else{
                        LogUtils.e(TAG, "插入城市失败"+entity.toString());
                    }

                }else {
                    if (updateCityData(entity)){
                        LogUtils.e(TAG, "更新城市成功");
                    }else{
                        LogUtils.e(TAG, "更新城市失败"+entity.toString());
                    }
                }
            } else if (cityOperate == 2) {//更新
                if (utils.isContainAreaId(areaId,proId)){//如果该城市存在
                    if (updateCityData(entity)){
                        LogUtils.e(TAG, "更新城市成功");
                    }else{
                        LogUtils.e(TAG, "更新城市失败");
                    }
                }
            }
            // Runs for every entry, including province entries whose areaParent is empty; the
            // returned value is not used.
            if (changeProvinceState(entity.getAreaParent(),changeSupportStateToFlag(entity.getProvinceIsSupport()))){}
        }
        // The result reflects only saving the support time; the per-entry writes are only logged.
        return updateSupportTime(supportTime);
    }

    /**
     * "1" becomes "Y", "0" becomes "N", and anything else, including null, becomes null.
     */
    private String changeSupportStateToFlag(String parentSupportState) {
        return "1".equals(parentSupportState) ? "Y" : "0".equals(parentSupportState)
                ? "N" : null;
    }

    /**
     * 判断该省是否全部支持
     *
     * @param areaParent 省Id
     * @return
     */
    @Deprecated
    private boolean isAllSupport(String areaParent) {
        return utils.isAllCitySupport(areaParent);
    }

    /**
     * 更新省的状态
     *
     * @param areaParent 省ID
     * @param partSupport 部分支持
     * @return
     */
    private boolean changeProvinceState(String areaParent, String partSupport) {
        return utils.updateProvinceData(areaParent, partSupport);
    }

    /**
     * 更新城市数据
     * @param entity
     */
    private boolean updateCityData(UpdateDBLocEntity entity) {
        // The existing row is found by the entry's area id together with its parent id.
        return utils.updateCity(entity.getAreaId(),entity.getAreaParent(), makeCityEntity(entity));
    }

    /**
     * 删除城市数据
     * @param entity
     */
    private boolean deleteCityData(UpdateDBLocEntity entity) {
        return utils.deleteCity(entity.getAreaId());
    }

    /**
     * 插入城市数据
     * @param entity
     */
    private boolean insertCityData(UpdateDBLocEntity entity) {
        return utils.insertCity(makeCityEntity(entity));
    }


    /**
     * 生成城市实体
     * @param entity
     * @return
     */
    private LocCity makeCityEntity(UpdateDBLocEntity entity) {
        // The same LocCity shape serves both province and city rows; provId falls back to the
        // entry's own id when it has no parent.
        LocCity city = new LocCity();
        city.setCityId(entity.getAreaId());
        city.setCityName(entity.getAreaName());
        if (TextUtils.isEmpty(entity.getAreaParent())) {
            city.setProvId(entity.getAreaId());
        } else {
            city.setProvId(entity.getAreaParent());
        }
        city.setIsSupport(entity.getCityIsSupport());
        city.setProIsSupport(entity.getProvinceIsSupport());
        city.setProvName(entity.getAreaParentName());
        city.setProOrder(entity.getProvinceOrder());
        city.setCityOrder(entity.getCityOrder());
        // Names ending in "本级" are marked special; all others are not.
        if (entity.getAreaName().endsWith("本级")){
            city.setSpecial(true);
        }else {
            city.setSpecial(false);
        }
        return city;
    }



    /**
     * Public, so the support time can also be saved without applying any entries.
     */
    public boolean updateSupportTime(String supportTime){
        LogUtils.e(TAG, "返回的时间是=====>" + supportTime);
        return utils.updateSupportTime(supportTime);
    }



}
