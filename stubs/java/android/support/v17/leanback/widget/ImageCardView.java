/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.R;

/** A card: its main image above an info field. */
public class ImageCardView extends FrameLayout {
    public static final int CARD_TYPE_MAIN_ONLY = 0;
    public static final int CARD_TYPE_INFO_UNDER = 1;
    private final ImageView mainImage;
    private final TextView infoField;

    public ImageCardView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mainImage = new ImageView(context);
        mainImage.setId(R.id.main_image);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        column.addView(mainImage);
        infoField = new TextView(context);
        infoField.setId(R.id.info_field);
        column.addView(infoField);
        addView(column);
        setPadding(4, 4, 4, 4);
    }

    public void setCardType(int type) {
        infoField.setVisibility(type == CARD_TYPE_MAIN_ONLY ? GONE : VISIBLE);
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    public void setMainImage(Drawable drawable) {
        mainImage.setImageDrawable(drawable);
    }

    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams params = mainImage.getLayoutParams();
        params.width = width;
        params.height = height;
        mainImage.setLayoutParams(params);
    }

    /**
     * The body is empty, so the badge is dropped. Leanback's ImageCardView shows the drawable as
     * the badge in its info area.
     */
    public void setBadgeImage(Drawable drawable) {
    }
}
