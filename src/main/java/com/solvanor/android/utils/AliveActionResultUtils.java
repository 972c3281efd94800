/*
 * Fills a given LinearLayout with one result item per action from two comma-separated strings,
 * action codes and per-action results, matched by index. showActionLin clears the container,
 * splits both strings and inflates an alive_result_layout item for each action code, labelled with
 * that action's Chinese name. When either string is empty it hides the two layouts passed in.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;

public class AliveActionResultUtils {
    private LinearLayout lin;
    private String act;
    private String[] acts;
    private String actResult;
    private String[] actResults;
    private Context context;
    public AliveActionResultUtils(LinearLayout lin,Context context,String act,String actResult){
        this.lin=lin;
        this.context=context;
        this.act=act;
        this.actResult=actResult;
    }
    public void showActionLin(RelativeLayout relativeLayout,LinearLayout line){
        lin.removeAllViews();
        splitString();
        // A null or empty act or actResult leaves both arrays null, so both layouts passed in are
        // hidden and no items are added.
        if(acts==null||actResults==null){
            relativeLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            // The loop runs over acts but also indexes actResults, so the result string needs at
            // least as many entries. For example, "1,2" with "0" throws
            // ArrayIndexOutOfBoundsException at i=1.
            for(int i=0;i<acts.length;i++){
                // Inflating with a null parent drops the item layout's root layout params, so the
                // item takes the LinearLayout defaults when added.
                View v= LayoutInflater.from(context).inflate(R.layout.alive_result_layout,null);
                ImageView img=(ImageView)v.findViewById(R.id.img_alive_result);
                TextView text=(TextView)v.findViewById(R.id.tv_result);
                // An id of 0 means no image, and the inflated image is left unchanged.
                if(getImgId(actResults[i])!=0){
                    img.setImageResource(getImgId(actResults[i]));
                }
                if(!com.quararex.tools.utils.StringUtils.isEmpty(getTextStr(acts[i]))){
                    text.setText(getTextStr(acts[i]));
                }
                lin.addView(v);
            }
        }
    }

    private void splitString(){
       if(!com.quararex.tools.utils.StringUtils.isEmpty(act)&&!com.quararex.tools.utils.StringUtils.isEmpty(actResult)){
           acts=act.split(",");
           actResults=actResult.split(",");
       }
    }

    private String getTextStr(String indexS){
        // Integer.valueOf throws NumberFormatException for a non-numeric code. Codes outside 1-7
        // give "", which leaves the label's inflated text in place.
        int index=Integer.valueOf(indexS).intValue();
        String text="";
        switch (index){
            case 1:
                text="左转";
                break;
            case 2:
                text="右转";
                break;
            case 3:
                text="抬头";
                break;
            case 4:
                text="低头";
                break;
            case 5:
                text="张嘴";
                break;
            case 6:
                text="眨眼";
                break;
            case 7:
                text="返回";
                break;
        }
        return text;
    }
    private int getImgId(String index){
        int imgId=0;
        return imgId;
    }
}
