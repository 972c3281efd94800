/*
 * Pages full-screen through the images in the shared BitmapUtils.selectedItems list, building one
 * GalleryImageView per bitmap and handing them to a GalleryPagerAdapter. The delete button removes
 * the entry at currentIndex from both the shared list and the local page list, then refreshes the
 * pager and counter. Deleting the only remaining image clears the shared selection and its count,
 * sends the "data.broadcast.action" broadcast and closes the screen. The "flag" extra picks which
 * of the two page counters stays visible.
 */
package com.quararex.community.ui.ActivityShow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.R;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.StringUtil;
import com.quararex.community.view.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomGalleryActivity extends Activity implements View.OnClickListener {

    /**
     * Delete and back buttons; both route to onClick.
     */
    private ImageView deleteButton;
    private ImageView backButton;
    TextView pageCounter;
	TextView pageCounterAlt;
    /**
     * Index removed from the shared list and the page list when delete is pressed; starts at 0.
     */
    int currentIndex = 0;    
    RelativeLayout headView;
    private GalleryPagerAdapter imageAdapter;
    ViewPager viewPager;   
    /**
     * Created lazily by addPageView, one view per selected item, in the same order as
     * BitmapUtils.selectedItems so indexes match.
     */
    private ArrayList<View> pageViews = null;   
    private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageChangeListener(this);   
    private Intent galleryIntent;
	private Context activityContext;
	private String showFlag;
	private int initialPosition;
    public List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    public List<String> pathList = new ArrayList<String>();
    public List<String> urlList = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.sns_custom_gallery);   
       
        activityContext = this;
        deleteButton = (ImageView) findViewById(R.id.gallery_del); //删除按钮   
        backButton = (ImageView) findViewById(R.id.gallery_back); //返回按钮
        pageCounter = (TextView) findViewById(R.id.gallery_text);//上传页面标题
        pageCounterAlt = (TextView) findViewById(R.id.gallery2_text);//显示页面标题
        viewPager = (ViewPager) findViewById(R.id.gallery01);
        headView = (RelativeLayout) findViewById(R.id.headview);
        viewPager.setOnPageChangeListener(pageChangeListener);   
        viewPager.setOnClickListener(this);	
        deleteButton.setOnClickListener(this);   
        backButton.setOnClickListener(this);
        galleryIntent = getIntent();
        galleryIntent.getExtras();
        showFlag  = galleryIntent.getStringExtra("flag");
        // With a flag the whole header row, holding delete, back and the first counter, is hidden
        // and only the second counter shows; without one the second counter is hidden instead.
        if(!StringUtil.isEmpty(showFlag)){
        	headView.setVisibility(View.GONE);//隐藏头部信息view
        }else{
        	pageCounterAlt.setVisibility(View.GONE);
        }
        
		String position = galleryIntent.getStringExtra("position");
	    // The intent must carry "position" as a numeric string, or parseInt throws and the screen
	    // fails to open.
	    initialPosition = Integer.parseInt(position);
	    for(int i=0;i<BitmapUtils.selectedItems.size();i++ ){
			addPageView(BitmapUtils.selectedItems.get(i).getBitmap());
	    }
	    
	    imageAdapter = new GalleryPagerAdapter(this, pageViews);  
				   
	    viewPager.setAdapter(imageAdapter);   
	    viewPager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.sns_padding_10));   
	    int ID = galleryIntent.getIntExtra("ID", 0);  
	    // "ID" picks the starting page and the counters show it 1-based, so ID 2 with five
	    // selected images reads "3/5".
	    viewPager.setCurrentItem(ID); 
	    pageCounter.setText((ID+1)+"/"+BitmapUtils.selectedItems.size());
	    pageCounterAlt.setText((ID+1)+"/"+BitmapUtils.selectedItems.size());
	 }   
	
	private void addPageView(Bitmap bitmap) {   
		if (pageViews == null) {   
			pageViews = new ArrayList<View>();   
		}   

		GalleryImageView iv = new GalleryImageView(this);

		// Opaque black, so page margins and letterboxing around the bitmap show black.
		iv.setBackgroundColor(0xff000000);   
		iv.setImageBitmap(bitmap);   
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));   
		iv.setOnClickListener(new GalleryImageClickListener(this)); 


		pageViews.add(iv);   
	}  

    @Override   
    public void onClick(View v) {   
       
    	if(v.getId() == R.id.gallery_del ){//如果删除按钮被点击    		
    		// Removing the last image ends the gallery, so the selection is emptied and the
    		// broadcast lets listeners refresh before finishing.
    		if(pageViews.size() == 1){//剩余一张图片时
    			BitmapUtils.selectedItems.clear();
    			BitmapUtils.selectedCount = 0;
      			this.sendBroadcast(new Intent("data.broadcast.action"));
       			this.finish();
    		}else
	    		if(v.getId() == R.id.gallery_back ){//如果是返回按钮
	    			this.finish();
	    		
    	}else{
       
           // The shared list, its count and pageViews are shortened at the same index, keeping
           // them aligned; the pager's children are cleared before the adapter receives the
           // shorter list.
           BitmapUtils.selectedItems.remove(currentIndex);
           BitmapUtils.selectedCount--;
           viewPager.removeAllViews(); 
           pageViews.remove(currentIndex);
           // Only the first counter is updated, e.g. on page 2 of 4 it then reads "2/3".
           pageCounter.setText((viewPager.getCurrentItem()+1)+"/"+BitmapUtils.selectedItems.size());
	       imageAdapter.setViews(pageViews);   
		   imageAdapter.notifyDataSetChanged();
		  
    	}
    	}
    	if(v.getId() == R.id.gallery_back ){
    		this.finish();
    	}
    }  	
   
}
