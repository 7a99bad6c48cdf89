/*
 * Sets the regular or bold NissanBrand typeface on a text view from a styled attribute read during
 * XML inflation. initView reads the first entry of the NissanBrandTextView styleable as a number,
 * maps it to an asset name and fetches that font through the shared FontManager cache. The
 * TypedArray is recycled in the finally block whether or not parsing succeeds.
 */
package torretix.com.privelatest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import torretix.com.privelatest.R;

public class NissanBrandTextView extends AppCompatTextView {

    private int font;

    /**
     * Code-created instances never call initView, so they keep the inherited typeface.
     */
    public NissanBrandTextView(Context context) {
        super(context);
    }

    public NissanBrandTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }

    public NissanBrandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.NissanBrandTextView);
            String value = a.getString(0);
            // An absent attribute means regular. Any unlisted number, such as 3, falls through the
            // switch and also gives regular. Non-numeric text throws and leaves the typeface
            // unchanged.
            int fontValue = Integer.parseInt(value == null ? "1" :value);
            String fontStyle = "NissanBrand-Regular.otf";
            switch (fontValue) {
                case 1:
                    fontStyle = "NissanBrand-Regular.otf";
                    break;
                case 2:
                    fontStyle = "NissanBrand-Bold.otf";
                    break;
            }
            Typeface tf = FontManager.getInstance(getContext()).loadFont(fontStyle);
            setTypeface(tf);
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
