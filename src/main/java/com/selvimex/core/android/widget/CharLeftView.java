package com.selvimex.core.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.resources.ResStyleable;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * CharLeft view will display the number of characters left with styling defined in layout/styles
 * <pre>
 *     Usage:
 *     Add the CharLeftView to your layout:
 *     <com.selvimex.core.android.widget.CharLeftView
 *      android:id="@+id/charLeftView"
 *      style="@style/CharLeftView"
 *      app:min_character="35"
 *      app:char_left_template="@string/left_fmt" />
 *
 *     Note:
 *     Min character and char left template is mandatory and should be present in layout xml
 *     For updating the view with number of character left use
 *      {@link CharLeftView#setCharacterLeft(int) setCharacterLeft(int charlen)}
 *      Where charlen is the total number of character entered
 *
 *     To set listener:
 *      {@link CharLeftView#setListener(ExpansionCallback) setListener(ExpansionCallback listener)}
 *     The listener invoker will inform the consumer regarding the states...
 *
 *      onReset(), onCollapsed(), onExpanded()
 * </pre>
 */
public class CharLeftView extends TextView {

    /**
     * This span is shared by all instances; each update attaches it again to this view's builder.
     */
    private final static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private final ReentrantLock lock = new ReentrantLock();

    private int minCharacter;
    private String template;

    /**
     * Lifecycle states of the view
     */
    private byte state = CharLeftView.ON_START;
    private static final byte ON_START = 0;
    private static final byte ON_COLLAPSED = -1;
    private static final byte ON_EXPANDED = 1;

    private ExpansionCallback listener;
    private SpannableStringBuilder text;

    /**
     * This constructor reads no attributes, so minCharacter stays 0 and template stays null.
     */
    public CharLeftView(Context context) {
        super(context);
    }

    public CharLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public CharLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CharLeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, ResStyleable.CharLeftView, defStyleAttr, defStyleRes);
        try {
            // The minimum defaults to 35 when the attribute is absent from the layout.
            this.minCharacter = typedArray.getInteger(ResStyleable.CharLeftView_min_character, 35);
            this.template = typedArray.getString(ResStyleable.CharLeftView_char_left_template);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Updates the view with characters left to type
     *
     * @param charLen Total characters entered by the user
     */
    public void setCharacterLeft(int charLen) {
        lock.lock();
        // The count is clamped at zero. With minCharacter 35, charLen 10 gives 25 and charLen 40
        // gives 0.
        final int value = Math.max(0, this.minCharacter - charLen);
        updateText(value);
        setText(this.text);
        notifyListener(value);
        lock.unlock();
    }

    /**
     * With no listener the state never changes. Otherwise the state afterwards is collapsed when
     * nothing remains and expanded when something does.
     */
    private void notifyListener(int remaining) {
        if (this.listener != null) {
            // onReset fires once on reaching zero and not again while the state stays collapsed.
            if (remaining == 0 && this.state != CharLeftView.ON_COLLAPSED) {
                this.listener.onReset();
            } else if (remaining > 0) {
                // onCollapsed fires on every update with characters left, but onExpanded fires
                // only on entering the expanded state.
                this.listener.onCollapsed();
                if (this.state != ON_EXPANDED) {
                    this.listener.onExpanded();
                }
            }
            this.state = remaining <= 0 ? ON_COLLAPSED : ON_EXPANDED;
        }
    }

    private void updateText(int value) {
        ensureText(); // Make sure we have created the instance of the text holder
        // The same builder is reused on every call instead of allocating a new one.
        this.text.clear(); //Clear the object for getting the latest value
        // The template needs one integer format specifier; "%d left" with 25 gives "25 left". The
        // default locale decides the digits.
        String buffer = String.format(Locale.getDefault(), this.template, value);
        this.text.append(buffer);
        // Bold covers the whole string, and the inclusive flags extend it to text inserted at
        // either edge.
        this.text.setSpan(boldSpan, 0, buffer.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void ensureText() {
        if (this.text == null) {
            this.text = new SpannableStringBuilder();
        }
    }

    /**
     * Updates the listener for state 'changes'
     *
     * @param listener ExpansionCallback
     */
    public void setListener(ExpansionCallback listener) {
        this.listener = listener;
    }
}
