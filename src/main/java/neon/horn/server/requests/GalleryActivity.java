/*
 * Lists device images as folder albums and lets the user drill into one and pick a photo. Once
 * read permission is held, loadAlbums groups MediaStore rows into albums and showAlbums fills the
 * shared items list. Clicking an album swaps items for its photos via showPhotos, and clicking a
 * photo starts the hair colour editor or ListPhotoActivity with its path. The single adapter
 * always reads items, so every swap ends with notifyDataSetChanged, and openedAlbum tells
 * back-press which level is showing.
 */
package neon.horn.server.requests;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.haircolor.HairColorActivity;
import app.typeface.FontManager;
import neon.horn.devil.R;
import neon.horn.loadState.controller.Album;
import neon.horn.loadState.controller.tools.GridViewItem;
import neon.horn.loadState.utility.clock.ListPhotoActivity;
import neon.horn.server.scope.beauty.CustomGalleryImageView;

/**
 * The device's pictures, first as a grid of albums (one a folder), then as the photos of one.
 */
public class GalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_FEATURE = "KEY_FEATURE";
    public static final int FEATURE_HAIR_COLOR = 104;
    /**
     * API 33 and later gate images behind READ_MEDIA_IMAGES; older versions use
     * READ_EXTERNAL_STORAGE.
     */
    public static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;

    public int feature;
    public final List<Album> albums = new ArrayList<>();
    /**
     * The album whose photos are shown, or null while the albums are.
     */
    public Album openedAlbum;
    public List<GridViewItem> items = new ArrayList<>();
    public final GridAdapter adapter = new GridAdapter();
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_gallery);
        // A missing extra gives 0, which differs from FEATURE_HAIR_COLOR, so photo clicks then go
        // to ListPhotoActivity.
        feature = getIntent().getIntExtra(KEY_FEATURE, 0);
        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(FontManager.getInstance(this).typeface);
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
        GridView gridView = findViewById(R.id.grv_gallery);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // When already granted the albums load at once; otherwise loading waits for
        // onRequestPermissionsResult.
        if (checkSelfPermission(READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            requestPermissions(new String[]{READ_IMAGES}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission loads albums; a denial leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        }
    }

    /**
     * Groups the device's pictures, newest first, by the folder that holds them.
     */
    public void loadAlbums() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION};
        // Insertion order keeps folders ordered by their newest picture, since rows arrive newest
        // first.
        Map<String, Album> byFolder = new LinkedHashMap<>();
        // Rows of zero size are skipped; column indexes below follow the columns array: 0 id, 1
        // bucket id, 2 bucket name, 3 path, 4 orientation.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Album album = byFolder.get(cursor.getString(1));
                if (album == null) {
                    album = new Album();
                    album.id = cursor.getString(1);
                    album.name = cursor.getString(2);
                    album.coverID = cursor.getLong(0);
                    // The first row seen for a folder is its newest, so it becomes the cover and
                    // thumbnail.
                    album.imageIdForThumb = album.coverID;
                    byFolder.put(album.id, album);
                }
                // These three lists grow together, so one index names the same picture in each.
                album.imageIdList.add(cursor.getLong(0));
                album.imagePathList.add(cursor.getString(3));
                album.orientationList.add(cursor.getInt(4));
            }
        }
        // Clearing first keeps a second load from duplicating albums.
        albums.clear();
        albums.addAll(byFolder.values());
        showAlbums();
    }

    public void showAlbums() {
        openedAlbum = null;
        items = new ArrayList<>();
        for (Album album : albums) {
            // get(0) is always present, since an album exists only after a row adds its first
            // picture.
            items.add(new GridViewItem(this, album.name, album.imageIdList.size(), true, album.imageIdForThumb, album.orientationList.get(0)));
        }
        titleText.setText(R.string.gallery);
        adapter.notifyDataSetChanged();
    }

    public void showPhotos(Album album) {
        openedAlbum = album;
        // Photo items are built once per album and reused on later visits.
        if (album.gridItems == null) {
            album.gridItems = new ArrayList<>();
            for (int i = 0; i < album.imageIdList.size(); i++) {
                album.gridItems.add(new GridViewItem(this, album.name, 1, false, album.imageIdList.get(i), album.orientationList.get(i), album.imagePathList.get(i)));
            }
        }
        items = album.gridItems;
        titleText.setText(album.name);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridViewItem item = items.get(position);
        if (item.isDirectory()) {
            // In album mode items was built one per album in order, so position also indexes
            // albums.
            showPhotos(albums.get(position));
            return;
        }
        Intent intent;
        if (feature == FEATURE_HAIR_COLOR) {
            intent = new Intent(this, HairColorActivity.class);
        } else {
            intent = new Intent(this, ListPhotoActivity.class);
            intent.putExtra("KEY_CHOOSE", 0);
        }
        intent.putExtra("IMAGE_PATH", item.getImagePath());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back from a photo list returns to the albums instead of leaving.
        if (openedAlbum != null) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }

    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GridViewItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id; items have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells come from this adapter's own views, so the cast holds; only new cells
            // need the crop setting.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new CustomGalleryImageView(GalleryActivity.this, null);
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The bitmap is set on every bind, since a recycled cell still shows its previous
            // item.
            cell.setImageBitmap(items.get(position).getImage());
            return cell;
        }
    }
}
