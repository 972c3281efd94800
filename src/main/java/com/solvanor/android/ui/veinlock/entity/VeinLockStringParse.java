/*
 * Transforms a digit string one character at a time. parseParam picks a direction by position, and
 * the two helpers shift a single digit with wraparound.
 */
package com.solvanor.android.ui.veinlock.entity;

import android.text.TextUtils;

public class VeinLockStringParse {

	/**
	 * 长度不少于5位时：前5位数字各减1，其余各加1，均在0-9之间循环；
	 * 不足5位原样返回，空值返回""
	 * @param param
	 * @return
	 */
	public static String parseParam(String param){
		if(TextUtils.isEmpty(param)){
			param="";
		}else{
			if(param.length()<5){
				return param;
			}else{
				StringBuilder mbuilder=new StringBuilder();
				// Example: "123456" gives "01234" from the first five digits and "7" from the
				// sixth, so the result is "012347".
				for(int i=0;i<param.length();i++){
					if(i<5){
						String num=param.substring(i,i+1);
						String num_afert=subtrctOne(num);
						mbuilder.append(num_afert);
					}else{
						String num=param.substring(i,i+1);
						String num_afert=addOne(num);
						mbuilder.append(num_afert);
					}
				}
				param=mbuilder.toString();
			}
		}
		return param;
	}

	private static String addOne(String num) {
		// Integer.parseInt throws NumberFormatException for any character that is not a digit, so
		// every character of an input of length 5 or more must be 0-9.
		int a_num=Integer.parseInt(num);
		a_num+=1;
		if(a_num==10){
			return "0";
		}else{
			return a_num+"";
		}
	}

	private static String subtrctOne(String num) {
		int a_num=Integer.parseInt(num);
		a_num-=1;
		if(a_num==-1){
			return "9";
		}else{
			return a_num+"";
		}
	}
}
