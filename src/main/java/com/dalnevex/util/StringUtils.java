/*
 * Small null-tolerant text helpers: emptiness and blankness tests, a parse to int that falls back
 * to 0, and MD5-based cache file names for image urls.
 */
package com.dalnevex.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * True for null or "". The text is not trimmed.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null, "" or whitespace only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Never throws: anything that is not a whole number gives 0.
	 */
	public static int toInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Trimmed first, so " 42 " gives 42, while "4.5", "" and values beyond the int range
			// give 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 原尺寸图片的缓存文件名: the MD5 of the URL, safe on any file system.
	 */
	public static String getFileName(String url) {
		// 32 hex characters plus the suffix, so every url maps to a name of fixed length, and the
		// same url always gives the same name.
		return DigestUtils.md5Hex(url) + ".jpg";
	}

	/**
	 * 缩放图片的缓存文件名, different from the full-size name of the same URL.
	 */
	public static String getResizedFileName(String url) {
		// Only the suffix differs, so the full-size and resized files of one url can sit side by
		// side.
		return DigestUtils.md5Hex(url) + "_resized.jpg";
	}

	/**
	 * The same cache name as getFileName.
	 */
	public static String toFileName(String url) {
		return getFileName(url);
	}
}
