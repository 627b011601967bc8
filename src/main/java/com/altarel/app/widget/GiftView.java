/*
 * Plays queued gift notices one at a time: an avatar and a caption with the sender's name slide in
 * while a gift image bounces down, then both fade out. startAnimation adds a ChatMsgInfo to
 * giftList and asks NetImageView for the head's avatar bitmap; loadSuccess or loadFailed starts
 * the set only when nothing is playing and the set exists. The set is built in the first global
 * layout because it needs measured positions, and each end callback resets the views and plays the
 * next queued message. isAnimateStart stays true from the first start until the queue runs empty.
 */
package com.altarel.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends FrameLayout implements NetImageView.OnLoadBitmapListener {

  /**
   * FIFO of messages waiting to play; index 0 is the next one and is removed just before its
   * animation starts.
   */
  private List<ChatMsgInfo> giftList;
  private View view;
  private View parent;
  private CircleImageView giftAvatar;
  private ImageView giftImg;
  private TextView giftContent;
  private LinearLayout giftTextlayout;
  private AnimatorSet animatorSet;
  /**
   * Image top margin and text top taken in the first layout; the drop target and the reset after
   * each run use them.
   */
  private float giftImageTop;
  private float giftTextTop;
  /**
   * True while the set runs or is about to replay; keeps the load callbacks from starting a second
   * run.
   */
  private boolean isAnimateStart = false;

  public GiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GiftView(@NonNull Context context) {
    this(context, null);
  }

  private void init() {

    // Inflated with no parent, so the root's layout attributes are dropped and addView gives it
    // FrameLayout's default params.
    view = LayoutInflater.from(getContext()).inflate(R.layout.popup_gift, null);
    addView(view);

    giftAvatar = (CircleImageView) view.findViewById(R.id.gift_avatar);
    giftContent = (TextView) view.findViewById(R.id.gift_text);
    giftImg = (ImageView) view.findViewById(R.id.gift_img);
    giftTextlayout = (LinearLayout) view.findViewById(R.id.gift_textlayout);
    parent = view.findViewById(R.id.parent);

    // Positions depend on measured sizes, so they are set in the first global layout, and the
    // listener removes itself at the end so it runs only once.
    ViewTreeObserver observer = giftTextlayout.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) giftTextlayout.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) giftImg.getLayoutParams();
        // The text block is 43% of the parent's width; the gift image sits 50 px inside its right
        // end and 50 px above its top, e.g. parent width 1000, text leftMargin 20 and top 300 give
        // width 430, image leftMargin 400 and topMargin 250.
        params1.width = (int) (parent.getWidth() * 0.43f);
        params2.leftMargin = params1.leftMargin + params1.width - 50;
        params2.topMargin = giftTextlayout.getTop() - 50;
        giftImageTop = params2.topMargin;
        giftTextTop = giftTextlayout.getTop();
        giftImg.setLayoutParams(params2);

        createAnimation();
        // a message that came before this first layout plays now
        if (giftList.size() > 0) {
          NetImageView.loadBitmap(getContext(), HttpUrlManager.getImageHostPath(giftList.get(0).getAvatarUrl()), GiftView.this);
        }

        giftTextlayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
    giftList = new ArrayList<>();
  }

  private void createAnimation() {
    animatorSet = new AnimatorSet();
    // The image falls from its own height above y 0 to giftImageTop - 100 with a bounce over 1000
    // ms, e.g. topMargin 250 ends at y 150; the text slides in from its own width left of 0 to its
    // laid-out left over 500 ms.
    ObjectAnimator imageDropAnimator = ObjectAnimator.ofFloat(giftImg, "y", -giftImg.getHeight(), giftImageTop - 100f).setDuration(1000);
    imageDropAnimator.setInterpolator(new BounceInterpolator());
    ObjectAnimator textSlideInAnimator = ObjectAnimator.ofFloat(giftTextlayout, "x", -giftTextlayout.getWidth(), giftTextlayout.getLeft()).setDuration(500);
    textSlideInAnimator.setInterpolator(new DecelerateInterpolator());

    // The alpha holder is shared by both exit animators, so image and text fade together while the
    // image shrinks to 70% and the text rises 100 px.
    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f);
    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f);
    PropertyValuesHolder textLiftHolder = PropertyValuesHolder.ofFloat("y", giftTextlayout.getTop(), giftTextlayout.getTop() - 100);

    ObjectAnimator imageExitAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImg, alphaHolder, scaleXHolder, scaleYHolder).setDuration(500);
    ObjectAnimator textExitAnimator = ObjectAnimator.ofPropertyValuesHolder(giftTextlayout, alphaHolder, textLiftHolder).setDuration(500);
    // Drop and slide-in start together; the exit pair starts 1500 ms after the set starts, so the
    // notice rests about 500 ms after the 1000 ms drop.
    animatorSet.play(imageDropAnimator).with(textSlideInAnimator);
    animatorSet.play(imageExitAnimator).with(textExitAnimator);
    animatorSet.play(imageExitAnimator).after(1500);

    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        GiftView.this.setVisibility(VISIBLE);
        giftTextlayout.setVisibility(VISIBLE);
        giftImg.setVisibility(VISIBLE);
      }
      @Override
      public void onAnimationEnd(Animator animation) {
        // Undoes every property the exit changed so the next run starts from the laid-out state:
        // full alpha, full scale and the text moved back down 100 px.
        GiftView.this.setVisibility(INVISIBLE);
        giftTextlayout.setVisibility(INVISIBLE);
        giftImg.setVisibility(INVISIBLE);
        giftImg.setAlpha(1f);
        giftTextlayout.setAlpha(1f);
        giftImg.setScaleX(1f);
        giftImg.setScaleY(1f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftTextlayout.getLayoutParams();
        params.topMargin = (int) giftTextTop;
        giftTextlayout.setLayoutParams(params);
        giftTextlayout.setY(giftTextlayout.getY() + 100);

        //如果礼物列表还有值， 继续播放动画
        if (giftList.size() > 0) {
          // Later messages load their avatar straight into the view rather than through the bitmap
          // callback, and the set restarts at once.
          giftAvatar.loadImage(HttpUrlManager.getImageHostPath(giftList.get(0).getAvatarUrl()), R.mipmap.img_default_avatar, 200, 200);
          giftContent.setText(String.format("%s发了一个大红包", giftList.get(0).getName()));
          giftList.remove(0);
          animatorSet.start();
        } else {
          isAnimateStart = false;
        }
      }
      @Override
      public void onAnimationCancel(Animator animation) {
      }
      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }


  /**
   * Queues the message and requests the avatar of the queue head, which is the new message only
   * when the queue was empty. If a run is playing, the callback does nothing and the end listener
   * plays the message later; before the first layout the layout listener requests it again.
   */
  public void startAnimation(ChatMsgInfo chatMsgInfo) {
    giftList.add(chatMsgInfo);
    NetImageView.loadBitmap(getContext(), HttpUrlManager.getImageHostPath(giftList.get(0).getAvatarUrl()), this);
  }

  @Override
  public void loadSuccess(Bitmap bitmap) {
    // Starts only when idle and laid out. Success and failure both play the head of the queue;
    // failure uses the default avatar.
    if (giftList.size() != 0 && !isAnimateStart && animatorSet != null) {
      isAnimateStart = true;
      // Removing the head before the start means the end listener sees only the messages still
      // waiting.
      giftAvatar.setImageBitmap(bitmap);
      giftContent.setText(String.format("%s发了一个大红包", giftList.get(0).getName()));
      giftList.remove(0);
      animatorSet.start();
    }
  }

  @Override
  public void loadFailed() {
    if (giftList.size() != 0 && !isAnimateStart && animatorSet != null) {
      isAnimateStart = true;
      giftAvatar.setImageResource(R.mipmap.img_default_avatar);
      giftContent.setText(String.format("%s发了一个大红包", giftList.get(0).getName()));
      giftList.remove(0);
      animatorSet.start();
    }
  }
}
