/*
 * Inflates a comment card and fills it through setters: avatar, name, star rating, time, text and
 * up to three photo slots. Photo slots stay hidden until a photo setter fills them. The
 * single-slot setters load a URL as given, while setPhotos passes each entry through
 * HttpUrlManager.getImageHostPath first.
 */
package com.altarel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.RatingStarBar;

import java.util.List;

/**
 * @描述:评论模块
 */

public class CommentView extends LinearLayout {

  /**
   * Child views looked up once in initView; every setter below writes to one of them.
   */
  CircleImageView userHead;
  TextView name;
  RatingStarBar rating;
  TextView time;
  TextView content;
  NetImageView nivI;
  NetImageView nivII;
  NetImageView nivIII;


  public CommentView(Context context) {
    // Delegates to the two-argument constructor, so both constructors inflate the layout.
    this(context, null);
  }

  public CommentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // Attaches the layout to this LinearLayout, so the views found below are children of this
    // card.
    View view = LayoutInflater.from(context).inflate(R.layout.widget_comment_layout, this, true);
    userHead = (CircleImageView) view.findViewById(R.id.user_civ);
    name = (TextView) view.findViewById(R.id.user_name_tv);
    rating = (RatingStarBar) view.findViewById(R.id.rating_bar);
    time = (TextView) view.findViewById(R.id.comment_time_tv);
    content = (TextView) view.findViewById(R.id.comment_content_tv);
    nivI = (NetImageView) view.findViewById(R.id.niv_i);
    nivII = (NetImageView) view.findViewById(R.id.niv_ii);
    nivIII = (NetImageView) view.findViewById(R.id.niv_iii);

    // Photo slots start as GONE, so an empty comment takes no space for them; a photo shows its
    // slot.
    nivI.setVisibility(GONE);
    nivII.setVisibility(GONE);
    nivIII.setVisibility(GONE);
  }

  public void setUserHead(String userHead) {
    this.userHead.loadImage(userHead, R.mipmap.img_default_avatar);
  }

  public void setName(String name) {
    this.name.setText(name);
  }

  public void setRating(float rating) {
    this.rating.setRating(rating);
  }

  public void setTime(String time) {
    this.time.setText(time);
  }

  public void setContent(String content) {
    this.content.setText(content);
  }

  public void setPhotoI(String url) {
    nivI.setVisibility(VISIBLE);
    nivI.loadImage(url);
  }

  public void setPhotoII(String url) {
    nivII.setVisibility(VISIBLE);
    nivII.loadImage(url);
  }

  public void setPhotoIII(String url) {
    nivIII.setVisibility(VISIBLE);
    nivIII.loadImage(url);
  }

  public void setPhotos(List<String> list) {
    // A null or empty list returns at once and leaves the slots as they were.
    if (list != null && list.size()!=0) {
      setPhotos(list.toArray(new String[list.size()]));
    }
  }

  public void setPhotos(String[] list) {
    if (list != null && list.length!=0) {
      switch (list.length) {
        case 1:
          nivI.loadImage(HttpUrlManager.getImageHostPath(list[0]), R.mipmap.img_default_avatar);
          break;
        case 2:
          nivI.loadImage(HttpUrlManager.getImageHostPath(list[0]), R.mipmap.img_default_avatar);
          nivII.loadImage(HttpUrlManager.getImageHostPath(list[1]), R.mipmap.img_default_avatar);
          break;
        // Reached for 3 or more entries, since length 0 is ruled out by the check above.
        default:
          nivI.loadImage(HttpUrlManager.getImageHostPath(list[0]), R.mipmap.img_default_avatar);
          nivII.loadImage(HttpUrlManager.getImageHostPath(list[1]), R.mipmap.img_default_avatar);
          nivIII.loadImage(HttpUrlManager.getImageHostPath(list[2]), R.mipmap.img_default_avatar);
          break;
      }
      // the slots that got a photo show, the others are hidden
      nivI.setVisibility(VISIBLE);
      // A shorter list hides slots that an earlier call showed, e.g. length 1 after length 3 hides
      // II and III.
      nivII.setVisibility(list.length > 1 ? VISIBLE : GONE);
      nivIII.setVisibility(list.length > 2 ? VISIBLE : GONE);
    }
  }
}
