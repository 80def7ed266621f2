/*
 * Resolves a phone number to a contact photo with two content-provider queries. findPhotoId
 * filters phone rows by the URI-encoded number, orders them by display name and reads the photo id
 * from the first row. loadPhoto appends that id to the data URI and decodes the stored blob into a
 * Bitmap. loadPhotoByNumber chains the two and returns null when no row matches or the row holds
 * no image bytes.
 */
package com.alleria.jsmsreader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;

/**
 * Looks up contact photos by phone number.
 */
public class ContactPhotos {

	private static final String[] photoIdProjection = new String[] {
			Phone.PHOTO_ID
	};
	
	private static final String[] dataProjection = new String[] {
			Photo.PHOTO
	};
	
	public static Bitmap loadPhoto(ContentResolver resolver, int rawContactId) {
		Bitmap bitmap = null;
		Uri uri = ContentUris.withAppendedId(Data.CONTENT_URI, rawContactId);
		Cursor cursor = resolver.query(uri, dataProjection, null, null, null);
		try {
			// Only the first row is read; an empty cursor or a null blob leaves bitmap null, which
			// is the result callers get.
			if(cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(0);
				if(data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
			}
		}finally {
			// Closing in finally releases the cursor even when reading or decoding the row throws.
			cursor.close();
		}
		return bitmap;
	}
	
	public static Integer findPhotoId(ContentResolver resolver, String phoneNumber) {
		Integer photoId = null;
		Uri uri = Uri.withAppendedPath(CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		// Sorting by display name makes the pick repeatable when several contacts share the
		// number, since only the first row's id is kept.
		Cursor cursor = resolver.query(uri, photoIdProjection, null, null, Phone.DISPLAY_NAME + " ASC");
		try {
			if(cursor.moveToFirst()) {
				photoId = cursor.getInt(cursor.getColumnIndex(Phone.PHOTO_ID));
			}
		}finally {
			cursor.close();
		}
		return photoId;
	}
	
	public static Bitmap loadPhotoByNumber(ContentResolver resolver, String phoneNumber) {
		Integer photoId = findPhotoId(resolver, phoneNumber);
		if(photoId != null) {
			return loadPhoto(resolver, photoId);
		}else {
			return null;
		}
	}
}
