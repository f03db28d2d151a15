/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A full-screen error: title, image, message and one button. */
public class ErrorFragment extends Fragment {
    private String title;
    private Drawable image;
    private String message;
    private String buttonText;
    private View.OnClickListener buttonListener;
    private boolean defaultBackground;
    private LinearLayout root;

    public void setTitle(String title) {
        this.title = title;
        update();
    }

    public void setImageDrawable(Drawable image) {
        this.image = image;
        update();
    }

    public void setMessage(String message) {
        this.message = message;
        update();
    }

    public void setDefaultBackground(boolean defaultBackground) {
        this.defaultBackground = defaultBackground;
        update();
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        update();
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
        update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        for (int i = 0; i < 4; i++) {
            View child = i == 1 ? new ImageView(inflater.getContext())
                    : i == 3 ? new Button(inflater.getContext()) : new TextView(inflater.getContext());
            child.setVisibility(View.GONE);
            root.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        update();
        return root;
    }

    private void update() {
        if (root == null) {
            return;
        }
        // Here true gives a fixed dark colour and false gives none. In leanback's ErrorFragment
        // the argument picks a translucent or an opaque error background colour instead, so false
        // still draws one.
        root.setBackgroundColor(defaultBackground ? Color.rgb(16, 24, 32) : Color.TRANSPARENT);
        show((TextView) root.getChildAt(0), title);
        ((ImageView) root.getChildAt(1)).setImageDrawable(image);
        root.getChildAt(1).setVisibility(image == null ? View.GONE : View.VISIBLE);
        show((TextView) root.getChildAt(2), message);
        show((TextView) root.getChildAt(3), buttonText);
        root.getChildAt(3).setOnClickListener(buttonListener);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
