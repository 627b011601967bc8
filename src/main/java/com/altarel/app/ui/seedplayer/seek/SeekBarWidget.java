/*
 * Seek bar with elapsed and total time labels, both shown as mm:ss from a count of seconds. init()
 * inflates the layout and wires the SeekBar so that every progress change rewrites the elapsed
 * label, whether it comes from the user or from setProgress(). Touch start and stop are passed on
 * to an optional OnSeekBarListener. Call setTotalTime() before setProgress(), because it sets the
 * bar's maximum.
 */
package com.altarel.app.ui.seedplayer.seek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.utils.Logger;

public class SeekBarWidget extends BaseSeekWidget {

    private Logger logger = new Logger(getClass().getSimpleName());

    private SeekBar mSeekBar;
    private TextView mTextDuration;
    private TextView mTextStart;

    public SeekBarWidget(Context context) {
        super(context);
    }

    public SeekBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Inflates into this widget itself, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_seek_bar_view, this);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mTextDuration = (TextView) findViewById(R.id.duration);
        mTextStart = (TextView) findViewById(R.id.play_start);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs on programmatic changes, so callers only need setProgress() to
                // keep the elapsed label in step.
                setStartTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public void setProgress(int progress) {
        if (null != mSeekBar) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setStartTime(int progress) {
        if (null != mTextStart) {
            // Minutes come first, then seconds: 125 gives 02:05, and 6000 gives 100:00 because
            // minutes are not capped.
            mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
        }
    }

    @Override
    public void setTotalTime(int duration) {
        if (null != mTextDuration) {
            mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        }
        if (null != mSeekBar) {
            // The bar's range becomes 0 to duration, so progress values must use the same unit,
            // seconds, as the label format shows.
            mSeekBar.setMax(duration);
        }
    }

    /**
     * Stays null until setOnSeekBarListener is called; until then the touch callbacks do nothing.
     */
    private OnSeekBarListener listener;

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarListener {

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
