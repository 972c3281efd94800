/*
 * Shows one moment's detail screen: a header built from the DynamicInfo passed in the intent, with
 * a comment list below it and a sideways row of likers inside the header. initHeadView fills the
 * header from the intent data, initView sets up the comment list and attaches the header, and
 * initData fetches DynamicDetails from the server. That response then drives the comment list,
 * liker row, like count and like icon. Every write action (comment, reply, like, unlike) ends by
 * calling initData again, so the screen is redrawn from the server's answer rather than edited
 * locally. Each action first runs the TouristModeUtils login check and stops if it returns true.
 */
package com.solvanor.android.ui.dt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicDetails;
import com.solvanor.android.entity.DynamicInfo;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.dt.adapter.DetailsAdapter;
import com.solvanor.android.ui.dt.adapter.HeadAdapter;
import com.solvanor.android.ui.dt.view.NineGridTestLayout;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.GlideCircleTransform;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.ToastUtil;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import java.util.Map;

/**
 * 动态详情页
 */
public class DynamicDetailisActivity extends AppBaseActivity implements View.OnClickListener {
    private String TAG = DynamicDetailisActivity.class.getSimpleName();
    private Context context;
    /**
     * Intent extra read under the key "dymicinfo"; the header text, images and the moment id sent
     * with every request come from it, and it is never reloaded.
     */
    private DynamicInfo dynamicInfo;

    private RecyclerView detailsRecycler;
    private LinearLayoutManager detailsLayoutManager;
    private DetailsAdapter detailsAdapter;

    private View headView;
    private TextView tv_commentCount, tv_likeCount, tv_title, tv_name, tv_address, tv_level;
    private ImageView iv_head, iv_like;
    private NineGridTestLayout nineGridTestLayout;

    private EditText et_comment;
    private Gson gson = new Gson();
    /**
     * Server copy of the moment; null until the first successful initData response and replaced on
     * each reload. The positions passed to the comment list callbacks index into its comment list.
     */
    private DynamicDetails dynamicDetails;
    /**
     * Id of the comment being replied to, sent with the next comment. It is null until a comment
     * row is tapped, and refresh sets it back to null after a comment is posted.
     */
    private Integer replyId;
    private RecyclerView likeRecycle;
    private LinearLayoutManager likeLayoutManager;
    private HeadAdapter headAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_details);
        context = this;


        // The isRegistered check keeps the activity from being registered twice; onDestroy
        // unregisters it behind the matching check.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }

        // dynamicInfo is used straight away by the log call and initHeadView, so the extra must be
        // present.
        dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("dymicinfo");
        LogUtils.e(TAG, dynamicInfo.toString());
        // initHeadView must run before initView, because initView hands headView to the comment
        // adapter as its header. The initData response handler uses the views and adapters that
        // both of them create.
        initHeadView();
        // Details are requested here and again in onResume, which follows onCreate, so the first
        // display sends two requests.
        initData();
        initView();
    }

    /**
     * Any EventEntity whose what is 1111 closes this screen; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        switch (obj.what) {
            case 1111:
                finish();
                break;
        }
    }

    private void initData() {
        HttpRequestUtils.getDynamicDetails(this, dynamicInfo.getMomentsId(), new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // The response's "data" entry is a map. Its "respData" value is written back to
                // JSON and parsed as DynamicDetails, which turns the generic map into the typed
                // object.
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");

                dynamicDetails = gson.fromJson(gson.toJson(data.get("respData")), DynamicDetails.class);
                // A null parse leaves everything on screen as it was.
                if (dynamicDetails != null) {
                    detailsAdapter.setData(dynamicDetails.getCommentList());
                    headAdapter.setData(dynamicDetails.getLikeList());
                    // Like count and like icon are overwritten with the server's values; the
                    // header's comment count keeps the value taken from the intent.
                    tv_likeCount.setText(dynamicDetails.getLikeCount() + "");
                    // Same icon rule as in the header: hasLike 0 shows the default icon and any
                    // other value shows the liked one.
                    if (dynamicDetails.getHasLike() == 0) {
                        iv_like.setBackgroundResource(R.drawable.dt_like_default);
                    } else {
                        iv_like.setBackgroundResource(R.drawable.dt_like);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after returning from
        // the share screen.
        initData();
    }

    private void initHeadView() {
        // Inflated without a parent so that initView can later give it to the comment adapter as a
        // header view.
        headView = LayoutInflater.from(this).inflate(R.layout.view_dt_detailshead, null);
        tv_commentCount = headView.findViewById(R.id.tv_commentCount);
        tv_likeCount = headView.findViewById(R.id.tv_likeCount);
        // This id comes from com.quararex.health.R, not the app's own R.
        tv_title = headView.findViewById(com.quararex.health.R.id.tv_title);
        tv_name = headView.findViewById(R.id.tv_name);
        iv_head = headView.findViewById(R.id.iv_head);
        tv_address = headView.findViewById(R.id.tv_address);
        nineGridTestLayout = headView.findViewById(R.id.layout_nine_grid);
        iv_like = headView.findViewById(R.id.iv_like);
        // In the header, only the like icon and the attention label get click handling; both go to
        // onClick.
        headView.findViewById(R.id.iv_like).setOnClickListener(this);
        headView.findViewById(R.id.tv_attention).setOnClickListener(this);
        likeRecycle = headView.findViewById(R.id.head_recycler);
        headAdapter = new HeadAdapter();
        // Liker avatars scroll sideways, and headAdapter stays empty until initData supplies the
        // like list.
        likeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        likeRecycle.setLayoutManager(likeLayoutManager);
        likeRecycle.setAdapter(headAdapter);

        // The avatar is cropped to a circle; head_portrait shows while loading and also when the
        // load fails.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.head_portrait)
                .error(R.drawable.head_portrait)
                .transform(new GlideCircleTransform(this));
        Glide.with(this).load(dynamicInfo.getHeadIcon()).apply(myOptions).into(iv_head);


        tv_title.setText(dynamicInfo.getTitle());
        tv_commentCount.setText(dynamicInfo.getCommentCount() + "");
        tv_name.setText(dynamicInfo.getNick());
        tv_likeCount.setText(dynamicInfo.getLikeCount() + "");
        // Joins distance and place with a middle dot, so "1.2km" and "Park" give "1.2km·Park".
        tv_address.setText(dynamicInfo.getDistanceUnit() + "·" + dynamicInfo.getPlace());

        // The image grid is hidden when there is no content or no image data; otherwise it shows
        // every image. An empty array is still passed to setUrlList.
        if (dynamicInfo.getContentJson() == null
                || dynamicInfo.getContentJson().getData() == null) {
            nineGridTestLayout.setVisibility(View.GONE);
        } else {
            nineGridTestLayout.setIsShowAll(true);
            nineGridTestLayout.setUrlList(dynamicInfo.getContentJson().getData());
        }

        // Starting like state from the intent; initData replaces it with the server's hasLike once
        // the details arrive.
        if (dynamicInfo.getHasLike() == 0) {
            iv_like.setBackgroundResource(R.drawable.dt_like_default);
        } else {
            iv_like.setBackgroundResource(R.drawable.dt_like);
        }

    }

    private void initView() {
        // et_input also gets a click listener, so tapping the field runs the login check in
        // onClick.
        et_comment = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.bt_send).setOnClickListener(this);
        et_comment.setOnClickListener(this);

        detailsRecycler = (RecyclerView) findViewById(R.id.detail_recyclerView);
        detailsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailsRecycler.setLayoutManager(detailsLayoutManager);
        detailsRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        detailsAdapter = new DetailsAdapter(this);
        // Callbacks from the comment rows. Each position indexes dynamicDetails' comment list, so
        // they rely on the details having loaded.
        detailsAdapter.setListener(new DetailsAdapter.ItemClickListener() {
            @Override
            public void clickItem(final int position) {
                if (TouristModeUtils.getInstance().goBackLoginActivity(context, MainActivity.currentPage)) {
                    return;
                } else {
                    // Runs 200 ms later through a Handler. It sets the hint to "@nick:", focuses
                    // the field, stores that comment's id as replyId and opens the keyboard, so
                    // the next send becomes a reply to that comment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setHint("@" +  dynamicDetails.getCommentList().get(position).getNick()+":");
                            et_comment.requestFocus();
                            replyId = dynamicDetails.getCommentList().get(position).getId();
                            showKeyboard(et_comment);
                        }
                    }, 200);
                }

            }

            // Long-pressing a comment row does nothing.
            @Override
            public void longClickItem(int position) {

            }

            @Override
            public void likeClick(int position) {
                if (TouristModeUtils.getInstance().goBackLoginActivity(context, MainActivity.currentPage)) {
                    return;
                } else {
                    // A comment with non-empty content is liked as type "mReplyId", one with empty
                    // content as "mCommentId". hasLike 0 adds a like and anything else removes it.
                    // The list is not changed locally; the reload after success shows the new state.
                    int likeid = dynamicDetails.getCommentList().get(position).getId();
                    if (!TextUtils.isEmpty(dynamicDetails.getCommentList().get(position).getContent())) {
                        //点赞
                        if (dynamicDetails.getCommentList().get(position).getHasLike() == 0) {
                            addlike(likeid, "mReplyId");
                        } else {
                            //取消点赞
                            dellike(likeid, "mReplyId");

                        }
                    } else {
                        if (dynamicDetails.getCommentList().get(position).getHasLike() == 0) {
                            addlike(likeid, "mCommentId");
                        } else {
                            //取消点赞
                            dellike(likeid, "mCommentId");

                        }

                    }
                }
            }
        });
        detailsRecycler.setAdapter(detailsAdapter);
        // headView from initHeadView becomes the adapter's header view, which is why initHeadView
        // has to run first.
        detailsAdapter.addHeaderView(headView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input:
                // Tapping the input only runs the login check; for a logged-in user nothing else
                // happens here.
                if (TouristModeUtils.getInstance().goBackLoginActivity(this, MainActivity.currentPage)) {
                    return;
                } else {

                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_share:
                Bundle bundle = new Bundle();
                // Passed on under the same "dymicinfo" key that DynamicShareActivity reads.
                bundle.putSerializable("dymicinfo", dynamicInfo);
                ActivityUtils.switchActivity(this, DynamicShareActivity.class, bundle);
                break;
            case R.id.bt_send:
                if (TouristModeUtils.getInstance().goBackLoginActivity(this, MainActivity.currentPage)) {
                    return;
                } else {
                    // Empty input shows a toast and sends nothing.
                    if (TextUtils.isEmpty(et_comment.getText())) {
                        ToastUtil.showShortToast(this, "评论内容不能为空");
                        return;
                    }
                    // replyId is null for a comment on the moment itself, or holds the tapped
                    // comment's id for a reply. The keyboard is hidden here and again by refresh
                    // after success.
                    addComment(et_comment.getText().toString(), replyId);
                    hideKeyboard(et_comment);
                }
                break;
            case R.id.iv_like:
                if (TouristModeUtils.getInstance().goBackLoginActivity(this, MainActivity.currentPage)) {
                    return;
                } else {
                    // Liking the moment needs the loaded details, because the current state is
                    // read from dynamicDetails.getHasLike and not from the intent.
                    if (dynamicDetails == null) {
                        return;
                    }
                    //点赞
                    if (dynamicDetails.getHasLike() == 0) {
                        addlike(dynamicInfo.getMomentsId(), "momentsId");
                    } else {

                        //取消点赞
                        dellike(dynamicInfo.getMomentsId(), "momentsId");

                    }
                    ToastUtil.showShortToast(this, "点赞");
                }
                break;
            case R.id.tv_attention:
                // The attention label only shows a toast; no request is sent.
                ToastUtil.showShortToast(this, "关注");
                break;
        }
    }

    private void addComment(String comment, Integer id) {

        // Sends the text for this moment together with the reply target id; on success it shows a
        // toast and runs refresh.
        HttpRequestUtils.addDynamicComment(this, dynamicInfo.getMomentsId(), comment, id, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();

                ToastUtil.showShortToast(DynamicDetailisActivity.this, "评论成功");
                refresh();
            }
        });
    }

    /**
     * Clears the input, hides the keyboard and drops the reply target so the next comment goes to
     * the moment, then reloads the details.
     */
    private void refresh() {
        et_comment.setText("");
        hideKeyboard(et_comment);
        replyId = null;
        initData();
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 is a plain request to show the keyboard for the given field.
        inputManager.showSoftInput(editText, 0);
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the field's window token; a null manager skips the call.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so the bus stops delivering events to eventBus on
        // a destroyed activity.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * likeType is "momentsId", "mCommentId" or "mReplyId". Success reloads the details, so the
     * screen shows the new like state.
     */
    private void addlike(int likeId, String likeType) {
        // Returns without sending anything when the tourist check returns true.
        if (TouristModeUtils.getInstance().goBackLoginActivity(this, MainActivity.currentPage)) {
            return;
        } else {
            //点赞
            HttpRequestUtils.addLike(context, likeId, likeType,
                    new DefaultRequestCallBack(context, true, true) {

                        @Override
                        protected void responseTrue() {
                            super.responseTrue();
                            initData();
                        }
                    });
        }

    }

    /**
     * Removes a like of the given type. delLike takes the type before the id, the reverse of
     * addLike's order. Success reloads the details just as addlike does. Both callers run the
     * login check before calling it.
     */
    private void dellike(int likeId, String likeType) {
        HttpRequestUtils.delLike(context, likeType,
                likeId, new DefaultRequestCallBack(context, true, true) {


                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        initData();
                    }
                });

    }
}
