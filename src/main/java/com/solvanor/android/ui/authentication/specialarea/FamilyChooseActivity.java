/*
 * Lets the user pick or type a family relationship label and returns it to the calling screen. A
 * grid shows fixed labels, and tapping one copies it into the edit box. Typing updates the shared
 * selection, so the grid highlights the cell whose label matches the current text. selectPosition
 * and seletedStr are the state that getView reads. Confirm returns the edit box text under the
 * "familyConnection" extra, the same key used to receive the starting value.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.ui.base.BaseActivity;

public class FamilyChooseActivity extends BaseActivity {
    private static final String TAG = FamilyChooseActivity.class.getSimpleName();

    private Context context;
    @ViewInject(R.id.et_name_des)
    private EditText etNameDes;

    @ViewInject(R.id.gv_family_choose)
    private GridView gvFamilyChoose;
    private BaseAdapter adapter;
    /**
     * Grid positions follow this order, and selectPosition indexes into this array.
     */
    private String datas[] = new String[]{"父亲", "母亲", "岳父", "岳母", "爷爷", "奶奶", "姥姥", "姥爷", "外公", "外婆", "其他"};
    /**
     * -1 means no cell has been chosen by tapping.
     */
    private int selectPosition = -1;
    private String seletedStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_choose);
        ViewUtils.inject(this);
        context = this;
        init();
    }

    private void init() {
        //获取前界面默认值
        seletedStr = getIntent().getStringExtra("familyConnection");
        if (!TextUtils.isEmpty(seletedStr)) {
            etNameDes.setText(seletedStr);
        } else {
            seletedStr = "";
        }
        adapter = new BaseAdapter() {
            @SuppressLint("NewApi")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh view is inflated on each call, so cells that match nothing keep the
                // layout's default look without an explicit reset.
                View view = LayoutInflater.from(context).inflate(R.layout.family_connection_item, null);
                TextView text = (TextView) view.findViewById(R.id.tv_type);
                text.setText(datas[position]);
                // A cell is highlighted either because it was tapped or because its label equals
                // the current text; typing "奶奶" highlights that cell.
                if (position == selectPosition)//在这里设置背景
                {
                    text.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_stroke_with_corners));
                    text.setTextColor(context.getResources().getColor(R.color.font_fd7202));
                }
                else if(seletedStr.equals(datas[position])) //刚进来的时候，可能是默认值
                {
                    text.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_stroke_with_corners));
                    text.setTextColor(context.getResources().getColor(R.color.font_fd7202));
                }
                return view;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return datas.length;
            }
        };
        gvFamilyChoose.setAdapter(adapter);
        gvFamilyChoose.setOnItemClickListener(mitemClickListener);

        //监听内容，限制10个字符，
        InputFilter conLengthFilter = new InputFilter.LengthFilter(10);
        etNameDes.setFilters(new InputFilter[]{conLengthFilter});
        etNameDes.addTextChangedListener(mWather);
    }

    private AdapterView.OnItemClickListener mitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectPosition = position;
            seletedStr = datas[position];
            adapter.notifyDataSetChanged();

            // This setText fires onTextChanged, which sets selectPosition back to -1 and
            // seletedStr to the same label, so the tapped cell stays highlighted through the
            // string-match branch.
            etNameDes.setText(datas[position]);
            Editable etext = etNameDes.getText();
            // Moves the cursor to the end of the inserted label.
            Selection.setSelection(etext, etext.length());
        }
    };

    TextWatcher mWather = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, including ones made by code, recomputes the highlight from the text;
            // text that matches no label leaves no cell highlighted.
            seletedStr = s.toString();
            selectPosition = -1;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    @OnClick(R.id.tv_confirm)
    public void confirm(View view) {
        Intent intent = new Intent();
        // Returns the box content as it stands, possibly empty, with result code 50, which the
        // caller has to match.
        intent.putExtra("familyConnection", etNameDes.getText().toString());
        setResult(50, intent);
        finish();
    }
}
