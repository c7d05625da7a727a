/*
 * Builds the home screen of the StartHomeActivity it is given. setupHome sets the layout, sizes
 * the background from the screen width and binds six buttons to open actions. initSlider fills a
 * ViewPager with an optional ad page followed by three image cards and attaches a dots indicator.
 * setupHome must run before initSlider because it computes mSliderWidth, which sets the pager
 * height; without it that height is 0. Each card reports taps back here, and this object opens the
 * slide at the pager's current position.
 */
package app.home.slider;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

import app.home.card.ImageCardFragment;
import app.ui.base.ActionHelper;
import ads.AdsFragment;
import neon.horn.adapter.transport.StartHomeActivity;
import neon.horn.devil.R;
import neon.horn.server.requests.GalleryActivity;
import pager.HomePagerAdapter;
import utils.AppUtils;

public class HomeSliderController extends StartHomeActivity implements ImageCardFragment.ItemClickListener {

    /**
     * The activity whose views, resources and fragment manager are used; the no-argument
     * constructor leaves it null.
     */
    public StartHomeActivity mActivity;
    public ViewPager mViewPager;
    /**
     * Screen width in pixels minus the margin_home_4 dimension, set in setupHome.
     */
    public float mSliderWidth;
    public DotsIndicator mDotsIndicator;

    public HomeSliderController(StartHomeActivity activity) {
        mActivity = activity;
    }

    private void onEditorClick(View v) {
        openEditor(mActivity);
    }

    private void onCameraClick(View v) {
        openCamera(mActivity);
    }

    private void onAlbumClick(View v) {
        openAlbum(mActivity);
    }

    private void onHairColorClick(View v) {
        openFeature(GalleryActivity.FEATURE_HAIR_COLOR, mActivity);
    }

    private void onMoreClick(View v) {
        openMoreApps(mActivity);
    }

    private void onPolicyClick(View v) {
        ActionHelper.openPolicy(mActivity);
    }

    @Override
    public void onCardClicked() {
        // The index counts every page including the ad page, so the first image card is position 1
        // when ads are shown and 0 otherwise.
        openSlide(mActivity, mViewPager.getCurrentItem());
    }

    @Override
    public void initSlider() {
        mViewPager = mActivity.findViewById(R.id.vpg_slider);
        // Height is width / 3 * 2.3; a slider width of 1020 px gives 340 * 2.3 = 782 px.
        setLayoutHeight(mViewPager, (float) ((mSliderWidth / 3) * 2.3));
        mDotsIndicator = mActivity.findViewById(R.id.wdi_slider);

        List<Fragment> fragmentList = new ArrayList<>();
        // When ads are shown, the ad page is added first, so it is the initial page.
        if (AppUtils.shouldShowAds(mActivity)) {
            fragmentList.add(AdsFragment.newInstance(R.layout.jads_home_4_fragment, "ads.json", R.layout.jlayout_admob_home_4, true));
        }

        ImageCardFragment imageCardFragment1 = new ImageCardFragment();
        // Setting the listener directly means these cards do not depend on the activity
        // implementing ItemClickListener.
        imageCardFragment1.setItemClickListener(this);
        imageCardFragment1.setImageResId(R.drawable.b1);

        fragmentList.add(imageCardFragment1);

        ImageCardFragment imageCardFragment2 = new ImageCardFragment();
        imageCardFragment2.setItemClickListener(this);
        imageCardFragment2.setImageResId(R.drawable.b2);

        fragmentList.add(imageCardFragment2);

        ImageCardFragment imageCardFragment3 = new ImageCardFragment();
        imageCardFragment3.setItemClickListener(this);
        imageCardFragment3.setImageResId(R.drawable.b3);

        fragmentList.add(imageCardFragment3);

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(mActivity.getSupportFragmentManager());
        homePagerAdapter.setFragments(fragmentList);

        mViewPager.setAdapter(homePagerAdapter);
        mDotsIndicator.setViewPager(mViewPager);
    }

    /**
     * Forces full width and sets a height in pixels; the view must already have layout params, or
     * this throws.
     */
    public final void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setupHome(@Nullable Bundle savedInstanceState) {
        // The layout must be set first because every lookup below searches it.
        mActivity.setContentView(R.layout.jactivity_home_4);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen with a 60 px margin gives 1020 px.
        mSliderWidth = displayMetrics.widthPixels - mActivity.getResources().getDimension(R.dimen.margin_home_4);

        View imvBg = mActivity.findViewById(R.id.imv_bg);
        // The background takes 60% of the full screen width, for example 648 px on a 1080 px
        // screen.
        setLayoutHeight(imvBg, (float) (displayMetrics.widthPixels * 0.6));

        View editor = mActivity.findViewById(R.id.editor);
        View camera = mActivity.findViewById(R.id.camera);
        View album = mActivity.findViewById(R.id.album);
        View hairColor = mActivity.findViewById(R.id.haircolor);
        View more = mActivity.findViewById(R.id.more);
        View policy = mActivity.findViewById(R.id.policy);

        editor.setOnClickListener(view -> onEditorClick(view));
        camera.setOnClickListener(view -> onCameraClick(view));
        album.setOnClickListener(view -> onAlbumClick(view));
        hairColor.setOnClickListener(view -> onHairColorClick(view));
        more.setOnClickListener(view -> onMoreClick(view));
        policy.setOnClickListener(view -> onPolicyClick(view));
    }

    public HomeSliderController() {}
}
