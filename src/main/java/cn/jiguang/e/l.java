/*
 * Finds services in other installed packages that answer a shared intent action and pass a
 * per-package check, and can run related work on a background thread. access$4400 asks the
 * PackageManager for services matching the action and keeps those that are exported and enabled,
 * whose package differs from one fixed package name, and that pass a(PackageManager, String). It
 * returns their ComponentNames. The private check requires three things of a package: it holds a
 * permission named after itself, it has a 24-character meta-data string, and it declares a
 * particular service class. Log tags and messages come from the z table, which the static
 * initializer builds once.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.d;

import java.util.ArrayList;
import java.util.List;

public final class l {
	/**
	 * Returns null, not an empty list, when the context is null or no service matches the action;
	 * if services match but none pass the filters, the result is an empty list.
	 */
	static List access$4400(Context context) {
		List list = null;
		d.c(z[2], z[3]);
		if (context == null) {
			d.g(z[2], z[1]);
		} else {
			List<ComponentName> components = new ArrayList<>();
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent();
			intent.setAction(JCoreInterface.a_4);
			List<ResolveInfo> resolves = pm.queryIntentServices(intent, 0);
			if (resolves != null && resolves.size() != 0) {
				for (int i = 0; i < resolves.size(); i++) {
					ServiceInfo serviceInfo = resolves.get(i).serviceInfo;
					String name = serviceInfo.name;
					String packageName = serviceInfo.packageName;
					// Because && stops at the first false, the costly per-package check in a()
					// only runs after the cheap field checks and the fixed-package comparison have
					// passed.
					if (name != null && packageName != null && !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(packageName) && serviceInfo.exported && serviceInfo.enabled
							&& !cn.jiguang.b.a_2.c_3.equals(packageName) && a(pm, packageName)) {
						d.c(z[2], new StringBuilder(z[0]).append(packageName).append("").append(name).append("").toString());
						components.add(new ComponentName(packageName, name));
					}
				}
				list = components;
			}
		}
		return list;
	}

	/**
	 * Starts a new thread running m with the given context and delay and returns at once; an
	 * OutOfMemoryError while creating or starting it is logged and swallowed, so the caller gets
	 * no failure signal.
	 */
	public static void a(final Context context, final long delay) {
		try {
			d.c(z[2], z[15]);
			Thread thread = new Thread(new m(context, delay));
			thread.start();
		} catch (OutOfMemoryError e) {
			d.g(z[2], z[14]);
		}

	}

	private static boolean a(PackageManager pm, String packageName) {
		boolean isValidPackage = false;
		if (pm != null && !TextUtils.isEmpty(packageName)) {
			try {
				// A result of 0 (PERMISSION_GRANTED) means the package holds the permission formed
				// by appending z[6] to its own name; the value is only tested further down.
				int permissionCheck = pm.checkPermission(packageName + z[6], packageName);
				// GET_META_DATA is needed for app.metaData to be filled; without it metaData is
				// null and the check can never pass.
				ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (app != null && app.metaData != null) {
					String metaValue = app.metaData.getString(z[9]);
					Intent it = new Intent();
					// An explicit intent naming class z[7] in this package; a non-empty query
					// result means the package declares that service.
					it.setClassName(packageName, z[7]);
					List<ResolveInfo> resolves = pm.queryIntentServices(it, 0);
					d.e(
							z[2],
							new StringBuilder(z[12]).append(permissionCheck).append(z[8]).append(metaValue).append(z[13]).append(resolves == null ? z[4] : Integer.valueOf(resolves.size())).toString());
					// All conditions must hold: for example, a granted permission, one matching
					// service and a 24-character meta value give true, while a 23-character value
					// gives false.
					if (permissionCheck == 0 && resolves != null && resolves.size() != 0 && !TextUtils.isEmpty(metaValue)
							&& metaValue.length() == 24) {
						isValidPackage = true;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// A package the manager cannot find counts as invalid rather than failing the
				// whole scan.
				d.g(z[2], new StringBuilder(z[5]).append(packageName).toString());
			} catch (Exception e) {
				d.g(z[2], new StringBuilder(z[11]).append(e).toString());
			}
		} else {
			d.c(z[2], z[10]);
		}
		return isValidPackage;
	}

	/**
	 * Decoded strings indexed by their position in the encoded array, filled once before any
	 * method here runs.
	 */
	static final String[] z;
	static {
		String[] strings = new String[16];
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// each character is xor-ed with a five-byte rotating key
		for (int index = 0; index < encoded.length; index++) {
			char[] cc = encoded[index].toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 5) {
				case 0:
					key = 0x27;
					break;
				case 1:
					key = 0x0E;
					break;
				case 2:
					key = 0x6d;
					break;
				case 3:
					key = 0x16;
					break;
				default:
					key = 0x69;
				}
				cc[position] = (char) (cc[position] ^ key);
				position++;
			} while (position < cc.length);
			// intern() makes equal decoded strings share one instance.
			strings[index] = new String(cc).intern();
		}
		z = strings;
	}

}
