/*
 * Provides an on-screen numeric keypad. Twelve buttons from the inflated layout share one click
 * handler, which appends a digit to a shared buffer, removes the last digit, or fires the dismiss
 * callback. appendDigit and deleteDigit keep the buffer and the display text in step, and the hint
 * shows only while the buffer is empty. Focus changes recolour whichever key gained or lost focus.
 * The caller registers a listener with setOnCallBack and reads getNumber once it fires.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DismissListener;

import com.evdevo.tvhome.R;

public class FullNumberInputView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public TextView display;
    /**
     * All twelve are looked up in init and dereferenced at once, so the inflated layout must
     * contain every one of these ids or construction throws a NullPointerException.
     */
    public Button digitKey0, digitKey1, digitKey2, digitKey3, digitKey4, digitKey5, digitKey6, digitKey7, digitKey8, digitKey9, deleteKey, confirmKey;
    /**
     * Holds the digits typed so far and is the only source for the display text and for getNumber;
     * init creates it, so it is non-null once any constructor returns.
     */
    public StringBuilder input;
    public Context context;
    /**
     * May stay null, in which case the confirm key does nothing.
     */
    public DismissListener callback;
    /**
     * Put back on the display whenever deleteDigit empties the buffer.
     */
    public String hint;// 数字提示语

    public FullNumberInputView(Context context) {
        super(context);
        init(context);
    }

    public FullNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullNumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from each constructor. Inflating with attachToRoot true adds the layout's views as
     * children of this LinearLayout, which is why findViewById on this works right after. No
     * constructor assigns hint before calling this, so the display keeps the field's default until
     * setHint is called.
     */
    public final void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_number_input, this, true);


        display = findViewById(R.id.display);
        digitKey0 = findViewById(R.id.digit_0);
        digitKey1 = findViewById(R.id.digit_1);
        digitKey2 = findViewById(R.id.digit_2);
        digitKey3 = findViewById(R.id.digit_3);
        digitKey4 = findViewById(R.id.digit_4);
        digitKey5 = findViewById(R.id.digit_5);
        digitKey6 = findViewById(R.id.digit_6);
        digitKey7 = findViewById(R.id.digit_7);
        digitKey8 = findViewById(R.id.digit_8);
        digitKey9 = findViewById(R.id.digit_9);
        deleteKey = findViewById(R.id.delete_key);
        confirmKey = findViewById(R.id.complete_key);

        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        deleteKey.setOnClickListener(this);
        confirmKey.setOnClickListener(this);

        digitKey0.setOnFocusChangeListener(this);
        digitKey1.setOnFocusChangeListener(this);
        digitKey2.setOnFocusChangeListener(this);
        digitKey3.setOnFocusChangeListener(this);
        digitKey4.setOnFocusChangeListener(this);
        digitKey5.setOnFocusChangeListener(this);
        digitKey6.setOnFocusChangeListener(this);
        digitKey7.setOnFocusChangeListener(this);
        digitKey8.setOnFocusChangeListener(this);
        digitKey9.setOnFocusChangeListener(this);
        deleteKey.setOnFocusChangeListener(this);
        confirmKey.setOnFocusChangeListener(this);

        input = new StringBuilder();

        display.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and each digit key maps to its own character, so pressing 4 then
        // 2 leaves input as "42". Ids not listed fall through and are ignored.
        int id = v.getId();
        if (id == R.id.digit_0) {
            appendDigit("0");
        } else if (id == R.id.digit_1) {
            appendDigit("1");
        } else if (id == R.id.digit_2) {
            appendDigit("2");
        } else if (id == R.id.digit_3) {
            appendDigit("3");
        } else if (id == R.id.digit_4) {
            appendDigit("4");
        } else if (id == R.id.digit_5) {
            appendDigit("5");
        } else if (id == R.id.digit_6) {
            appendDigit("6");
        } else if (id == R.id.digit_7) {
            appendDigit("7");
        } else if (id == R.id.digit_8) {
            appendDigit("8");
        } else if (id == R.id.digit_9) {
            appendDigit("9");
        } else if (id == R.id.delete_key) {
            deleteDigit();
        } else if (id == R.id.complete_key) {
            // Confirm only notifies the listener; the typed number stays in input and has to be
            // read with getNumber.
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    /**
     * Appends with no length check and blanks the hint, so no hint appears while any digit is
     * shown.
     */
    public final void appendDigit(String digit) {
        input.append(digit);
        display.setText(input.toString());
        display.setHint("");
    }

    /**
     * Does nothing on an empty buffer. Worked case: "12" becomes "1" and is redisplayed; a second
     * delete empties the buffer, clears the text and restores the stored hint.
     */
    public final void deleteDigit() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
            if (input.length() == 0) {
                display.setText("");
                display.setHint(hint);
            } else {
                display.setText(input.toString());
            }
        }
    }

    /**
     * Returns the digits exactly as typed, leading zeros included ("007" stays "007"), or "" when
     * nothing was entered; no numeric parsing takes place.
     */
    public String getNumber() {
        if (input.length() == 0) {
            return "";
        }
        try {
            return input.toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setOnCallBack(DismissListener listener) {
        this.callback = listener;
    }

    /**
     * Updates both the stored hint and the display. A TextView shows its hint only while its text
     * is empty, so during entry the new hint appears only once the buffer is cleared.
     */
    public void setHint(String hint){
        this.hint = hint;
        display.setHint(hint);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recolours only the key whose focus changed: gaining focus applies color_00F8FE and
        // losing it applies color_A5E4FF.
        int id = v.getId();
        if (hasFocus) {
            if (id == R.id.digit_0) {
                digitKey0.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_1) {
                digitKey1.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_2) {
                digitKey2.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_3) {
                digitKey3.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_4) {
                digitKey4.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_5) {
                digitKey5.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_6) {
                digitKey6.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_7) {
                digitKey7.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_8) {
                digitKey8.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.digit_9) {
                digitKey9.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.delete_key) {
                deleteKey.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            } else if (id == R.id.complete_key) {
                confirmKey.setTextColor(context.getResources().getColor(R.color.color_00F8FE));
            }
        } else {
            if (id == R.id.digit_0) {
                digitKey0.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_1) {
                digitKey1.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_2) {
                digitKey2.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_3) {
                digitKey3.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_4) {
                digitKey4.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_5) {
                digitKey5.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_6) {
                digitKey6.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_7) {
                digitKey7.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_8) {
                digitKey8.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.digit_9) {
                digitKey9.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.delete_key) {
                deleteKey.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            } else if (id == R.id.complete_key) {
                confirmKey.setTextColor(context.getResources().getColor(R.color.color_A5E4FF));
            }
        }
    }
}
