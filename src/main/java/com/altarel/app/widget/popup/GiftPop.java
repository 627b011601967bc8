/*
 * Plays a one-shot gift announcement. A text strip slides in from the left while the gift image
 * drops beside it with a bounce; both hold, then fade out, and their properties are reset.
 * initView waits for the first global layout so that real view sizes and positions exist. That
 * layout pass sizes and places the views, records their tops in giftImageTop and giftTextTop,
 * builds animatorSet through createAnimation and starts it. The end listener later uses
 * giftTextTop to undo the lift applied during the fade.
 */
package com.altarel.app.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.popup.BasePopup;
import com.lorvatia.library.widget.CircleImageView;

public class GiftPop extends BasePopup {

    private ImageView giftImg;
    private CircleImageView giftAvatar;
    private TextView giftContent;
    private View parent;
    private LinearLayout giftTextlayout;

    public GiftPop(Activity context, int LayoutWidth, int LayoutHeight) {
        super(context, LayoutWidth, LayoutHeight);
    }

    public GiftPop(Activity context) {
        super(context);
    }

    @Override
    public View setContextView(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.popup_gift, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        giftAvatar = (CircleImageView)view.findViewById(R.id.gift_avatar);
        giftContent = (TextView)view.findViewById(R.id.gift_text);
        giftImg = (ImageView)view.findViewById(R.id.gift_img);
        giftTextlayout = (LinearLayout) view.findViewById(R.id.gift_textlayout);
        parent = view.findViewById(R.id.parent);

        // Sizes are zero before layout, so the geometry and the animation wait for the first
        // global layout. The listener removes itself, so this runs once per inflated view.
        final ViewTreeObserver observer = giftTextlayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams parmas1 = (RelativeLayout.LayoutParams) giftTextlayout.getLayoutParams();
                RelativeLayout.LayoutParams parmas2 = (RelativeLayout.LayoutParams) giftImg.getLayoutParams();
                // Example: a parent 1000 px wide gives a 430 px strip. With a 20 px strip left
                // margin, the image gets a left margin of 450 and sits just right of the strip.
                // The image top margin sits 100 px above the strip's top, so a strip top of 300
                // gives 200.
                parmas1.width = (int) (parent.getWidth() * 0.43f);
                parmas2.leftMargin = parmas1.leftMargin + parmas1.width;
                parmas2.topMargin = giftTextlayout.getTop() - 100;
                giftImageTop = parmas2.topMargin;
                giftTextTop = giftTextlayout.getTop();
                giftImg.setLayoutParams(parmas2);

                createAnimation();

                // The listener is removed before starting, so later layout passes caused by the
                // margin change or the animation do not rebuild and restart the set.
                GiftPop.this.giftTextlayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                animatorSet.start();
            }

        });


    }

    @Override
    public void setPopupAttrs(PopupWindow window) {
    }

    public void setScreenWidth(int screenWidth) {
    }

    private AnimatorSet animatorSet;
    private float giftImageTop,giftTextTop;

    /**
     * Builds a fresh set on each call, with two pairs of 1000 ms animators. The entry pair starts
     * at once. The exit pair is delayed 3000 ms from the set's start, so the image and strip hold
     * for about 2 s and the whole run lasts about 4 s.
     */
    private void createAnimation() {

        animatorSet = new AnimatorSet();
        // The image starts one full height above its container's top edge, so it falls in from out
        // of sight and bounces down to its recorded top.
        ObjectAnimator giftImageAnimator = ObjectAnimator.ofFloat(giftImg, "y", -giftImg.getHeight(), giftImageTop).setDuration(1000);
        giftImageAnimator.setInterpolator(new BounceInterpolator());

        // The strip slides in from one width off the left edge to its laid-out left position.
        ObjectAnimator giftTextAnimator = ObjectAnimator.ofFloat(giftTextlayout, "x", -giftTextlayout.getWidth(), giftTextlayout.getLeft()).setDuration(1000);
        giftTextAnimator.setInterpolator(new DecelerateInterpolator());

        //动画收场
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f);

        // Lifts the strip 100 px while it fades; onAnimationEnd adds the 100 back.
        PropertyValuesHolder textLiftValuesHolder = PropertyValuesHolder.ofFloat("y", giftTextlayout.getTop(), giftTextlayout.getTop() - 100);

        ObjectAnimator giftimageOa = ObjectAnimator.ofPropertyValuesHolder(giftImg, alphaValuesHolder, scaleXValuesHolder, scaleYValuesHolder).setDuration(1000);
        ObjectAnimator giftTextOa = ObjectAnimator.ofPropertyValuesHolder(giftTextlayout, alphaValuesHolder, textLiftValuesHolder).setDuration(1000);
        animatorSet.play(giftImageAnimator).with(giftTextAnimator);
        animatorSet.play(giftimageOa).with(giftTextOa);
        // Adds a 3000 ms start delay to the image's exit animator. giftTextOa is tied to it by the
        // with call above, so it fades at the same time.
        animatorSet.play(giftimageOa).after(3000);

        //动画监听
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Both views are made visible when the set starts and hidden again when it ends.
                giftTextlayout.setVisibility(View.VISIBLE);
                giftImg.setVisibility(View.VISIBLE);
                Log.w("gift",giftImg.getWidth()+"   "+giftImg.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the alpha and scale values that the exit pair changed.
                giftTextlayout.setVisibility(View.INVISIBLE);
                giftImg.setVisibility(View.INVISIBLE);
                giftImg.setAlpha(1f);
                giftTextlayout.setAlpha(1f);
                giftImg.setScaleX(1f);
                giftImg.setScaleY(1f);

                // The top margin is set back to the strip's recorded top, and setY moves the strip
                // 100 px down from where the lift left it.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) giftTextlayout.getLayoutParams();
                p.topMargin = (int) giftTextTop;
                giftTextlayout.setLayoutParams(p);
                giftTextlayout.setY(giftTextlayout.getY() + 100);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void showPopup(int parent) {
        super.showPopup(parent);

    }
}
