/*
 * Shows one service item passed in the intent: its name, price and cover come from the entity, and
 * its detail page is loaded from the entity's URL into a web view. The commit button forwards the
 * same entity, under the same "order" key, to HealthappointServiceActivity.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quararex.health.R;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.GlideRoundTransform;

/**
 * 服务详情
 */
public class HealthOrderDetailsActivity extends AppBaseActivity {

    private TextView titile;
    private ImageView img;
    private WebView webView;

    private int goodsId;
    private Context context;
    private TextView tv_price, tv_name;
    /**
     * It is read once from the extras key "order"; initView dereferences it, so the launching
     * intent must carry it.
     */
    private GoodsListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_orderdetails);
        entity = (GoodsListEntity) getIntent().getExtras().getSerializable("order");
        context = this;
        initView();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("服务详情");

        img = (ImageView) findViewById(R.id.service_img);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name = (TextView) findViewById(R.id.tv_name);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_guarantee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entity is passed on unchanged, so the next screen gets exactly what this one
                // showed.
                Intent intent = new Intent(context, HealthappointServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", entity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        tv_name.setText(entity.getGoodsName());
        // For example, a price of 80 shows as "¥80元".
        tv_price.setText("¥" + entity.getGoodsPrice() + "元");
        webView = (WebView) findViewById(R.id.webView);
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.fwrymz_111)
                .error(R.drawable.fwrymz_111)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(entity.getGoodsCover()).apply(myOptions).into(img);
        // The settings are applied before loadUrl so that the first load already runs with
        // JavaScript and the chosen layout.
        setWebView();
        webView.loadUrl(entity.getGoodsDetail());
    }

    /**
     * Enables JavaScript, zoom and overview mode, so a wide page starts zoomed out to fit, and
     * sets SINGLE_COLUMN layout, which lays content out in one column at the view's width; scroll
     * bars overlay the content inside its padding.
     */
    private void setWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
    }
}
