/*
 * Shows one image card and forwards taps on it to an ItemClickListener. The image resource id goes
 * both into a field and into the arguments Bundle, so onCreateView can read it back after the
 * fragment is recreated. The optional corner radius and horizontal margin, both in dp, are read
 * only from the arguments. The listener lives only in a field, so onAttach falls back to the host
 * context when no listener was set, and onCreateView wires the click only if a listener exists by
 * then.
 */
package app.home.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;

import neon.horn.devil.R;
import utils.AppUtils;

/**
 * The image and listener are set before display. The image, corner radius and margin are kept in
 * the arguments Bundle; a restored card takes its listener from the activity that it is attached to.
 */
public class ImageCardFragment extends Fragment {

    /**
     * Null until setItemClickListener or onAttach supplies one; while still null at view creation,
     * the image gets no click handler.
     */
    public ItemClickListener mItemClickListener;
    public int mImageResId;

    public interface ItemClickListener {
        void onCardClicked();
    }

    private void onCardClick(View view) {
        mItemClickListener.onCardClicked();
    }

    public void setImageResId(int imageResId) {
        this.mImageResId = imageResId;
        // Reuses an existing Bundle so that other keys, such as "roundedImv" and "marginImv", are
        // kept.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt("imageResId", imageResId);
        setArguments(args);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener set explicitly before attach takes precedence over the host context.
        if (mItemClickListener == null && context instanceof ItemClickListener) {
            mItemClickListener = (ItemClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jimage_home_fragment, container, false);

        RoundedImageView roundedImageView = view.findViewById(R.id.imv);
        CardView cardView = view.findViewById(R.id.cv_imv);

        if (getArguments() != null) {
            // The field value is the fallback when the key is absent.
            mImageResId = getArguments().getInt("imageResId", mImageResId);
        }
        // Zero means no image was chosen, so the image from the layout is left in place.
        if (mImageResId != 0) {
            roundedImageView.setImageResource(mImageResId);
        }

        if (mItemClickListener != null) {
            roundedImageView.setOnClickListener(view1 -> onCardClick(view1));
        }

        if (getArguments() != null) {
            // A missing key reads as 0, which skips rounding; a value of 8 is converted from 8 dp
            // to pixels and applied to all four corners.
            int roundedImv = getArguments().getInt("roundedImv");

            if (roundedImv > 0) {
                int cornerRadius = (int) AppUtils.dpToPx(roundedImv, view.getContext());
                roundedImageView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            }

            int marginImv = getArguments().getInt("marginImv");
            if (marginImv > 0) {
                int margin = (int) AppUtils.dpToPx(marginImv, view.getContext());
                // The cast requires the card's parent in the layout to be a RelativeLayout; only
                // the left and right margins are set, and the top and bottom become 0.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();

                layoutParams.setMargins(margin, 0, margin, 0);
                cardView.setLayoutParams(layoutParams);
            }
        }

        return view;
    }
}
