/*
 * Loads chat-bubble images into views as nine-patch drawables, using a bundled default bubble
 * until the real one arrives. It also loads plain stretchable images with given cap offsets.
 * bindChatBubble and bindKroomBubble choose a default resource and side file name, then loadBubble
 * starts a BubbleLoadTask. That task requests the default first, then on a worker thread loads a
 * resource id or file directly, or finds the unpacked bubble in a cache directory derived from the
 * URL, downloading and unzipping the archive when it is absent. Views carry tags for the requested
 * source and side, so results for a view that has since been rebound are dropped. Tasks waiting on
 * one URL are grouped in pendingCallbacks, which notifyCallbacks fires and clears after
 * extraction; the shared chunk and display options come from initNinePatch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 九宫格图片加载器
 */
public final class NinePatchImageLoader {

	// 9.png 图片块
	public static byte[] ninePatchChunk = null;
	// 9.png 显示参数
	public static ImageOptions displayOptions = null;
	// 下载中的回调列表
	public static final HashMap pendingCallbacks = new HashMap();

	@O20OptimizationData
	public transient int placeholderInt;
	@O20OptimizationData
	public transient float placeholderFloat;
	static {
		// Runs once at class load; if the base decode throws, the chunk stays null and each
		// start() retries through its own initNinePatch call.
		initNinePatch();
	}

	/**
	 * 九宫格图片加载方法
	 * @param defaultResId 默认图片显示Id
	 * @param imageUrl 图片URL,NULL则显示默认图
	 * @param imageView 显示视图
	 * @param filePath 9.png配置文件名
	 */
	public static void loadBubble(int defaultResId, Object imageUrl,
								  View imageView, String filePath) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// The task tags the view in its constructor before start(), so the tags name this latest
		// request even before any load completes.
		new BubbleLoadTask(defaultResId, imageUrl, imageView, filePath).start();
	}

	/**
	 * 直接加载图片
	 * @param source 图片来源
	 * @param imageView 显示视图
	 */
	public static void loadScaled(Object source, View imageView, int width, int height,
								  int leftCap, int topCap) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// No default is requested here; the view keeps whatever it showed until the bitmap arrives
		// and its tag still matches.
		new ScaledLoadTask(source, imageView, width, height, leftCap, topCap).load();
	}

	/**
	 * 绑定聊天气泡
	 * @param imageUrl 图片URL, NULL显示默认图
	 * @param imageView 显示视图
	 */
	public static void bindChatBubble(Object imageUrl, View imageView, String filePath) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		int defaultResId = 0;
		// Any other filePath, including null, takes the right-hand default and text color.
		if ("left.png".equals(filePath)) {
			defaultResId = R.drawable.wastor_chat_bubble_left;
			if (imageView instanceof TextView) {
				((TextView)imageView).setTextColor(imageView.getResources().
						getColor(R.color.wastor_left_chat_text_color));
			}
		} else {
			defaultResId = R.drawable.wastor_chat_bubble_right;
			if (imageView instanceof TextView) {
				((TextView)imageView).setTextColor(imageView.getResources().
						getColor(R.color.wastor_right_chat_text_color));
			}
		}
		// The swap happens after the default drawable and text color are chosen. In a right-to-left layout
		// those follow the requested side, while the cached bubble file is looked up for the
		// opposite side. Names other than left.png and right.png are left as they are.
		if (WastorConstants.isRtl()) {
			if ("left.png".equals(filePath)) {
				filePath = "right.png";
			} else if ("right.png".equals(filePath)) {
				filePath = "left.png";
			}
		}
		// 默认值
		Object urlValue = defaultResId;
		// A null source or one whose text is empty is replaced by the default resource id, so the
		// task loads that Integer directly and never downloads.
		if (imageUrl != null && !TextUtils.isEmpty(imageUrl.toString())) {
			urlValue = imageUrl;
		}
		loadBubble(defaultResId, urlValue, imageView, filePath);
	}

	/**
	 * K歌房气泡显示
	 */
	public static void bindKroomBubble(Object imageUrl, View imageView, String filePath) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Unlike bindChatBubble, one default serves both sides and no text color is set; the
		// right-to-left side swap below is the same.
		int defaultResId = R.drawable.wastor_kroom_chat_bubble;
		if (WastorConstants.isRtl()) {
			if ("left.png".equals(filePath)) {
				filePath = "right.png";
			} else if ("right.png".equals(filePath)) {
				filePath = "left.png";
			}
		}
		// 默认值
		Object urlValue = defaultResId;
		if (imageUrl != null && !TextUtils.isEmpty(imageUrl.toString())) {
			urlValue = imageUrl;
		}
		loadBubble(defaultResId, urlValue, imageView, filePath);
	}

	/**
	 * Returns 1.0 for every input.
	 */
	@O20OptimizationData
	public float getScale(int value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	/**
	 * Returns 1 for every pair of inputs.
	 */
	@O20OptimizationData
	public long getDuration(float start, float end) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1L;
	}

	// 九宫格图片加载实现
	public static final class BubbleLoadTask extends BaseDownloadCallback implements LoadCallback {
		@O20OptimizationData
		public transient char placeholderChar;
		@O20OptimizationData
		public transient long placeholderLong;
		public final int defaultResId;
		public final Object imageUrl;
		/**
		 * Held weakly so a pending download or decode does not keep the view alive; the display
		 * paths check it through isViewTagMatch before touching the view.
		 */
		public final WeakReference<View> weakReference;
		/**
		 * Text form of the source, empty for null; compared with the view's source tag, and for
		 * URL sources it also derives the cache directory, download key and callback list key.
		 */
		public final String imageId;
		/**
		 * Set once the real bitmap is applied, so a default bubble that finishes later does not
		 * overwrite it.
		 */
		public final AtomicBoolean hasLoadedContent = new AtomicBoolean(false);
		/**
		 * Side file name after any right-to-left swap, also stored on the view as a second tag.
		 */
		public final String filePath;

		public BubbleLoadTask(int defaultResId, Object imageUrl,
							  View imageView, String filePath) {
			this.defaultResId = defaultResId;
			// Tags are written on the caller's thread before any load begins: a File is tagged by
			// absolute path, anything else by its text, and null by the empty string.
			if (imageUrl == null) {
				imageView.setTag(R.id.wastor_res_display_tag, "");
			} else if (imageUrl instanceof File) {
				imageView.setTag(R.id.wastor_res_display_tag, ((File)imageUrl).getAbsolutePath());
			} else {
				imageView.setTag(R.id.wastor_res_display_tag, imageUrl.toString());
			}
			this.imageUrl = imageUrl;
			// Tagging the side means a view rebound to the same image on the other side rejects
			// the older result.
			imageView.setTag(R.id.wastor_res_display_direction, filePath);
			this.imageId = imageUrl == null ? "" : imageUrl.toString();
			this.filePath = filePath;
			weakReference = new WeakReference<View>(imageView);
		}

		/**
		 * Called from notifyCallbacks after a download and unzip attempt; it repeats the cache
		 * lookup whether result is true or false and hands the file, possibly null, to loadFrom.
		 */
		@Override
		public void onFinished(boolean result) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			final File file = getCachedFile(imageId, filePath);
			loadFrom(file);
		}

		// 显示默认图片
		private void loadPlaceholder() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			// The default is decoded with the shared nine-patch options and wrapped with the
			// shared chunk, just like a downloaded bubble.
			ImageLoader.getInstance().load(defaultResId, displayOptions, new BaseDownloadCallback() {
				@O20OptimizationData
				public transient int placeholderInt;
				@O20OptimizationData
				public transient float placeholderFloat;

				@O20OptimizationData
				public int getLevel() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1;
				}

				@O20OptimizationData
				public void update(float value) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				@Override
				public void onResult(Object result) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					showBitmap((Bitmap)result);
				}

				public void showBitmap(Bitmap bitmap) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					super.onResult(bitmap);
					Object drawable = null;
					final View view = weakReference.get();
					// Skipped once the real bubble has been applied or the view has been rebound,
					// since this callback can complete after the real image.
					if (!hasLoadedContent.get() && BubbleLoadTask.this.isViewTagMatch()) {
						drawable = new NinePatchDrawable(
								new NinePatch(bitmap, ninePatchChunk, null));
						if (view instanceof ImageView) {
							((ImageView)view).setImageDrawable((Drawable)drawable);
						} else {
							view.setBackground((Drawable)drawable);
						}
					}
				}
			});
		}

		@O20OptimizationData
		public int getRank(final char myChar, final char otherChar)
		{
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1;
		}

		@O20OptimizationData
		public float getWeight() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1.0F;
		}

		@Override
		public void onResult(Object result) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			applyBitmap((Bitmap)result);
		}

		/**
		 * Both the source tag and the side tag must still equal this task's values; a later
		 * loadBubble on the same view overwrites them. For example, a view bound to URL A and then
		 * URL B carries B, so A's task compares A with B and drops its bitmap. A collected view
		 * also gives false.
		 */
		public boolean isViewTagMatch() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			boolean result = true;
			View view = weakReference.get();
			if (view == null) {
				return false;
			}
			Object tagValue = view.getTag(R.id.wastor_res_display_tag);
			result = imageId.equals(tagValue);
			tagValue = view.getTag(R.id.wastor_res_display_direction);
			// A null side matches only a null side tag.
			result &= filePath == null ? tagValue == null : filePath.equals(tagValue);
			return result;
		}

		// 下载压缩文件
		public void downloadFile(final String url, final String path) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			// Registered before the download starts, so onComplete, which notifies by URL, finds
			// this task in the list.
			NinePatchImageLoader.addCallback(url, this);
			// The name passed to the downloader is the URL's file name, or the key from
			// buildCacheKey when that is empty.
			String fileName = StringFormatter.getFileName(url);
			FileDownloader.getInstance().download(url,
					TextUtils.isEmpty(fileName) ? NinePatchImageLoader.buildCacheKey(url) : fileName,
					path, new DownloadManager.DownloadListener() {
				@O20OptimizationData
				public transient float placeholderFloat;
				@O20OptimizationData
				public transient char placeholderChar;
				@O20OptimizationData
				public transient long placeholderLong;

				@O20OptimizationData
				public int measure(float value) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1;
				}

				@O20OptimizationData
				public float compare(char first, char second) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1.0F;
				}

				@O20OptimizationData
				public long getTimestamp() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1L;
				}

				@Override
				public void onProgress(long progress, long total, long speed, String name) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				@Override
				public void onComplete(long primaryKey, int requestId, long resultId, String name) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					// 1 表示下载失败
					if (requestId == 1) {
						notifyCallbacks(false, url);
					} else {
						// On success the downloaded archive is unpacked on a worker thread into
						// the same cache directory, and the callbacks fire from there.
						BubbleLoadTask.this.extractArchive(url, name, path);
					}
				}
			});
		}

		public void applyBitmap(Bitmap bitmap) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			super.onResult(bitmap);
			Object drawable = null;
			View view = weakReference.get();
			// The flag is set before the drawable is built, so a default bubble completing
			// afterwards sees it and backs off.
			if (isViewTagMatch()) {
				hasLoadedContent.set(true);
				drawable = new NinePatchDrawable(new NinePatch(
						bitmap, ninePatchChunk, null));
				if (view instanceof ImageView) {
					((ImageView)view).setImageDrawable((Drawable)drawable);
				} else {
					view.setBackground((Drawable)drawable);
				}
			}
		}

		/**
		 * Checked again because worker-thread and download paths reach here after a delay;
		 * ImageLoader then reports back through this task's onResult.
		 */
		public void loadFrom(Object imageUrl) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			if (isViewTagMatch()) {
				ImageLoader.getInstance().load(imageUrl, displayOptions, this);
			}
		}

		public void start() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			// Repeated because the attempt at class load may have failed, leaving the chunk null;
			// once the chunk is non-null this call does nothing.
			initNinePatch();
			// The default is requested first, on the caller's thread, so it can appear while the
			// real source is resolved.
			loadPlaceholder();
			ThreadUtil.execute(new Runnable() {
				@O20OptimizationData
				public transient long placeholderLong;
				@O20OptimizationData
				public transient int placeholderInt;
				@O20OptimizationData
				public transient float placeholderFloat;

				@O20OptimizationData
				public float ratio(long first, long second) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1.0F;
				}

				@O20OptimizationData
				public int getCount() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1;
				}

				@O20OptimizationData
				public void update(float value) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				@Override
				public void run() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					// A null source or a rebound view stops here, leaving only the default
					// request.
					if (imageUrl != null && isViewTagMatch()) {
						// Resource ids and files need no cache; strings that StringFormatter.isUrl
						// rejects are not loaded at all.
						if (imageUrl instanceof Integer || imageUrl instanceof File) {
							loadFrom(imageUrl);
						} else if (StringFormatter.isUrl(imageUrl))
						{
							// The cached bubble is looked for under the directory derived from the
							// full URL; on a miss the archive is downloaded into that directory
							// and onFinished repeats this lookup.
							final File file = NinePatchImageLoader.getCachedFile(imageId, filePath);
							if (file != null && file.exists()) {
								// 缓存存在，直接读取
								loadFrom(file);
							} else {
								// 缓存不存在，启动下载
								downloadFile(imageId, NinePatchImageLoader.getCacheDir(imageId));
							}
						}
					}
				}
			});
		}

		// 解压压缩文件
		public void extractArchive(final String key, final String zipPath, final String cachePath) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			ThreadUtil.execute(new Runnable() {
				@O20OptimizationData
				public transient char placeholderChar;
				@O20OptimizationData
				public transient long placeholderLong;

				@O20OptimizationData
				public long compare(char first, char second) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1L;
				}

				@O20OptimizationData
				public long getTimestamp() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1L;
				}

				@Override
				public void run() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					// The archive and its .temp file are deleted after unzipping, whether it
					// succeeds or throws, so only extracted images stay; key is the URL, matching
					// the list registered in downloadFile.
					try {
						ZipExtractor.unzip(zipPath, cachePath);
						File downloadFile = new File(zipPath);
						if (downloadFile.exists()) {
							downloadFile.delete();
						}
						// 删除残留的 .temp 文件
						File tempFile = new File(zipPath + ".temp");
						if (tempFile.exists()) {
							tempFile.delete();
						}
						// Callbacks run on this worker thread, so onFinished and the ImageLoader
						// request it makes start from here.
						notifyCallbacks(true, key);
					} catch (Throwable e) {
						e.printStackTrace();
						try {
							File downloadFile = new File(zipPath);
							if (downloadFile.exists()) {
								downloadFile.delete();
							}
							File tempFile = new File(zipPath + ".temp");
							if (tempFile.exists()) {
								tempFile.delete();
							}
						} catch (Throwable ignored) {
						}
						// A failure still notifies and clears the list, so waiting tasks do not
						// stay registered.
						notifyCallbacks(false, key);
					}
				}
			});
		}
	}

	// 可拉伸图片加载实现
	public static final class ScaledLoadTask extends BaseDownloadCallback {
		public final Object imageUrl;
		public final WeakReference<View> weakReference;
		public final int width;
		public final int height;
		public final int leftCap;
		public final int topCap;
		@O20OptimizationData
		public transient int placeholderInt;
		@O20OptimizationData
		public transient float placeholderFloat;
		public ScaledLoadTask(Object imageUrl, View imageView, int width, int height,
							  int leftCap, int topCap) {
			new AtomicBoolean(false);
			weakReference = new WeakReference<View>(imageView);
			if (imageUrl == null) {
				imageView.setTag(R.id.wastor_res_display_tag, "");
			} else if (imageUrl instanceof File) {
				imageView.setTag(R.id.wastor_res_display_tag, ((File)imageUrl).getAbsolutePath());
			} else {
				imageView.setTag(R.id.wastor_res_display_tag, imageUrl.toString());
			}
			this.imageUrl = imageUrl;
			this.width = width;
			this.height = height;
			this.leftCap = leftCap;
			this.topCap = topCap;
		}

		@O20OptimizationData
		public float getScale(int value) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1.0F;
		}

		@O20OptimizationData
		public int getRatio(final float myScore, final float otherScore) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1;
		}

		@Override
		public void onResult(Object result) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			applyDrawable((Bitmap)result);
		}

		/**
		 * Only the source tag is compared, as scaled loads set no side tag.
		 */
		public boolean isViewTagMatch() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			View view = weakReference.get();
			if (view == null) {
				return false;
			}
			Object tagValue = view.getTag(R.id.wastor_res_display_tag);
			return imageUrl.toString().equals(tagValue);
		}

		public void applyDrawable(Bitmap bitmap) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			super.onResult(bitmap);
			View view = weakReference.get();
			if (isViewTagMatch()) {
				BubbleDrawableBuilder builder = new BubbleDrawableBuilder(
						WastorApplication.getInstance().getResources(), bitmap);
				// Stretch spans come from the caps: a leftCap of 10 gives a horizontal span from
				// 10 to 11, and a topCap of 10 gives a vertical span from 9 to 12. A cap of 0 or
				// less leaves that axis unset.
				if (leftCap > 0) {
					builder.setHorizontalStretch(leftCap, leftCap + 1);
				}
				if (topCap > 0) {
					builder.setVerticalStretch(topCap - 1, topCap + 2);
				}
				Drawable drawable = builder.build();
				// When the builder gives no drawable, the bitmap is shown unstretched.
				if (drawable == null) {
					drawable = new BitmapDrawable(bitmap);
				}
				if (view instanceof ImageView) {
					((ImageView)view).setImageDrawable(drawable);
				} else {
					view.setBackground(drawable);
				}
			}
		}

		public void load() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			ImageOptions options = null;
			// The target size is applied only when both width and height are positive; either way
			// the bitmap uses RGB_565, which has no alpha channel.
			if (width > 0 && height > 0) {
				options = new ImageOptions.Builder().setSize(width, height).
						setBitmapConfig(Bitmap.Config.RGB_565).build();
			} else {
				options = new ImageOptions.Builder().
						setBitmapConfig(Bitmap.Config.RGB_565).build();
			}
			ImageLoader.getInstance().load(imageUrl, options, this);
		}
	}

	// 文件缓存目录
	public static String getCacheDir(final String url) {
		// The key is appended directly after the chat-background directory, with no separator
		// added here.
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return StringFormatter.format("%s%s", FileStorageUtil.getChatBgsDir(), buildCacheKey(url));
	}

	// URL 生成 KEY
	public static String buildCacheKey(final String url) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// The query is stripped first, so URLs differing only in query parameters share one key
		// and cache directory. The rest is split at half its length: a 9-character string gives
		// the first 4 and last 5 characters. The two String hash codes, as decimal text and
		// possibly negative, are passed to MapUtils' builder to form the key.
		final Uri uri = Uri.parse(url);
		String urlString = uri.buildUpon().clearQuery().build().
				toString();
		String firstParam = urlString.substring(0, urlString.length() / 2);
		String secondParam = urlString.substring(urlString.length() / 2);
		return MapUtils.newBuilder(String.valueOf(firstParam.hashCode()))
				.append(String.valueOf(secondParam.hashCode())).toString();
	}

	// 查询缓存文件
	public static File getCachedFile(final String imageUrl, final String filePath) {
		// Searches the cache directory itself, then one level down in each subdirectory except
		// __MACOSX, since an archive may unpack into a folder; the first folder with a match in
		// listFiles order wins.
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		final String dirPath = getCacheDir(imageUrl);
		File result = findBubbleFile(dirPath, filePath);
		if (result != null) {
			return result;
		}
		try {
			final File dir = new File(dirPath);
			// A missing path, or a plain file in its place, is replaced by an empty directory so
			// listFiles has a directory to read.
			if (!dir.exists() || !dir.isDirectory()) {
				dir.delete();
				dir.mkdirs();
			}
			File[] files = dir.listFiles();
			for (File file : files) {
				if (!file.isDirectory()) {
					continue;
				}
				if ("__MACOSX".equals(file.getName())) {
					continue;
				}
				result = findBubbleFile(file.getAbsolutePath(), filePath);
				if (result != null) {
					return result;
				}
			}
		} catch (Exception e) {
			// Any exception, including one from listFiles returning null, is logged and treated as
			// a miss.
			e.printStackTrace();
		}
		return null;
	}

	// 查询缓存目录下的气泡文件
	private static File findBubbleFile(final String cacheDir, final String filePath) {
		// common.png serves either side, and a side-specific file replaces it when filePath names
		// that side; each file found is registered with CacheManager even when not returned. With
		// common.png and left.png present and filePath right.png, common.png is returned.
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		File result = null;
		File file = new File(cacheDir, "common.png");
		if (file.exists()) {
			result = file;
			CacheManager.getInstance().addChatFile(file);
		}
		file = new File(cacheDir, "left.png");
		if (file.exists()) {
			CacheManager.getInstance().addChatFile(file);
			if ("left.png".equals(filePath))
			{
				result = file;
			}
		}
		file = new File(cacheDir, "right.png");
		if (file.exists()) {
			CacheManager.getInstance().addChatFile(file);
			if ("right.png".equals(filePath))
			{
				result = file;
			}
		}
		return result;
	}

	public static void notifyCallbacks(boolean success, String key) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Callbacks run on the calling thread while the lock is held; the list is then removed,
		// even when absent, so a later download of the same URL starts a fresh list.
		synchronized (pendingCallbacks) {
			List callbacks = (List)pendingCallbacks.get(key);
			if (callbacks != null) {
				Iterator iter = callbacks.iterator();
				while (iter.hasNext()) {
					LoadCallback callback = (LoadCallback)iter.next();
					callback.onFinished(success);
				}
			}
			pendingCallbacks.remove(key);
		}
	}

	// 注册加载回调函数
	public static void addCallback(final String id, final LoadCallback callback) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		registerCallback(id, callback);
	}

	// 注册加载回调函数
	private static void registerCallback(final String id, final LoadCallback callback) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// A callback is added at most once per key; a null callback still creates the empty list.
		synchronized (pendingCallbacks) {
			List callbacks = (List)pendingCallbacks.get(id);
			if (callbacks == null) {
				callbacks = new ArrayList();
				pendingCallbacks.put(id, callbacks);
			}
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	// 初始化 9.png
	public static void initNinePatch() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Decodes the bundled base bubble at ARGB_8888 to read its nine-patch chunk and size,
		// builds the shared options from that size, then recycles the bitmap since only the chunk
		// and options are kept.
		try {
			if (ninePatchChunk == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.
						decodeResource(WastorApplication.
										getInstance().getResources(),
								R.drawable.wastor_chat_bubble_base, options);
				ninePatchChunk = bitmap.getNinePatchChunk();
				displayOptions = new ImageOptions.Builder().setNinePatch(true).
						setSize(bitmap.getWidth(), bitmap.getHeight()).
						setBitmapConfig(Bitmap.Config.RGB_565).build();
				bitmap.recycle();
			}
		} catch (Exception e) {
			// A failed decode, such as a null bitmap, is logged and leaves both statics unchanged,
			// so a later call tries again.
			e.printStackTrace();
		}
	}

	// 加载回调函数
	public interface LoadCallback {

		/**
		 * result is true when the archive was downloaded and unzipped, false otherwise.
		 */
		public void onFinished(boolean result);
	}
}
