/*
 * Shows photos in a three-column vertical grid and handles a tap in one of two ways, chosen by the
 * KEY_CHOOSE extra. When chooseType is 3, the grid is filled from PhotoLoader and the title reads
 * as a gallery. A tap then opens the save-and-share screen with that photo's path and closes this
 * one. In any other mode, a tap starts the frame editor with the image path received in the extras
 * and the tapped position as the frame index.
 */
package neon.horn.loadState.utility.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import activities.ActivityUtils;
import adapters.PhotoListAdapter;
import ads.AdHelper;
import app.ui.base.BaseActivity;
import app.ui.base.PhotoLoader;
import listeners.OnItemClickListener;
import models.PhotoItem;
import utils.AppUtils;

import neon.horn.datasource.drawerItems.imageloader.FrameEditorActivity;
import neon.horn.datasource.entity.itemclick.AbstractActivity;
import neon.horn.devil.R;
import neon.horn.nav.data.SaveAndShareActivity;

public class ListPhotoActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

	public PhotoListAdapter photoAdapter;

	public ArrayList<PhotoItem> photoList;

	public RecyclerView recyclerView;
	public TextView countText, titleText;
	public View backButton;
	public int chooseType;
	public int maxCount;
	public String imagePath;

	@Override
	public AbstractActivity.ToolbarType getToolbarType() {
		return AbstractActivity.ToolbarType.NONE;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.jlayout_list;
	}

	@Override
	public void setUpViews() {
		ActivityUtils.prepareWindow(this);
		//init ad sponsored
		AdHelper.showSponsored(this, findViewById(R.id.fml_list_photo_sponsored), 1);
		// getExtras returns null when the starting intent carries no extras, so the caller must
		// supply this bundle or this line throws.
		maxCount = getIntent().getExtras().getInt("KEY_MAX_COUNT");
		chooseType = getIntent().getExtras().getInt("KEY_CHOOSE");
		imagePath = getIntent().getExtras().getString("IMAGE_PATH");
		countText = findViewById(R.id.tv_count);
		titleText = findViewById(R.id.tv_title);
		backButton = findViewById(R.id.btn_back);
		if (chooseType == 3) {
			photoList = PhotoLoader.loadPhotos(this);
		}
		photoAdapter = new PhotoListAdapter(photoList, activity, maxCount, this);
		recyclerView = findViewById(R.id.rcv_data);
		int span = 3;
		// GridLayoutManager extends LinearLayoutManager, so the variable can hold it; the span of
		// 3 sets the column count.
		LinearLayoutManager layoutManager = new GridLayoutManager(activity, span);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setAdapter(photoAdapter);
		recyclerView.setLayoutManager(layoutManager);
		backButton.setOnClickListener(this);
		countText.setOnClickListener(this);
	}

	@Override
	public void setUpToolbar() {
	}

	@Override
	public void loadData() {
		if (chooseType == 3) {
			titleText.setText(getString(R.string.gallery));
		} else {
			titleText.setText(getString(R.string.choose_photo));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(int pos) {
		if (chooseType == 3) {
			Bundle bundle = new Bundle();
			// The photo path travels under the KEY_CHOOSE key in the bundle for the next screen.
			bundle.putString("KEY_CHOOSE", photoList.get(pos).getPath());
			ActivityUtils.openActivity(activity, SaveAndShareActivity.class, bundle);
			// Finishing removes this list, so going back from the next screen skips it.
			finish();
		} else {
			int maxSize = AppUtils.calculateMaxSize(this, 1, 1500f);
			Intent i = new Intent(getApplicationContext(), FrameEditorActivity.class);
			i.putExtra("selectedImagePath", imagePath);
			i.putExtra("MAX_SIZE", maxSize);
			// The tapped grid position is passed as the frame index, alongside the image path
			// received when this screen opened.
			i.putExtra("selectedFrameRes", pos);
			i.putExtra("selectedFrameType", 0);
			AppUtils.prepareLaunch(this);
			safeStartActivity(this, i);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}

	// Logs the call, then starts the activity unless the intent is null
	public static void safeStartActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
