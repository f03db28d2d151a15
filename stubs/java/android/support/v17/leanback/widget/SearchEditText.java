/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** A search field that tells when Back dismisses its keyboard. */
public class SearchEditText extends EditText {

    public interface OnKeyboardDismissListener {
        void onKeyboardDismiss();
    }

    private OnKeyboardDismissListener keyboardDismissListener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardDismissListener(OnKeyboardDismissListener listener) {
        keyboardDismissListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboardDismissListener != null) {
            keyboardDismissListener.onKeyboardDismiss();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
