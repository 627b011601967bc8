/*
 * Inflates a bar of four MixedTextDrawView tabs and turns taps on them into tab indices for one
 * listener: home page 0, video 1, discover 2 and personal center 3, matching the fragment indices
 * MainActivity uses. A tap clears every highlight, reports the index and then highlights the
 * tapped tab. setMixedStatus does the same clearing and highlighting for changes made in code.
 */
package com.altarel.app.ui.mainactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.altarel.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

public class MainFragmentTable  extends RelativeLayout {

    private MixedTextDrawView mixedHP;
    private MixedTextDrawView mixedVideo;
    private MixedTextDrawView mixedDis;
    private MixedTextDrawView mixedPC;
    private OnTableItemClickListener listener;

    /**
     * Only the constructors that take an AttributeSet exist, so the view is built from a layout;
     * both constructors run init.
     */
    public MainFragmentTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainFragmentTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflates into this layout itself, so the four tabs become its children and findViewById
        // can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_table_view,this);
        mixedHP = (MixedTextDrawView) findViewById(R.id.fragment_table_homepage);
        mixedVideo = (MixedTextDrawView) findViewById(R.id.fragment_table_video);
        mixedDis = (MixedTextDrawView) findViewById(R.id.fragment_table_discover);
        mixedPC = (MixedTextDrawView) findViewById(R.id.fragment_table_personalcenter);
        mixedHP.setOnClickListener(new MixedModeClickListener());
        mixedVideo.setOnClickListener(new MixedModeClickListener());
        mixedDis.setOnClickListener(new MixedModeClickListener());
        mixedPC.setOnClickListener(new MixedModeClickListener());

    }

    /**
     * Clears all four highlights first so at most one tab stays marked; a position outside 0 to 3
     * leaves none highlighted.
     */
    public void setMixedStatus(int position) {
        mixedHP.notifyMixedTextDraw(false);
        mixedVideo.notifyMixedTextDraw(false);
        mixedDis.notifyMixedTextDraw(false);
        mixedPC.notifyMixedTextDraw(false);
        switch (position) {
            case 0:
                mixedHP.notifyMixedTextDraw(true);
                break;
            case 1:
                mixedVideo.notifyMixedTextDraw(true);
                break;
            case 2:
                mixedDis.notifyMixedTextDraw(true);
                break;
            case 3:
                mixedPC.notifyMixedTextDraw(true);
               break;
        }
    }

    private void callBack(View v, int position){
        // Taps made before a listener is set still change the highlight but report nothing.
        if(listener != null) listener.tableItemClick(v,position);
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener){
        this.listener = listener;
    }

    private class MixedModeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            mixedHP.notifyMixedTextDraw(false);
            mixedVideo.notifyMixedTextDraw(false);
            mixedDis.notifyMixedTextDraw(false);
            mixedPC.notifyMixedTextDraw(false);
            switch (v.getId()){
                case R.id.fragment_table_homepage:
                    // callBack runs before the highlight is set, so the tapped tab ends up marked
                    // even if the listener also calls setMixedStatus.
                    callBack(v, 0);
                    mixedHP.notifyMixedTextDraw(true);
                    break;
                case R.id.fragment_table_video:
                    callBack(v, 1);
                    mixedVideo.notifyMixedTextDraw(true);
                    break;
                case R.id.fragment_table_discover:
                    callBack(v,2);
                    mixedDis.notifyMixedTextDraw(true);
                    break;
                case R.id.fragment_table_personalcenter:
                    callBack(v,3);
                    mixedPC.notifyMixedTextDraw(true);
                    break;
            }
        }
    }

    /**
     * Receives the tapped view and its tab index, from 0 to 3.
     */
    public interface OnTableItemClickListener{
        void tableItemClick(View view, int position);
    }
}
