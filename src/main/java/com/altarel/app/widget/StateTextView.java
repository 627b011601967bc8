/*
 * Makes a TextView act as a submit button that is clickable and red-styled only while up to four
 * linked EditTexts are all non-empty and an optional linked CheckBox is checked. Each linked
 * widget owns one boolean flag. The setUp methods record its current state, then attach listeners
 * that rewrite the flag on every change. Every change goes through changeState, which recomputes
 * the whole condition from all five flags. Flags start true, so a field passed as null or a
 * checkbox that is never linked does not block the button.
 */
package com.altarel.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.R;

/**
 * 单一状态改变的文本
 *
 */

public class StateTextView extends TextView {
    private int mColorRed = 0xFFF23744;
    /**
     * Background for the disabled state; the enabled look comes from a drawable selector instead.
     */
    private int mColorGray = 0xFFF998A3;
    /**
     * One flag per EditText slot plus one for the checkbox; true means that slot does not block
     * the button.
     */
    private boolean mET1State = true;
    private boolean mET2State = true;
    private boolean mET3State = true;
    private boolean mET4State = true;
    private boolean mCBState = true;

    public StateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any argument may be null and is then skipped. Calling this again adds more watchers, and the
     * earlier ones keep writing the same flags.
     */
    public void setUpWithEditText(EditText et1, EditText et2, EditText et3, EditText et4) {
        if (et1 != null) {
            // The current text is checked before the watcher is added, so the button is right even
            // before any typing.
            if (TextUtils.isEmpty(et1.getText().toString())) {
                mET1State = false;
            } else {
                mET1State = true;
            }
            changeState();

            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // s is the whole new text, so any edit that empties the field, including
                    // setText, turns the flag off.
                    if (TextUtils.isEmpty(s)) {
                        mET1State = false;
                    } else {
                        mET1State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        if (et2 != null) {
            if (TextUtils.isEmpty(et2.getText().toString())) {
                mET2State = false;
            } else {
                mET2State = true;
            }
            changeState();

            et2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET2State = false;
                    } else {
                        mET2State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        if (et3 != null) {
            if (TextUtils.isEmpty(et3.getText().toString())) {
                mET3State = false;
            } else {
                mET3State = true;
            }
            changeState();

            et3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET3State = false;
                    } else {
                        mET3State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        if (et4 != null) {
            if (TextUtils.isEmpty(et4.getText().toString())) {
                mET4State = false;
            } else {
                mET4State = true;
            }
            changeState();

            et4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET4State = false;
                    } else {
                        mET4State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Example: fields 1 and 2 filled, 3 and 4 passed as null, checkbox unchecked makes mCBState
     * false, so the button turns gray and unclickable. Checking the box makes it red and
     * clickable.
     */
    private void changeState() {
        if (mET1State && mET2State && mET3State && mET4State && mCBState) {
            setBackground(getResources().getDrawable(R.drawable.selector_btn_press_red_corner));
            setClickable(true);
        } else {
            setBackgroundColor(mColorGray);
            // Unclickable, so no click listener on this view fires while any condition fails.
            setClickable(false);
        }
    }

    /**
     * setOnCheckedChangeListener replaces any listener already on the checkbox. A listener set on
     * it later by the caller would stop this view from tracking the box.
     */
    public void setUpWithCheckBox(CheckBox checkBox) {
        if (checkBox != null) {
            mCBState = checkBox.isChecked();
            changeState();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCBState = isChecked;
                    changeState();
                }
            });
        }
    }
}
