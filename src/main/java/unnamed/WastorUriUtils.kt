/*
 * Turns a content, document or file Uri into a readable local file path. getPath picks a strategy
 * from where the Uri comes from: this app's FileProvider through reflection, external-storage,
 * downloads or media documents, plain content Uris through the MediaStore data column, or file
 * Uris directly. Whatever path it finds then goes through copyUriToFile. That method keeps the
 * path if the file exists and is readable; otherwise it copies the Uri's stream into a temporary
 * directory under a hashed name. clearTemporaryFileDirData checks that directory for cleanup at
 * most once every ten days.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.torlarex.wpty.utils.WastorFileProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

object WastorUriUtils {

    /**
     * For example, a package named a.b gives the authority a.b.file.provider.
     */
    private fun getFileProviderAuthority(context: Context) = "${context.packageName}.file.provider"

    private fun isOwnFileProviderUri(context: Context, uri: Uri) = uri.authority == getFileProviderAuthority(context)

    private fun isExternalStorageDocument(uri: Uri) = "com.android.externalstorage.documents" == uri.authority

    private fun isDownloadsDocument(uri: Uri) = "com.android.providers.downloads.documents" == uri.authority

    private fun isMediaDocument(uri: Uri) = "com.android.providers.media.documents" == uri.authority

    private fun isGooglePhotosUri(uri: Uri) = "com.google.android.apps.photos.content" == uri.authority

    /**
     * The directory is built from FileStorageUtil's root and created on demand. It holds every
     * file that copyUriToFile writes.
     */
    fun getTempDir(): File {
        val filePathDir = FileStorageUtil.getRootDir() + "/wastor_temporary_select_file"
        val file = File(filePathDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @JvmStatic
    fun clearTemporaryFileDirData(activity: FragmentActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            // 10 * 24 * 60 * 60 * 1000 ms is ten days. With no stored time, the default 0 makes
            // the first check pass. The time is saved before anything is deleted, so the next
            // check waits ten days even if nothing is removed.
            if (System.currentTimeMillis() - GlobalSpManager.instance.getLong("KEY_LAST_CLEAR_CAMERA_PRIVATE_PHOTO_DATA_TIME", 0L) > 10 * 24 * 60 * 60 * 1000L) {
                GlobalSpManager.instance.putLong("KEY_LAST_CLEAR_CAMERA_PRIVATE_PHOTO_DATA_TIME", System.currentTimeMillis())
                val dir = getTempDir()
                // Files are deleted only when more than ten are present. For example, with 8 files
                // nothing is removed, but the ten-day wait still restarts.
                if (dir?.exists() == true && dir.isDirectory && dir.listFiles().size > 10) {
                    dir.listFiles()?.forEach { file ->
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Scans installed packages for a provider whose authority matches the Uri. Only when that
     * provider's class is WastorFileProvider does it use FileProvider internals by reflection to
     * map the Uri to a File. A match ends the scan of that package's providers, and the result is
     * null when nothing resolves.
     */
    private fun getFileProviderPath(context: Context, uri: Uri): String? {
        try {
            val packageInfos = context.packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS)
            val fileProviderClsName = WastorFileProvider::class.java.name
            packageInfos.forEach { pack ->
                pack.providers?.let { providers ->
                    for (providerInfo in providers) {
                        if (uri.authority == providerInfo.authority) {
                            if (providerInfo.name.equals(fileProviderClsName, ignoreCase = true)) {
                                try {
                                    val clazz = FileProvider::class.java
                                    // Any reflective failure here is printed, and then the break
                                    // below ends the loop over this package's providers.
                                    val mStrategyM = clazz.getDeclaredMethod("g", Context::class.java, String::class.java, Int::class.java)
                                    mStrategyM.isAccessible = true
                                    val mStrategy = mStrategyM.invoke(null, context, uri.authority, 0)
                                    if (mStrategy == null) {
                                        break
                                    }
                                    // getFileForUri is looked up on FileProvider's nested
                                    // PathStrategy type and called on the object just obtained.
                                    // Only a File result is used.
                                    val clsStrategy = Class.forName("${FileProvider::class.java.name}\$PathStrategy")
                                    val mgetFileForUri = clsStrategy.getDeclaredMethod("getFileForUri", Uri::class.java)
                                    mgetFileForUri.isAccessible = true
                                    val f = mgetFileForUri.invoke(mStrategy, uri)
                                    if (f is File) {
                                        return f.absolutePath
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String? {
        // Starts as an empty string, so a null context or uri returns "" rather than null.
        var path: String? = ""
        if (context == null || uri == null) {
            return path
        }
        try {
            if (isOwnFileProviderUri(context, uri)) {
                path = getFileProviderPath(context, uri)
            } else if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Ids have the form type:relative path. For example, primary:DCIM/a.jpg gives
                    // the external storage root plus /DCIM/a.jpg. Both primary and home map to
                    // that root, and any other type leaves path empty.
                    val split = docId.split(":")
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else if ("home".equals(type, ignoreCase = true)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)

                    // A raw: id already holds a path, so raw:/storage/x.pdf becomes
                    // /storage/x.pdf. Otherwise the part after the colon, or the whole id, is
                    // parsed as a number. A non-numeric id throws, the exception is caught below,
                    // and path stays empty.
                    if (id.startsWith("raw:")) {
                        path = Regex("raw:").replaceFirst(id, "")
                    } else {
                        val  split = id.split(":")
                        val downloadId = if (split.size == 2) split[1] else id
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId.toLong())
                        path = getDataColumn(context, contentUri, null, null)
                    }
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    val type = split[0]
                    var contentUri: Uri? = null
                    // image, video and audio pick a MediaStore table that is queried by _id below.
                    // Any other type tries the media Uri on Q and up, then the document Uri on O
                    // and up, and falls back to the Files table.
                    when {
                        type == "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        type == "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        type == "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> {
                            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                                contentUri = MediaStore.getMediaUri(context, uri)
                                path = getDataColumn(context, contentUri, null, null)
                            }
                            if (android.text.TextUtils.isEmpty(path) && Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                                contentUri = MediaStore.getDocumentUri(context, uri)
                                path = getDataColumn(context, contentUri, null, null)
                            }
                            if (android.text.TextUtils.isEmpty(path)) {
                                contentUri = MediaStore.Files.getContentUri("external")
                            }
                        }
                    }
                    // This query runs for every media type unless a fallback already found a path.
                    // split[1] is the row id, so image:42 queries _id=42.
                    if (android.text.TextUtils.isEmpty(path)) {
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        path = getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // For the photos provider, the last path segment is taken as the path, without a
                // query.
                path = if (isGooglePhotosUri(uri)) {
                    uri.lastPathSegment
                }else{
                    getDataColumn(context, uri, null, null)
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                path = uri.path
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every outcome reaches copyUriToFile, including an empty path left by a caught exception.
        return copyUriToFile(context, uri, path)
    }

    /**
     * Reads the first row's _data column. It returns null for a null Uri, a query with no rows, or
     * any query failure.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) {
            return null
        }
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)

        try {
            context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun copyUriToFile(context: Context, uri: Uri, path: String?): String? {
        var path = path
        try {
            // An existing, readable file at the path is returned as is. In every other case the
            // Uri's content is copied.
            if (!TextUtils.isEmpty(path) && File(path ?: "").run { exists() && canRead() }) {
                return path
            }
            // The copy is named by Md5Utils.md5 of the path, or of the Uri string when the path is
            // empty. The same source therefore maps to the same temp file and overwrites it on a
            // repeat call.
            val fileName = if (TextUtils.isEmpty(path)) uri.toString() else path!!
            var fileNameMd5 = Md5Utils.md5(fileName)
            val file = File(getTempDir(), fileNameMd5)
            // path changes only after copyStream returns. If the open or the copy fails, the error
            // is printed and the earlier path comes back unchanged.
            context.contentResolver.openInputStream(uri).let { inputStream ->
                FileOutputStream(file).let { fos ->
                    FileStorageUtil.copyStream(inputStream, fos)
                    path = file.absolutePath
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return path
    }
}
