/*
 * Lets the user pick a three-level district from the DistrictDb tables using three chained
 * WheelViews in a bottom dialog. The first wheel lists provinces, and its selection is turned into
 * an id by name to load the second wheel's children. The second wheel's selection, by position,
 * loads the third, and the third's selection, by position, sets locationId. address2List and
 * address3List hold the rows behind the wheels' current data, so position lookups depend on the
 * latest refresh. On done the Callback gets the three names joined together and the locationId.
 */
package com.quararex.health.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.quararex.health.R;
import com.quararex.tools.entity.District;
import com.quararex.tools.utils.db.DistrictDb;
import com.pl.wheelview.WheelView;
import com.pl.wheelview.WheelView.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择对话框
 */
public class DistrictDialog implements OnClickListener {
    private Dialog mDialog = null;
    private Activity mActivity = null;
    private int locationId;
    private ArrayList<String> list1 = new ArrayList<>();
    private ArrayList<String> list2 = new ArrayList<>();
    private ArrayList<String> list3 = new ArrayList<>();
    private WheelView address1, address2, address3;
    private Button done, cancel;
    private Callback callback;

    /**
     * Obtained once in the constructor and used for every level's query.
     */
    private DistrictDb db;
    private List<District> address2List, address3List;
    private Handler handler = new Handler();
    private boolean address1End = false;
    private boolean address2End = false;

    public DistrictDialog(Activity act, Callback callback) {
        this.mActivity = act;
        this.callback = callback;
        db = DistrictDb.getDBLocUtils(mActivity);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.done) { //设定
            // Names are joined with no separator, so the picks A, B and C give ABC. locationId is
            // still 0 if the third wheel has never reported a selection.
            callback.setStr(address1.getSelectedText() + address2.getSelectedText() + address3.getSelectedText());
            callback.setLocationId(locationId);
            mDialog.dismiss();
        } else if (viewId == R.id.cancel) { //取消
            this.mDialog.dismiss();
        }
    }

    public void popSelectDialog() {
        setDialog();
        this.mDialog.show();
    }

    public void setDialog() {
        if (mDialog == null) {
            this.mDialog = new Dialog(this.mActivity, R.style.MyDialog);
            this.mDialog.setContentView(R.layout.dialog_district);
            this.mDialog.setCanceledOnTouchOutside(true);

            Window window = this.mDialog.getWindow();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);

            done = (Button) this.mDialog.findViewById(R.id.done);
            cancel = (Button) this.mDialog.findViewById(R.id.cancel);
            address1 = (WheelView) this.mDialog.findViewById(R.id.district_address1);
            address2 = (WheelView) this.mDialog.findViewById(R.id.district_address2);
            address3 = (WheelView) this.mDialog.findViewById(R.id.district_address3);

            // Only the first wheel is filled here; the second and third get their data through the
            // select listeners below.
            address1.setData(getAddressData());

            address1.setOnSelectListener(new OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    // The province is mapped back to its id by its displayed name, so this relies
                    // on the name identifying the row.
                    address2.refreshData(getAddress2Data(db.getIdForName(text)));
                }

                @Override
                public void selecting(int id, String text) {
                    // Refreshes only once the wheel has stopped scrolling, so intermediate
                    // positions do not each trigger a query.
                    if (!address1.isScrolling()) {
                        address2.refreshData(getAddress2Data(db.getIdForName(text)));
                    }
                }
            });

            address2.setOnSelectListener(new OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    // id is the wheel position. It indexes address2List, as filled by the last
                    // getAddress2Data call, to find the parent of the third level.
                    address3.refreshData(getAddress3Data(getAddress3parentId(id)));
                }

                @Override
                public void selecting(int id, String text) {
                    if (!address2.isScrolling()) {
                        address3.refreshData(getAddress3Data(getAddress3parentId(id)));
                    }
                }
            });

            address3.setOnSelectListener(new OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {

                }

                @Override
                public void selecting(int id, String text) {
                    // Only selecting updates locationId; endSelect on this wheel does nothing.
                    locationId = getSelectAddressId(id);
                }
            });

            done.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }
    }

    private ArrayList<String> getAddressData() {
        List<District> address1List = db.getProvince();
        ArrayList<String> data = new ArrayList<>();
        for (District d : address1List) {
            data.add(d.getDISTRICT_NAME());
        }

        return data;
    }

    /**
     * Replaces address2List as a side effect, so that getAddress3parentId indexes the same rows
     * the second wheel now shows.
     */
    private ArrayList<String> getAddress2Data(int parentid) {
        address2List = db.getProvinceForParentID(parentid);
        ArrayList<String> data = new ArrayList<>();
        for (District d : address2List) {
            data.add(d.getDISTRICT_NAME());
        }

        return data;
    }

    /**
     * Runs the same query as the second level with a different parent, and replaces address3List
     * for getSelectAddressId.
     */
    private ArrayList<String> getAddress3Data(int parentid) {
        address3List = db.getProvinceForParentID(parentid);
        ArrayList<String> data = new ArrayList<>();
        for (District d : address3List) {
            data.add(d.getDISTRICT_NAME());
        }

        return data;
    }

    private int getAddress3parentId(int position) {
        District entity = address2List.get(position);
        return entity.getDISTRICT_ID();
    }

    /**
     * Position 2 of the third wheel returns the DISTRICT_ID of the third row in address3List.
     */
    private int getSelectAddressId(int position) {
        District entity = address3List.get(position);
        return entity.getDISTRICT_ID();
    }

    public interface Callback {
        void setStr(String str);

        void setLocationId(int id);
    }
}
