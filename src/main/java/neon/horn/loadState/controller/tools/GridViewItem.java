package neon.horn.loadState.controller.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import decoding.UriImageLoader;

import bitmaps.BitmapLoader;

public class GridViewItem implements Parcelable {
	public int count;
	private boolean isDirectory;
	private String folderName;
	public int orientation;
	public Activity context;
	public long imageIdForThumb;
	private String imagePath;
	public int selectedItemCount = 0;

	/**
	 * Leaves imagePath null, so getOriginImage and getOriginImageByUri need the seven-argument
	 * constructor.
	 */
	public GridViewItem(Activity context, String folderName, int count, boolean isDirectory, long imageIdForThumb, int orientation) {
		this.folderName = folderName;
		this.isDirectory = isDirectory;
		this.count = count;
		this.context = context;
		this.imageIdForThumb = imageIdForThumb;
		this.orientation = orientation;
	}

	public GridViewItem(Activity context, String folderName, int count, boolean isDirectory, long imageIdForThumb, int orientation, String imagePath) {
		this(context, folderName, count, isDirectory, imageIdForThumb, orientation);
		this.imagePath = imagePath;
	}

	/**
	 * Leaves count, folderName, isDirectory and imageIdForThumb at their defaults, so only the
	 * image-path loaders and orientation are meaningful.
	 */
	public GridViewItem(Activity context, int orientation, String imagePath) {
		this.context = context;
		this.orientation = orientation;
		this.imagePath = imagePath;
	}

	/**
	 * The Activity context is not restored from the parcel, so the image getters need context
	 * assigned again before use.
	 */
	public GridViewItem(Parcel in) {
		count = in.readInt();
		folderName = in.readString();
		imageIdForThumb = in.readLong();
		isDirectory = in.readByte() != 0;
		orientation = in.readInt();
		selectedItemCount = in.readInt();
		imagePath = in.readString();
	}

	public static final Creator<GridViewItem> CREATOR = new Creator<GridViewItem>() {
		@Override
		public GridViewItem createFromParcel(Parcel in) {
			return new GridViewItem(in);
		}

		@Override
		public GridViewItem[] newArray(int size) {
			return new GridViewItem[size];
		}
	};

	public int getCount() {
		return count;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public String getFolderName() {
		return folderName;
	}

	/**
	 * Loads by thumbnail id, unlike the two getters below, which load from imagePath with the
	 * stored orientation.
	 */
	public Bitmap getImage() {
		return BitmapLoader.loadThumbnail(context, imageIdForThumb, orientation);
	}

	public Bitmap getOriginImage(int maxSize) {
		return BitmapLoader.loadImage(context, imagePath, orientation, maxSize);
	}

	/**
	 * imagePath must hold a URI string here, not a file path.
	 */
	public Bitmap getOriginImageByUri(int maxSize) {
		return UriImageLoader.loadImage(context, Uri.parse(imagePath), orientation, maxSize);
	}

	public long getImageIdForThumb() {
		return imageIdForThumb;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getSelectedItemCount() {
		return selectedItemCount;
	}

	public void setSelectedItemCount(int selectedItemCount) {
		this.selectedItemCount = selectedItemCount;
	}

	/**
	 * Describe the kinds of special objects contained in this Parcelable
	 * instance's marshaled representation. For example, if the object will
	 * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
	 * the return value of this method must include the
	 * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
	 *
	 * @return a bitmask indicating the set of special object types marshalled
	 * by the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeString(folderName);
		dest.writeLong(imageIdForThumb);
		dest.writeByte((byte) (isDirectory ? 1 : 0));
		dest.writeInt(this.orientation);
		dest.writeInt(selectedItemCount);
		dest.writeString(this.imagePath);
	}
}
