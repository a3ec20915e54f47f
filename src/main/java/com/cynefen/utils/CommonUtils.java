/*
 * Static Android helpers, each independent of the others. They read app and package info and
 * launch, install or uninstall apps through intents. They show toasts and wait dialogs, and format
 * file sizes, durations, money and dates. They query the device, network and cameras, and parse
 * URL query strings. urlSplit is the one caller of TruncateUrlPage, which lowercases and extracts
 * the query part before the pairs are split. Helpers that add FLAG_ACTIVITY_NEW_TASK can be called
 * with a non-activity context.
 */
package com.cynefen.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class CommonUtils {

	private final static String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * MIME type paired with the file Uri in installApk, so the view intent resolves to an activity
	 * that handles APK files.
	 */
	private final static String APK_TYPE = "application/vnd.android.package-archive";
	private final static String ACTION_CROP = "com.android.camera.action.CROP";

	public static boolean isRtl = false;

	/*
	 * 获取当前程序的版本号
	 */
	public static int getVersionCode(Context context) {
		// 获取packagemanager的实例
		int version = -1;
		// The result is -1 when the lookup throws, 0 when it returns null, and otherwise the
		// manifest versionCode.
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (packInfo != null) {
				version = packInfo.versionCode;
			} else {
				version = 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public static String getVersionName(Context context) {
		// 获取packagemanager的实例
		String version = "";
		// The result is an empty string when the lookup throws, otherwise whatever versionName
		// holds.
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (packInfo != null) {
				version = packInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public static String getOsVersionName() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static void showToastByRunnable(final Context context,
			final CharSequence text) {
		// Toasts need a thread with a Looper, so posting to the main looper lets background
		// threads call this; the toast appears after this method returns.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast(context, text);
			}
		});
	}

	/**
	 * 当且仅当isShort=true时显示为短提示信息
	 * 
	 * @param context
	 * @param text
	 * @param isShort
	 */
	public static void showToast(Context context, CharSequence text,
			boolean... isShort) {

		// The flag is optional: no argument or false gives a long toast, and only an explicit true
		// gives a short one.
		int duration = Toast.LENGTH_LONG;
		if (isShort.length > 0 && isShort[0]) {
			duration = Toast.LENGTH_SHORT;
		}
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, boolean... isShort) {

		int duration = Toast.LENGTH_LONG;
		if (isShort.length > 0 && isShort[0]) {
			duration = Toast.LENGTH_SHORT;
		}

		// The string is resolved through the context before showing; an unknown id throws from
		// getText.
		Toast.makeText(context, context.getText(resId), duration).show();
	}

	static private Intent getCaptureWithFileIntent(File file) {
		// EXTRA_OUTPUT asks the camera app to write the full-size photo into the given file
		// instead of returning a thumbnail.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri theUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, theUri);
		return intent;
	}

	public static void openUrl(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static boolean isEmpty(Collection list) {
		if (list == null || list.size() == 0) {
			return true;
		}

		return false;
	}

	public static boolean isEmpty(Object[] list) {
		if (list == null || list.length == 0) {
			return true;
		}

		return false;
	}

	/**
	 * When either list is null or empty, or both are the same object, an input is returned as it
	 * is: unsorted, not copied, and possibly null. Otherwise a TreeSet yields a new list in
	 * natural order with compareTo-equal elements kept once, e.g. [3,1] and [2,3] give [1,2,3].
	 */
	public static <T extends Comparable<T>> List<T> mergeAndSort(List<T> thisProdList, List<T> thatProdList) {
		if (isEmpty(thisProdList) || isEmpty(thatProdList)
				|| thisProdList == thatProdList) {
			if (!CommonUtils.isEmpty(thisProdList)) {
				return thisProdList;
			} else {
				return thatProdList;
			}
		}
		Set<T> tempProds = new TreeSet<T>();
		tempProds.addAll(thisProdList);
		tempProds.addAll(thatProdList);

		return new ArrayList<T>(tempProds);

	}

	/**
	 * The steps are the same as mergeAndSort, but T is unbounded. The TreeSet still uses natural
	 * ordering, so once both lists are non-empty their elements must be mutually Comparable at
	 * runtime.
	 */
	public static <T> List<T> mergeAndSort2(List<T> thisProdList, List<T> thatProdList) {
		if (isEmpty(thisProdList) || isEmpty(thatProdList)
				|| thisProdList == thatProdList) {
			if (!CommonUtils.isEmpty(thisProdList)) {
				return thisProdList;
			} else {
				return thatProdList;
			}
		}
		Set<T> tempProds = new TreeSet<T>();
		tempProds.addAll(thisProdList);
		tempProds.addAll(thatProdList);

		return new ArrayList<T>(tempProds);

	}

	/**
	 * 转换文件大小
	 * @param fileSize
	 * @return
	 */
	public static String convertFileSize(long fileSize) {
		// Thresholds are powers of 1024, and sizes of zero or below print as 0B. E.g. 1536 gives
		// 1536/1024.0 = 1.5, formatted as 1.50K, and 1073741824 gives 1.00G.
		if (fileSize < 1024) {
			if (fileSize <= 0) {
				fileSize = 0L;
			}
			return fileSize + "B";
		} else {
			// Every value formatted below is at least 1.0, so the optional integer digit of the
			// pattern is never dropped and two decimals always follow.
			DecimalFormat df = new DecimalFormat("#.00");
			if (fileSize < 1048576L)
				return df.format(fileSize / 1024.0) + "K";
			if (fileSize < 1073741824L) {
				return df.format((fileSize / 1024.0) / 1024.0) + "M";
			}
			return df.format(((fileSize / 1024.0) / 1024.0) / 1024.0) + "G";
		}
	}

	/**
	 * Returned unshown; the caller shows and dismisses it, and because it is cancelable the back
	 * key can close it.
	 */
	public static ProgressDialog buildWaitDialog(Context context, String msg) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(msg);
		pd.setIndeterminate(false);
		pd.setCancelable(true);
		return pd;

	}

	public static List<PackageInfo> getInstalledApps(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getInstalledPackages方法获取的是已经安装的软件包的PackageInfo对象
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		List<PackageInfo> tempList = new ArrayList<PackageInfo>();
		for (PackageInfo p : packageInfos) {
			// 过滤掉系统应用，只保留用户安装的程序
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				tempList.add(p);
			}
		}
		return tempList;
	}

	/**
	 * 获得指定包名的包信息。如果没有找到，返回null
	 */
	public static PackageInfo getPackageInfo(Context context,
			String packageName) {
		// Scans the whole installed list on each call with an exact, case-sensitive name match.
		for (PackageInfo info : context.getPackageManager()
				.getInstalledPackages(0)) {
			if (info.packageName.equals(packageName)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Throws NameNotFoundException when the package is absent. If it has no launcher activity
	 * nothing starts, and if it has several only the first one returned by queryIntentActivities
	 * is launched.
	 */
	public static void runApk(Context context, String packageName)
			throws PackageManager.NameNotFoundException {

		// 通过包名获取要运行的应用程序信息
		PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
				packageName, 0);

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// 设置Intent的包名
		intent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历出上面Intent
		Iterator<ResolveInfo> resolveinfoiterator = context.getPackageManager()
				.queryIntentActivities(intent, 0).iterator();

		if (resolveinfoiterator.hasNext()) {
			ResolveInfo info = resolveinfoiterator.next();
			if (info != null) {
				// 获取并设置主Activity名
				String packageN = info.activityInfo.packageName;
				String className = info.activityInfo.name;

				// 设置ComponentName参数1:packagename参数2:MainActivity路径
				Intent i = new Intent(Intent.ACTION_MAIN);

				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				i.setComponent(new ComponentName(packageN, className));
				context.startActivity(i);
			}
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Builds a package: Uri, e.g. com.example.app becomes package:com.example.app, and asks the
	 * system to show its uninstall confirmation for that package.
	 */
	public static void uninstallApk(Context context, String packageName) {
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}

	/**
	 * 格式化毫秒
	 * 
	 * @param milis
	 * @return
	 */
	public static String formatMillis(int milis) {
		int hour;
		int minux;
		int second;
		int temp;

		String result = "";

		// Splits the value into whole hours, minutes and seconds and drops leftover milliseconds.
		// Hours appear only when non-zero and unpadded; minutes and seconds are padded to two
		// digits. E.g. 3725000 gives 1:02:05 and 65000 gives 01:05.
		hour = milis / (1000 * 60 * 60);

		temp = milis % (1000 * 60 * 60);
		minux = temp / (1000 * 60);

		temp = temp % (1000 * 60);
		second = temp / (1000);

		if (hour > 0) {
			result = hour + ":";
		}
		// For non-negative input this is always true, so minutes are always printed.
		if (minux >= 0) {
			if (minux > 9) {
				result += minux + ":";
			} else {
				result += "0" + minux + ":";
			}
		}

		if (second > 9) {
			result += second;
		} else {
			result += "0" + second;
		}

		return result;
	}

	/**
	 * * 以最简方式获取资源Uri
	 * 
	 * @param context
	 * @param resId
	 * 
	 * @return Uri
	 */
	public static Uri getUriByRes(Context context, int resId) {
		return Uri.parse("android.resource://"
				+ context.getResources().getResourcePackageName(resId) + "/"
				+ context.getResources().getResourceTypeName(resId) + "/"
				+ context.getResources().getResourceEntryName(resId));
	}

	public static String getPackageByIntent(Intent intent) {
		String packageName = null;
		if (intent != null) {
			String data = intent.getDataString();
			if (!TextUtils.isEmpty(data)) {
				// Keeps the text after the first colon, e.g. package:com.example.app gives
				// com.example.app. With no colon indexOf returns -1 and the whole string is kept;
				// a null intent or empty data gives null.
				packageName = data.substring(data.indexOf(":") + 1);
			}
		}
		return packageName;
	}

	public static String getNow(String format) {
		// A new formatter is made per call, using the default locale and time zone; an invalid
		// pattern throws IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		String now = df.format(new Date());
		return now;
	}

	public static String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DEVICE_ID",
				Context.MODE_PRIVATE);
		// The id is a random UUID created on the first call and kept in the private DEVICE_ID
		// preferences file, so it stays stable until app data is cleared.
		String device_id = sp.getString("device_id", null);

		if (TextUtils.isEmpty(device_id)) {
			SharedPreferences.Editor edit = sp.edit();
			device_id = UUID.randomUUID().toString();
			edit.putString("device_id", device_id);
			edit.apply();
		}

		return device_id;
	}

	public static String getMoneyOffset(float f) {
		// Formats with two decimals and drops a trailing .00, e.g. 12.0 gives ￥12 while 12.5 stays
		// ￥12.50.
		String s2 = String.format("￥%.02f", f);
		if (s2.endsWith(".00")) {
			s2 = s2.substring(0, s2.length() - 3);
		}
		return s2;
	}

	/**
	 * 调用拨号功能
	 * 
	 * @param phone
	 *            电话号码
	 */
	public static void callBySystem(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phone));
		// ACTION_DIAL only fills the dialer with the number; the user still places the call.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 用来判断字符长度，汉字为2，英文字母为1
	 * 
	 * @param valueString
	 *            String
	 * @return int
	 */

	public static int strLen(String valueString) {
		int strLen = valueString.length();
		// Adds half the bytes beyond one per char, rounding down, so the result depends on the
		// default charset. With UTF-8, a 3-byte Chinese char adds 2: "ab中" gives (5-3)/2+3 = 4.
		int resultLen = (valueString.getBytes(Charset.defaultCharset()).length - strLen) / 2
				+ strLen;

		return resultLen;
	}

	/**
	 * 获得本机号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// Null is returned when the service is missing; getLine1Number itself may also give
			// null when the number is unknown.
			return telephonyManager.getLine1Number();
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static boolean checkCameraFacing(final int facing) {
		// Returns false before Gingerbread, where per-camera info cannot be read; otherwise it
		// returns true as soon as any camera reports the requested facing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}
		final int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			if (facing == info.facing) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasBackCamera() {
		return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static boolean hasFrontCamera() {
		return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

	}

	public static void sendSms(Context context, String phoneNumber, String msg) {
		Intent smsDioIntent = new Intent(Intent.ACTION_SENDTO);
		smsDioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		smsDioIntent.setData(Uri.parse("smsto:" + phoneNumber));
		// An smsto: Uri with the sms_body extra opens a messaging app with the recipient and text
		// filled in; this call does not send the message.
		smsDioIntent.putExtra("sms_body", msg);
		context.startActivity(smsDioIntent);

	}

	/**
	 * Writes one label per line, except that DISPLAY and FINGERPRINT share a line, and there is no
	 * newline after SDK_INT.
	 */
	public static String getDeviceInfo() {
		StringBuilder result = new StringBuilder();
		result.append("BOARD: ").append(Build.BOARD).append("\n");
		result.append("BOOTLOADER: ").append(Build.BOOTLOADER).append("\n");
		result.append("BRAND: ").append(Build.BRAND).append("\n");
		result.append("CPU_ABI: ").append(Build.CPU_ABI).append("\n");
		result.append("CPU_ABI2: ").append(Build.CPU_ABI2).append("\n");
		result.append("DEVICE: ").append(Build.DEVICE).append("\n");
		result.append("DISPLAY: ").append(Build.DISPLAY).append(", ").append("FINGERPRINT: ").append(Build.FINGERPRINT).append("\n");
		result.append("HARDWARE: ").append(Build.HARDWARE).append("\n");
		result.append("HOST: ").append(Build.HOST).append("\n");
		result.append("ID: ").append(Build.ID).append("\n");
		result.append("MANUFACTURER: ").append(Build.MANUFACTURER).append("\n");
		result.append("MODEL: ").append(Build.MODEL).append("\n");
		result.append("PRODUCT: ").append(Build.PRODUCT).append("\n");
		result.append("RADIO: ").append(Build.RADIO).append("\n");
		result.append("RADITAGSO: ").append(Build.TAGS).append("\n");
		result.append("TIME: ").append(Build.TIME).append("\n");
		result.append("TYPE: ").append(Build.TYPE).append("\n");
		result.append("USER: ").append(Build.USER).append("\n");
		
		result.append("VERSION.RELEASE: ").append(Build.VERSION.RELEASE).append("\n");
		result.append("VERSION.CODENAME: ").append(Build.VERSION.CODENAME).append("\n");
		result.append("VERSION.INCREMENTAL: ").append(Build.VERSION.INCREMENTAL).append("\n");
		result.append("VERSION.SDK: ").append(Build.VERSION.SDK).append("\n");
		result.append("VERSION.SDK_INT: ").append(Build.VERSION.SDK_INT);
		
		return result.toString();
		
	} 

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isSupportRtl() {
		// True from API 17 onward, the level at which layout direction became available.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回设备唯一ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		// Unlike getDeviceId, this value is read from system settings and not stored by this
		// class.
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}
	
	
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetAvailable = false;
	    // True only when an active network exists and reports itself connected.
	    ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (manger != null) {
	        NetworkInfo currentNetwork = manger.getActiveNetworkInfo();
	        if (currentNetwork != null && currentNetwork.isConnected()) {
	        	isNetAvailable = true;
	        }
	    }

	    return isNetAvailable;
	}

	
	/**
	 * Trims and lowercases the whole URL, so keys and values come back lowercased. It splits on
	 * '?' and keeps the last segment, e.g. a?x=1?y=2 gives y=2. Null is returned when no non-empty
	 * part follows a '?'.
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		strURL = strURL.trim().toLowerCase();

		String[] arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				// 取最后一个"?"之后的部分
				for (int i = 1; i < arrSplit.length; i++) {
					strAllParam = arrSplit[i];
				}
			}
		}
		return strAllParam;
	}

	public static Map<String, String> urlSplit(String strUrlPath) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strAllParam = null;
		String[] arrSplit = null;
		strAllParam = TruncateUrlPage(strUrlPath);
		if (strAllParam == null) {
			return mapRequest;
		}

		// Each &-separated pair is split on '=' and only the first two pieces are used, so a=1=2
		// maps a to 1. A bare b, or c= whose trailing empty piece split drops, maps to an empty
		// value if the isNotEmpty check passes, and a repeated key keeps its last value.
		arrSplit = strAllParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			arrSplitEqual = strSplit.split("[=]");

			if (arrSplitEqual.length > 1) {
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				if (StringUtils.isNotEmpty(arrSplitEqual[0])) {
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}
}
