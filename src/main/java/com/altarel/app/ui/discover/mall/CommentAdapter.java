/*
 * Builds each comment row from a ProductCommentListInfo: avatar, nickname, star rating, time, text
 * and up to three photo thumbnails. Avatar and photo paths are passed through
 * HttpUrlManager.getImageHostPath before loading. Photos are rewritten on a copy made at each
 * bind. Each thumbnail tap reports its index, 0 to 2, together with that row's whole rewritten
 * photo list to a listener set through setmOnPhotoClickListener.
 */
package com.altarel.app.ui.discover.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCommentListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.RatingStarBar;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.ViewHolder, ProductCommentListInfo> {

    /**
     * Optional. When it is null, thumbnail taps do nothing.
     */
    private onPhotoClickListener mOnPhotoClickListener;

    /**
     * The list is passed to the base adapter, which getItem reads from, so changes made to it by
     * the owner appear after a data-set notification.
     */
    public CommentAdapter(Context context, List<ProductCommentListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_comment_layout;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ProductCommentListInfo item = getItem(position);

        holder.commentTimeTv.setText(item.getCommentTime());
        holder.commentContentTv.setText(item.getCommentRemark());
        holder.userCiv.loadImage(HttpUrlManager.getImageHostPath(item.getLogoPath()));
        holder.userNameTv.setText(item.getNickName());
        holder.ratingBar.setRating(item.getCommentStar());

        // Holders are recycled, so all three thumbnails are hidden first. Otherwise a row with
        // fewer photos would still show a previous row's images.
        holder.nivI.setVisibility(View.GONE);
        holder.nivII.setVisibility(View.GONE);
        holder.nivIII.setVisibility(View.GONE);

        // Work on a copy so rebinding does not prefix the host path again
        final List<String> photos = item.getCommentPhoto() == null ? null : new ArrayList<>(item.getCommentPhoto());

        // The three size checks show one thumbnail per available photo. With two photos, nivI and
        // nivII show photos 0 and 1 and nivIII stays hidden. Photos beyond the third get no
        // thumbnail, but they stay in the list.
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                // Replaces each path in the copy with its host-prefixed URL, so the listener
                // receives the same full URLs that were loaded here.
                photos.set(i, HttpUrlManager.getImageHostPath(photos.get(i)));
            }
            holder.nivI.loadImage(photos.get(0));
            holder.nivI.setVisibility(View.VISIBLE);
        }
        if (photos != null && photos.size() > 1) {
            holder.nivII.loadImage(photos.get(1));
            holder.nivII.setVisibility(View.VISIBLE);
        }
        if (photos != null && photos.size() > 2) {
            holder.nivIII.loadImage(photos.get(2));
            holder.nivIII.setVisibility(View.VISIBLE);
        }

        // Listeners are attached even to hidden thumbnails, and each one captures this bind's
        // photos, which may be null when the comment has none.
        holder.nivI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onPhotoClick(0,photos);
                }
            }
        });

        holder.nivII.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onPhotoClick(1,photos);
                }
            }
        });

        holder.nivIII.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onPhotoClick(2,photos);
                }
            }
        });

    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the item view, so they
     * can be used as soon as the holder exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_civ)
        CircleImageView userCiv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.rating_bar)
        RatingStarBar ratingBar;
        @BindView(R.id.comment_time_tv)
        TextView commentTimeTv;
        @BindView(R.id.comment_content_tv)
        TextView commentContentTv;
        @BindView(R.id.niv_i)
        NetImageView nivI;
        @BindView(R.id.niv_ii)
        NetImageView nivII;
        @BindView(R.id.niv_iii)
        NetImageView nivIII;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position is the index of the tapped thumbnail in the list, and the list holds all of the
     * comment's photo URLs.
     */
    public interface onPhotoClickListener{
        void onPhotoClick(int position,List<String> list);
    }

    public void setmOnPhotoClickListener(onPhotoClickListener mOnPhotoClickListener) {
        this.mOnPhotoClickListener = mOnPhotoClickListener;
    }
}
