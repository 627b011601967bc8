/*
 * Loads and shows one mall product, and lets the user buy it or mark it as a favorite. onCreate
 * builds a detail request tagged type 1 for the intent's "id", and onRefresh posts it. onSuccess
 * and onFailure handle every response by its request type. Type 1 fills the price, text, carousel
 * and comments, then builds the spec popup according to the stock state. Types 2 and 3 are
 * favorite add and remove results that swap the nav icon and the cached collect flag. The popup's
 * confirm callback, onMyClick, copies the selection into the shared bundle and opens order
 * confirmation.
 */
package com.altarel.app.ui.discover.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ColorListInfo;
import com.altarel.app.api.data.discover.mall.ProductDetailInfo;
import com.altarel.app.api.data.discover.mall.SizeListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.mall.DeleteProductClooectRequest;
import com.altarel.app.api.http.request.discover.mall.ProductDetailRequest;
import com.altarel.app.api.http.request.discover.mall.SaveProductClooectRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.manager.ShareManager;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.CommentView;
import com.altarel.app.widget.HPCarouseView;
import com.altarel.app.widget.SelectAttributesPop;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.BaseSkipUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
public class CommodityDetailActivity extends BaseSwipeActivity implements OnResponseListener, View.OnClickListener, SelectAttributesPop.MyOnClickListener {

    /**
     * The values stored in type: CLICK_TYPE_BUY when the buy button opens the popup,
     * CLICK_TYPE_SELECT when the spec selector opens it.
     */
    final private int CLICK_TYPE_BUY = 1;
    final private int CLICK_TYPE_SELECT = 2;
    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.hp_carouse_view)
    HPCarouseView<String> hpCarouseView;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.describe_tv)
    TextView describeTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.father_ll)
    LinearLayout fatherLl;
    @BindView(R.id.noCom_tv)
    TextView noComTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;

    /**
     * Shown only for favorite requests (type above 1) and dismissed on their success or on any
     * failure.
     */
    private DelayLoadDialog mDelayLoadDialog;

    private ProductDetailRequest mProductDetailRequest;

    /**
     * Product id from the intent, used for the detail request, both favorite requests and the
     * order bundle.
     */
    private String id;
    /**
     * Stays null until the first successful type 1 response, which is why the click handlers check
     * it.
     */
    private ProductDetailInfo data;
    /**
     * One bundle reused for every order launch; updateData overwrites the same keys each time.
     */
    private Bundle bundle;

    /**
     * Created in onSuccess only when the state is 1 or 2, so for any other state the buy and spec
     * clicks do nothing.
     */
    private SelectAttributesPop popupWindow;

    private List<SizeListInfo> sizeList;
    private List<ColorListInfo> colorList;
    private int type;

    /**
     * Defaults to 1, which the click handlers treat as out of stock, so before the detail loads
     * both buttons only show the no-stock toast.
     */
    private int state;  //商品库存状态

    /**
     * Set only after a non-empty list has been added, so a later refresh does not append the same
     * CommentViews again.
     */
    private boolean isInitComment;   //判断是否初始化评论

    public CommodityDetailActivity() {
        id = "";
        bundle = new Bundle();
        sizeList = new ArrayList<>();
        colorList = new ArrayList<>();
        type = 0;
        state = 1;
        isInitComment = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        initView();
        // Replaces the constructor's empty default; getStringExtra gives null when the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        mProductDetailRequest = new ProductDetailRequest();
        mProductDetailRequest.setOnResponseListener(this);
        // Type 1 marks this as the detail response in onSuccess and keeps onStart from showing the
        // loading dialog.
        mProductDetailRequest.setRequestType(1);
        mProductDetailRequest.setId(id);
        // The request itself is posted from onRefresh, so the first load and every pull-to-refresh
        // reuse this one configured request.
        startRefresh();
    }

    private void initView() {
        bindRefreshLayout(R.id.refresh_layout);
        nv.setTitle("商品详情");

        // The share button appears only when IsShowPayUtils allows it; the favorite button is set
        // in both branches.
        if (IsShowPayUtils.getIntances().idShow()) {
            nv.setImageBtn(R.mipmap.icon_share, this);
            nv.setImageTwoBtn(R.mipmap.icon_collection, this);
        } else {
            nv.setImageTwoBtn(R.mipmap.icon_collection, this);
        }
        mDelayLoadDialog = new DelayLoadDialog(this);
        mDelayLoadDialog.setMessage("请稍后……");
    }

    @Override
    public void onStart(BaseResponse response) {
        // Type 1 has no dialog because the refresh layout already shows progress.
        if (response.getRequestType() > 1) {//2是收藏，3是取消收藏
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Both indicators are cleared because the failed request may be the detail load or a
        // favorite call.
        stopRefresh();
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        switch (response.getRequestType()) {
            case 1:
                // Only a type 1 response carries ProductDetailInfo, so the cast is limited to this
                // case.
                data = (ProductDetailInfo) response.getData();
                if (data != null) {

                    //初始化UI
                    priceTv.setText("￥" + data.getPrice());
                    describeTv.setText(data.getItemRemark());
                    telTv.setText(data.getServiceTel());
                    state = data.getState();
                    // Only a value of 1 switches to the collected icon; otherwise the uncollected
                    // icon set in initView stays.
                    if (data.getIsCollect() == 1)
                        nv.setImageTwoBtn(R.mipmap.icon_collected, this);
                    //初始化轮播图
                    initHPCarouse(data.getPhotos());

                    //初始化评论
                    initComment(data.getCommentList());

                    // Replace the constructor's empty lists with the server's lists before the
                    // state 2 popup receives them.
                    sizeList = data.getSizeList();
                    colorList = data.getColorList();

                    //状态判断
                    switch (state) {
                        // State 1 builds the short popup (price, 100, image, remark) and labels
                        // the button out of stock in orange. State 2 builds the full spec popup
                        // with default color and size names and the lists, and labels it buy now
                        // in red.
                        case 1:
                            popupWindow = new SelectAttributesPop(this, data.getPrice(), 100, HttpUrlManager.getImageHostPath(data.getLogoPath()), data.getItemRemark());
                            popupWindow.setListener(this);
                            buyTv.setText("暂时缺货");
                            buyTv.setBackground(getResources().getDrawable(R.drawable.selector_btn_press_org));
                            break;
                        case 2:
                            popupWindow = new SelectAttributesPop(this, data.getColorName(), data.getSizeName(), data.getPrice(), sizeList, colorList, HttpUrlManager.getImageHostPath(data.getLogoPath()), data.getItemRemark());
                            popupWindow.setListener(this);
                            buyTv.setText("立即购买");
                            buyTv.setBackground(getResources().getDrawable(R.drawable.selector_btn_press_red));
                            break;
                    }
                }
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                nv.setImageTwoBtn(R.mipmap.icon_collected, this);
                ToastUtils.showToast("收藏成功");
                // Updating the cached flag makes the next favorite tap send the opposite request,
                // for example 2 then 3.
                data.setIsCollect("1");
                break;
            case 3:
                mDelayLoadDialog.dismiss();
                nv.setImageTwoBtn(R.mipmap.icon_collection, this);
                ToastUtils.showToast("取消收藏");
                data.setIsCollect("0");
                break;
        }
    }

    //初始化评论
    private void initComment(List<ProductDetailInfo.CommentListBean> list) {
        if (!isInitComment) {
            // A null or empty list only shows the empty label, so a later refresh can still fill
            // the comments.
            if (list == null || list.size() == 0) {
                noComTv.setVisibility(View.VISIBLE);
            } else {
                noComTv.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    ProductDetailInfo.CommentListBean bean = list.get(i);
                    CommentView comment = new CommentView(this);
                    comment.setUserHead(HttpUrlManager.getImageHostPath(bean.getLogoPath()));
                    comment.setName(bean.getNickName());
                    comment.setRating(bean.getCommentStar());
                    comment.setTime(bean.getCommentTime());
                    comment.setContent(bean.getCommentRemark());
                    comment.setPhotos(bean.getCommentPhoto());
                    fatherLl.addView(comment);
                }
                isInitComment = true;
            }
        }
    }

    //轮播图数据
    private void initHPCarouse(List<String> photos) {
        // An empty list leaves the carousel and its click listener unset.
        if (photos.size() > 0) {
            // Final so the anonymous listener can reuse the same lists when a slide is tapped.
            final ArrayList<String> imgs = new ArrayList<>();
            final ArrayList<String> titls = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                // Titles count from one, so with 3 photos they read "1 / 3", "2 / 3", "3 / 3".
                titls.add((i + 1) + " / " + photos.size());
                imgs.add(HttpUrlManager.getImageHostPath(photos.get(i)));
            }
            hpCarouseView.setHPCarouseData(imgs);
            hpCarouseView.setOnHpCarouselItemClickListener(new HPCarouseView.OnHpCarouselItemClickListener() {
                @Override
                public void hpCarouselItemClick(int position, Object obj) {
                    PicturePagerInfo info = new PicturePagerInfo();
                    info.setCurrentItem(position);
                    info.setImagesList(imgs);
                    info.setTitleList(titls);
                    BaseSkipUtils.startPicturePagerActivity(CommodityDetailActivity.this, info);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        mProductDetailRequest.executePost();
    }

    /**
     * right_ibtn and right2_ibtn are not in this annotation; they reach this method through the
     * listener passed to the nav view in initView.
     */
    @OnClick({R.id.detail_tv, R.id.tel_tv, R.id.attributes_tv, R.id.allComment_tv, R.id.buy_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attributes_tv://选择规格
                // Out of stock shows a toast; otherwise the popup opens only once it has been
                // built.
                if (state == 1)
                    ToastUtils.showToast("该商品暂时无货，请挑选其他商品~");
                else if (popupWindow != null) {
                    popupWindow.showPopup(view, Gravity.BOTTOM);
                    type = CLICK_TYPE_SELECT;
                }
                break;
            case R.id.allComment_tv://查看所有评价
                if (data == null) return;
                // With no comments the user gets a toast instead of an empty comment screen.
                if (data.getCommentList() == null || data.getCommentList().size() == 0)
                    ToastUtils.showToast("该商品暂无评价");
                else
                    UISkipUtils.startCommentActivity(this, "" + data.getId());
                break;
            case R.id.detail_tv://商品详情
                if (data == null) return;
                // The detail screen opens only when the product has non-empty item content.
                String url = data.getItemContent();
                if (!TextUtils.isEmpty(url))
                    UISkipUtils.startCommodityContentActivity(this, url);
                break;
            case R.id.tel_tv://拨打电话
                // Dials whatever the tel view shows, which is the service number once the detail
                // has loaded.
                UISkipUtils.startCallDIAL(this, telTv.getText().toString());
                break;
            case R.id.buy_tv://立即购买
                // Login is checked before stock, so a logged-out user goes to login even for an
                // out-of-stock item.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                    return;
                }
                if (state == 1) {
                    ToastUtils.showToast("该商品暂时无货，请挑选其他商品~");
                } else if (popupWindow != null) {
                    if (popupWindow != null) {
                        popupWindow.showPopup(view, Gravity.BOTTOM);
                        type = CLICK_TYPE_BUY;
                    }
                }
                break;
            case R.id.right_ibtn://分享
                if (data != null)
                    ShareManager.getInstances().openShareUrlAsImage(this, view, data.getItemRemark(), "发现一件好的商品，快来看看", HttpUrlManager.shareProductUrl + "?id=" + data.getId(), HttpUrlManager.getImageHostPath(data.getLogoPath()));
                break;
            case R.id.right2_ibtn://收藏
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                    return;
                }
                if (data == null) return;
                DeleteProductClooectRequest deleteRequest;
                // The cached collect flag decides between a remove request (type 3) and a save
                // request (type 2); both send the intent's product id.
                if (data.getIsCollect() == 1) {
                    deleteRequest = new DeleteProductClooectRequest();
                    deleteRequest.setOnResponseListener(this);
                    deleteRequest.setRequestType(3);
                    deleteRequest.setProductId(id);
                    deleteRequest.executePost();
                } else {
                    SaveProductClooectRequest saveRequest = new SaveProductClooectRequest();
                    saveRequest.setOnResponseListener(this);
                    saveRequest.setRequestType(2);
                    saveRequest.setProductId(id);
                    saveRequest.executePost();
                }
                break;
        }
    }

    @Override
    public void onMyClick() {
        // Called by the popup's confirm action; login is checked again because the popup may open
        // without login through the spec selector.
        if (!LoadStore.getInstances().isLogin()) {
            UISkipUtils.startLoginActivity(this);
        } else {
            updateData();
            UISkipUtils.startConfirmOrderActivity(this, bundle);
        }
    }

    /**
     * Reads from both popupWindow and data, so it relies on the popup existing, which requires a
     * loaded detail.
     */
    public void updateData() {
        bundle.putString("size", popupWindow.getSize());
        bundle.putString("color", popupWindow.getColor());
        bundle.putDouble("price", popupWindow.getPrice());
        bundle.putInt("num", popupWindow.getNum());
        bundle.putDouble("amount", popupWindow.getAmount());
        bundle.putString("id", id);
        bundle.putString("logo", data.getLogoPath());
        bundle.putString("remark", data.getItemRemark());
        bundle.putInt("shipment", data.getIsFreight());
        // Passes the popup's stock count as maxNumber next to the chosen size, color, price,
        // quantity and amount.
        bundle.putInt("maxNumber", popupWindow.getStockNumer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup reference when the activity is destroyed.
        if (popupWindow != null)
            popupWindow = null;
    }
}
