/*
 * A popup wheel for choosing a relationship label, which returns the choice through
 * FamilyPickerCallBack. The items come from the comma-separated relation string in ConfigEntity,
 * or from a built-in list when that string is empty. makeCenterView builds a caption and a
 * WheelView. selectText follows the wheel's current item until onSubmit passes it to the callback;
 * onCancel only reports the cancel.
 */
package com.solvanor.android.view.familyPicker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.view.addressPicker.WheelView;
import com.quararex.tools.entity.ConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class FamilyPicker extends FamilyConfirmPopup {

    /**
     * Built once in the constructor, so later changes to the configured relation string do not
     * reach this instance.
     */
    private List<String> items;
    private String selectText;
    /**
     * Preselection given to show, read only in makeCenterView.
     */
    private String selectStr;
    private FamilyPickerCallBack callBack;
    protected int textSize = 20;
    protected int textColorNormal = 0xFFA6A6A6;
    protected int textColorFocus = 0xFF2C2C2C;
    protected int lineColor = 0xFFBFBFBF;
    protected boolean lineVisible = true;
    protected int offset = 2;

    public FamilyPicker(Activity activity) {
        super(activity);
        this.initData();
    }

    private void initData(){
        items = new ArrayList<>();
        if (TextUtils.isEmpty(ConfigEntity.getInstance().getRelation())){
            items.add("自己");
            items.add("父亲");
            items.add("母亲");
            items.add("爷爷");
            items.add("奶奶");
            items.add("外公");
            items.add("外婆");
            items.add("岳父");
            items.add("岳母");
            items.add("公公");
            items.add("婆婆");
            items.add("朋友");
            items.add("邻居");
            items.add("妻子");
            items.add("丈夫");
            items.add("其他");
        }else{
            // Each comma-separated part becomes one item, in order; for example, "A,B,C" gives
            // three rows A, B and C. String.split drops trailing empty parts, so "A,B," gives two
            // rows.
            String[] relation = ConfigEntity.getInstance().getRelation().split(",");
            for (int i = 0; i < relation.length; i++){
                items.add(relation[i]);
            }
        }

    }

    @Override
    protected View makeCenterView() {
        // The caption and the wheel both use the full screen width that comes from the parent
        // popup.
        int width = screenWidthPixels;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30,10,30,10);
        textView.setLayoutParams(params);
        textView.setText("选择关系,方便以后提供给您便捷的服务，并不会影响认证结果");
        textView.setTextSize(18);

        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);


        layout.setGravity(Gravity.CENTER);




        final WheelView firstView = new WheelView(activity);
        firstView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstView.setTextSize(textSize);
        firstView.setTextColor(textColorNormal, textColorFocus);
        firstView.setLineVisible(lineVisible);
        firstView.setLineColor(lineColor);
        firstView.setOffset(offset);
        layout.addView(firstView);

        // The wheel starts at index 0 and the first item is recorded as the selection, so
        // submitting without scrolling returns it. A non-empty selectStr then overrides both the
        // wheel position and selectText.
        firstView.setItems(items, 0);
        selectText = items.get(0);
        if (!StringUtils.isEmpty(selectStr)){
            firstView.setSelectedItem(selectStr);
            selectText = selectStr;
        }

        firstView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Runs on every selection change, whether the user scrolled or not, keeping
                // selectText in step with the wheel.
                selectText = item;
            }
        });
        return layout;
    }


    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (callBack != null)
            callBack.onSelect(selectText);
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (callBack != null)
            callBack.onCancel();
    }

    /**
     * Set before super.show() so the default is in place when makeCenterView reads selectStr.
     */
    public void show(String defaultStr) {
        this.selectStr = defaultStr;
        super.show();
    }

    public void setCallBack(FamilyPickerCallBack callBack) {
        this.callBack = callBack;
    }

    public interface FamilyPickerCallBack {
        void onCancel();
        /**
         * Receives selectText, the wheel item shown at submit time.
         */
        void onSelect(String country);
    }
}
