/*
 * Sets one of two bundled Aileron typefaces on a text view from a styled attribute read during XML
 * inflation. initView reads the first entry of the AileronTextView styleable as a number and picks
 * the light or bold asset. It loads that asset through the shared FontManager cache, so each font
 * file is read only once.
 */
package torretix.com.privelatest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import torretix.com.privelatest.R;

public class AileronTextView extends AppCompatTextView {

    private int font;

    /**
     * Instances created in code never call initView, so they keep the inherited typeface.
     */
    public AileronTextView(Context context) {
        super(context);
    }

    public AileronTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }

    public AileronTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AileronTextView);
            String value = a.getString(0);
            // A missing attribute counts as 1, which is light. "2" picks Aileron-Bold_0.otf, and
            // any other number falls through the switch to light. A non-numeric value throws; the
            // exception is printed and the typeface stays as it was.
            int fontValue = Integer.parseInt(value == null ? "1" :value);
            String fontStyle = "Aileron-Light_0.otf";
            switch (fontValue) {
                case 1:
                    fontStyle = "Aileron-Light_0.otf";
                    break;
                case 2:
                    fontStyle = "Aileron-Bold_0.otf";
                    break;
            }
            Typeface tf = FontManager.getInstance(getContext()).loadFont(fontStyle);
            setTypeface(tf);
            a.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
