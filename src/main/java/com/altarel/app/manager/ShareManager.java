/*
 * Opens a share popup and forwards the user's choice to the UMManagerAPI share utilities. There
 * are three share kinds: image, link, and link with a thumbnail image. Each kind has a short
 * overload that passes null content, and a full one that builds the popup, registers a click
 * listener and shows it. The listener maps popup item types 1 to 5 onto the codes 3, 4, 1, 2 and 5
 * passed to the share call. Callers reach one lazily created instance through getInstances.
 */
package com.altarel.app.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.altarel.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.popup.PopupShareView;
import com.sytarex.library.UMManagerAPI;

public class ShareManager {

    /**
     * getInstances creates this on the first call and returns the same object after that, unless
     * the field is set back to null, in which case the next call creates a new one.
     */
    public static ShareManager shareManager = null;

    public static ShareManager getInstances() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    /**
     * The same array object is passed to every popup this manager builds, so all three share kinds
     * get identical share content settings.
     */
    private Integer[] typeNoSina = {2,1};

    public void openShareImage(final Activity context, Object view, final String title
            , final Object image) {
        // Content is null here, so the share carries only the title and the image.
        openShareImage(context, view, title, null, image);
    }

        public void openShareImage(final Activity context, Object view, final String title,
                               final String content, final Object image) {
        // A new popup is built on each call. The listener captures title, content and image, and
        // reads them when an item is clicked, not when the popup opens.
        final PopupShareView popupShareView = new PopupShareView(context);
        popupShareView.setShareContent(typeNoSina);
        popupShareView.setOnShareItemClickListener(new PopupShareView.OnShareItemClickListener() {
            @Override
            public void shareItemClick(int type) {
                // Popup item types map to different share codes: 1 to 3, 2 to 4, 3 to 1, 4 to 2
                // and 5 to 5. Any other type matches no case and shares nothing.
                switch (type) {
                    case 1:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareImage(context, title, content, image, 3);
                        break;
                    case 2:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareImage(context, title, content, image, 4);
                        break;
                    case 3:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareImage(context, title, content, image, 1);
                        break;
                    case 4:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareImage(context, title, content, image, 2);
                        break;
                    case 5:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareImage(context, title, content, image, 5);
                        break;
                }
            }
        });

        // The view may be an anchor View or an Integer. An Integer goes through String.valueOf and
        // parseInt, so 80 becomes "80" and then 80 again. Any other object, null included, leaves
        // the popup built but never shown.
        if (view instanceof View) {
            popupShareView.showPopup((View) view);
        } else if (view instanceof Integer) {
            popupShareView.showPopup(Integer.parseInt(String.valueOf(view)));
        }
    }


    public void openShareUrl(final Activity context, Object view, final String title, final String url) {
        // Content is null here, so the link is shared with only a title.
        openShareUrl(context, view, title, null, url);
    }

    public void openShareUrl(final Activity context, Object view, final String title,
                             final String content, final String shareUrl) {
        // The popup is set up as in openShareImage, but the chosen code goes to shareUrl with the
        // link instead of an image.
        final PopupShareView popupShareView = new PopupShareView(context);
        popupShareView.setShareContent(typeNoSina);
        popupShareView.setOnShareItemClickListener(new PopupShareView.OnShareItemClickListener() {
            @Override
            public void shareItemClick(int type) {
                // This uses the same item-to-code mapping as openShareImage: 1 to 3, 2 to 4, 3 to
                // 1, 4 to 2, 5 to 5.
                switch (type) {
                    case 1:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrl(context, title, content, shareUrl, 3);
                        break;
                    case 2:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrl(context, title, content, shareUrl, 4);
                        break;
                    case 3:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrl(context, title, content, shareUrl, 1);
                        break;
                    case 4:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrl(context, title, content, shareUrl, 2);
                        break;
                    case 5:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrl(context, title, content, shareUrl, 5);
                        break;
                }
            }
        });

        // Shown the same way as in openShareImage; a view that is neither a View nor an Integer
        // leaves the popup unshown.
        if (view instanceof View) {
            popupShareView.showPopup((View) view);
        } else if (view instanceof Integer) {
            popupShareView.showPopup(Integer.parseInt(String.valueOf(view)));
        }
    }

    public void openShareUrlAsImage(final Activity context, Object view, final String title,
                                    final String shareUrl, final Object image) {
        // Content is null here; the title, link and image are passed on unchanged.
        openShareUrlAsImage(context, view, title, null, shareUrl, image);
    }

    public void openShareUrlAsImage(final Activity context, Object view, final String title,
                                    final String content, final String shareUrl,
                                    final Object image) {
        // Unlike the other two kinds, item types 1 and 2 here may load the image from the network
        // before sharing.
        final PopupShareView popupShareView = new PopupShareView(context);
        popupShareView.setShareContent(typeNoSina);
        popupShareView.setOnShareItemClickListener(new PopupShareView.OnShareItemClickListener() {
            @Override
            public void shareItemClick(int type) {
                switch (type) {
                    case 1:
                        // A String image is loaded into a Bitmap first, and the share call runs
                        // from the load callback, so it happens only after loading ends. Any other
                        // image object is passed straight through with code 3.
                        if (image instanceof String) {
                            NetImageView.loadBitmap(context, String.valueOf(image),
                                    new NetImageView.OnLoadBitmapListener() {
                                        @Override
                                        public void loadSuccess(Bitmap bitmap) {
                                            UMManagerAPI.getInstances()
                                                    .getShareUtils(context)
                                                    .shareUrlAsImage(context, title, content, shareUrl, bitmap, 3);
                                        }

                                        @Override
                                        public void loadFailed() {
                                            // If the load fails, the share still goes out, with
                                            // the launcher icon resource in place of the image.
                                            UMManagerAPI.getInstances()
                                                    .getShareUtils(context)
                                                    .shareUrlAsImage(context, title, content, shareUrl, R.mipmap.icon_app_lancher, 3);
                                        }
                                    });
                        } else {
                            UMManagerAPI.getInstances()
                                    .getShareUtils(context)
                                    .shareUrlAsImage(context, title, content, shareUrl, image, 3);
                        }
                        break;
                    case 2:
                        // This matches item 1 but uses share code 4 on the success path, the
                        // failure path and the direct path alike.
                        if (image instanceof String) {
                            NetImageView.loadBitmap(context, String.valueOf(image),
                                    new NetImageView.OnLoadBitmapListener() {
                                        @Override
                                        public void loadSuccess(Bitmap bitmap) {
                                            UMManagerAPI.getInstances()
                                                    .getShareUtils(context)
                                                    .shareUrlAsImage(context, title, content, shareUrl, bitmap, 4);
                                        }

                                        @Override
                                        public void loadFailed() {
                                            UMManagerAPI.getInstances()
                                                    .getShareUtils(context)
                                                    .shareUrlAsImage(context, title, content, shareUrl, R.mipmap.icon_app_lancher, 4);
                                        }
                                    });
                        } else {
                            UMManagerAPI.getInstances()
                                    .getShareUtils(context)
                                    .shareUrlAsImage(context, title, content, shareUrl, image, 4);
                        }
                        break;
                    case 3:
                        // Items 3 to 5 never preload. The image object, String or not, is passed
                        // to shareUrlAsImage as given, with codes 1, 2 and 5.
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrlAsImage(context, title, content, shareUrl, image, 1);
                        break;
                    case 4:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrlAsImage(context, title, content, shareUrl, image, 2);
                        break;
                    case 5:
                        UMManagerAPI.getInstances()
                                .getShareUtils(context)
                                .shareUrlAsImage(context, title, content, shareUrl, image, 5);
                        break;
                }
            }
        });

        // Shown the same way as the other two kinds; an Integer anchor is converted through
        // String.valueOf and parseInt.
        if (view instanceof View) {
            popupShareView.showPopup((View) view);
        } else if (view instanceof Integer) {
            popupShareView.showPopup(Integer.parseInt(String.valueOf(view)));
        }
    }
}
