package com.belrivio.core.android.files

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object FilesUtil {
	
	/**
	 * Returns a filesystem path for document, content and file Uris when one can be found.
	 * Otherwise it returns the Uri's string form.
	 */
	fun getPathFromContentURI(context: Context, uri: Uri): String? {
		var resolvedUri: Uri = uri
		var selection: String? = null
		var selectionArgs: Array<String>? = null
		if (DocumentsContract.isDocumentUri(context.applicationContext, resolvedUri)) {
			if (isExternalStorageDocument(resolvedUri)) {
				val docId = DocumentsContract.getDocumentId(resolvedUri)
				// Example: "primary:Download/a.txt" gives "<external storage>/Download/a.txt". Other
				// volumes return the Uri string. A docId without ':' makes split[1] throw.
				val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
				if (!"primary".equals(split[0], ignoreCase = true)) return resolvedUri.toString()
				return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
			} else if (isDownloadsDocument(resolvedUri)) {
				val id = DocumentsContract.getDocumentId(resolvedUri)
				// A non-numeric document id returns the Uri string.
				val numericId = id.toLongOrNull() ?: return resolvedUri.toString()
				resolvedUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), numericId)
			} else if (isMediaDocument(resolvedUri)) {
				val docId = DocumentsContract.getDocumentId(resolvedUri)
				val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
				val type = split[0]
				
				// An unrecognised type leaves resolvedUri as the document Uri, but the _id
				// selection below is still applied to it.
				when (type) {
					"image" -> resolvedUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
					"video" -> resolvedUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					"audio" -> resolvedUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
				}
				
				// Selects the row by the id after ':', e.g. "image:42" selects _id 42.
				selection = "_id=?"
				selectionArgs = arrayOf(split[1])
			}
		}
		// The scheme!! checks throw when the resolved Uri has no scheme.
		if ("content".equals(resolvedUri.scheme!!, ignoreCase = true)) {
			var cursor: Cursor? = null
			// Google Photos Uris are not queried. Their last path segment is returned as-is.
			return if (isGooglePhotosUri(resolvedUri)) resolvedUri.lastPathSegment else {
				val projection = arrayOf(MediaStore.Images.Media.DATA)
				
				try {
					cursor = context.contentResolver.query(resolvedUri, projection, selection, selectionArgs, null)
					val columnIndex = cursor!!.getColumnIndex(MediaStore.Images.Media.DATA)
					
					// No row, or a null DATA value, falls through to returning the Uri string.
					if (cursor.moveToFirst()) {
						cursor.getString(columnIndex)?.let { return it }
					}
				} finally {
					// Runs on every exit, including the early return inside let.
					if (cursor != null) {
						cursor.close()
					}
					
				}
				resolvedUri.toString()
			}
		} else if ("file".equals(resolvedUri.scheme!!, ignoreCase = true)) {
			return resolvedUri.path
		}
		
		return resolvedUri.toString()
	}
	
	
	fun getFilenameFromContentUri(context: Context, uri: Uri): String? {
		var cursor: Cursor? = null
		val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
		try {
			cursor = context.contentResolver.query(uri, projection, null, null, null)
			cursor?.let {
				it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME).also { columnIndex ->
					if (it.moveToFirst()) {
						it.getString(columnIndex)?.let { name -> return name }
					}
				}
			}
		} finally {
			cursor?.close()
		}
		return uri.lastPathSegment
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	fun isExternalStorageDocument(uri: Uri): Boolean {
		return "com.android.externalstorage.documents" == uri.authority
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	fun isDownloadsDocument(uri: Uri): Boolean {
		return "com.android.providers.downloads.documents" == uri.authority
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	fun isMediaDocument(uri: Uri): Boolean {
		return "com.android.providers.media.documents" == uri.authority
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	fun isGooglePhotosUri(uri: Uri): Boolean {
		return "com.google.android.apps.photos.content" == uri.authority
	}
}
