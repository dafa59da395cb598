/*
 * Static helpers for converting between IPv4 strings and ints, bytes and hex text, integers and
 * little-endian byte arrays, and date strings and milliseconds. Also validates three-part version
 * strings, decodes Base64 commands with debug logging, and computes MD5 digests of strings and
 * files. md5 and fileMd5 both build their lowercase hex output with bytesToHex. Most failures are
 * swallowed and reported through a fallback return value rather than an exception.
 */
package cn.lorbevio.locker.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommonUtils {

	/**
	 * convert IP string to int
	 * 
	 * @param ip
	 *            IP string
	 * @return int
	 */
	public static int ipToInt(String ip) {
		// Expects exactly four dot-separated parts; any missing dot or non-number makes substring
		// or parseInt throw, and the catch turns that into 0.
		int[] ips = new int[4];
		try {
			int start = 0, end = ip.indexOf(".");
			ips[0] = Integer.parseInt(ip.substring(start, end));
			start = end + 1;
			end = ip.indexOf(".", start);
			ips[1] = Integer.parseInt(ip.substring(start, end));
			start = end + 1;
			end = ip.indexOf(".", start);
			ips[2] = Integer.parseInt(ip.substring(start, end));
			start = end + 1;
			ips[3] = Integer.parseInt(ip.substring(start));
		} catch (Exception e) {
			return 0;
		}
		return (ips[0] << 24) + (ips[1] << 16) + (ips[2] << 8)
				+ ips[3];
	}

	/**
	 * convert int to IP string
	 * 
	 * @param ip
	 *            int
	 * @return ip string
	 */
	public static String intToIp(int ip) {
		return new StringBuilder().append((ip >> 24) & 0xff).append('.')
				.append((ip >> 16) & 0xff).append('.')
				.append((ip >> 8) & 0xff).append('.')
				.append((ip >> 0) & 0xff)
				.toString();
	}

	/**
	 * byte[] 转换为以空格隔开的16进制字符串
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytesToHexWithSpaces(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}
		StringBuilder h = new StringBuilder(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			// Every byte, including the last, is followed by a space, e.g. {0x0A, (byte) 0xFF}
			// gives "0A FF ".
			h.append(String.format("%02X ", bytes[i]));
		}
		return h.toString();

	}

	/**
	 * 将字节数组转换成16进制形式
	 * 
	 * @param b
	 *            字节数组
	 * @return 16进制形式字符串
	 */
	public static String bytesToHex(byte[] b, boolean addSpace) {
		// Unlike bytesToHexWithSpaces, empty or null input yields null here.
		if (b == null || b.length <= 0) {
			return null;
		}
		// Init a buffer to intake the data.
		StringBuffer buf = new StringBuffer(b.length);

		// Loop over the array adding the data to the buf
		for (int i = 0; i < b.length; i++) {
			// Get the byte
			int aByte = b[i];
			// Java treats bytes with its negative two's complement
			// representation
			// so if we have a negative number we make it a normal number
			if (aByte < 0)
				aByte = 256 + aByte;
			// If we are less then 16 we know we have only one character
			// (one digit)
			if (aByte < 16)
				// if so we need to append a zero to the buffer for later use
				// in
				// the substring
				buf.append("0");
			// Convert the int to a hexadecimal value and add it to the bufer
			buf.append(Integer.toHexString(aByte));

			// 加入空格更容易阅读
			if (addSpace) {
				buf.append(" ");
			}
		}
		// Return a String representation of the buffer
		return buf.toString();
	}

	public static long parseDateToMillis(String dateTime, String format) {
		// A new formatter is created on each call because SimpleDateFormat is not thread-safe; it
		// uses the default time zone and locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		long time = 0l;
		try {
			time = dateFormat.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unparseable input returns 0 after printing the stack trace.
		return time;
	}

	/**
	 * Returns null for null or empty input and when decoding throws; otherwise logs the text and
	 * the decoded bytes in hex.
	 */
	public static byte[] base64Decode(String command) {
		byte[] commandData = null;
		try {
			if (!TextUtils.isEmpty(command)) {
				Logger.debug("Command:" + command);
				commandData = Base64.decode(command, Base64.DEFAULT);
				Logger.debug(CommonUtils.bytesToHexWithSpaces(commandData));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commandData;
	}
	
	/**
	 * 检查版本号是否合法
	 * 
	 * @param version
	 * @return true 合法，false 非法
	 */
	public static boolean isValidVersion(String version) {
		// 检查 版本号合法性
		if (!TextUtils.isEmpty(version)) {
			// 000.000.000
			int start = 0, end = version.indexOf(".");
			// end > 0 rejects both a missing dot and a leading dot. Each of the three parts must
			// parse to 0..999, e.g. "1.10.3" passes while "1..3" and "1000.0.0" fail.
			if (end > 0) {
				try {
					int v = Integer.parseInt(version.substring(start, end));
					if (v < 0 || v > 999) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
			start = end + 1;
			end = version.indexOf(".", start);
			if (end > start) {
				try {
					int v = Integer.parseInt(version.substring(start, end));
					if (v < 0 || v > 999) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
			start = end + 1;
			end = version.indexOf(".", start);
			// Without a further dot, the third part runs to the end of the string; with one, only
			// the text before that dot is checked.
			if (end < 0)
				end = version.length();
			if (end > start) {
				try {
					int v = Integer.parseInt(version.substring(start, end));
					if (v < 0 || v > 999) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 计算字符串 MD5
	 * 
	 * @param input
	 *            源
	 * @return md5
	 */
	public static String md5(String input) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on it.
			digest.update(input.getBytes());
			return bytesToHex(digest.digest(), false);
		} catch (NoSuchAlgorithmException e) {
		}
		// Fallback when MD5 is unavailable: the decimal hashCode, which is not 32 hex characters.
		return String.valueOf(input.hashCode());
	}
	
	/**
	 * 取文件的md5码
	 * 
	 * @param file
	 *            文件
	 * @return
	 */
	public static String fileMd5(File file) {
		String md5code = null;
		// Returns null for null, a directory or a missing file, and for any read error, which is
		// caught silently.
		if (file != null && file.isFile()) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(file);
				try {
					byte buffer[] = new byte[1024];
					int len = 0;
					// Reads in 1 KB chunks; the loop ends when read returns -1 at end of file.
					while ((len = in.read(buffer)) > 0) {
						digest.update(buffer, 0, len);
					}
					md5code = bytesToHex(digest.digest(), false);
				} finally {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return md5code;
	}
	
	/**
	 * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
	 */
	public static byte[] intToBytes(int values) {
		byte[] buffer = new byte[4];
		buffer[0] = (byte) (values & 0xFF);
		buffer[1] = (byte) ((values >> 8) & 0xFF);
		buffer[2] = (byte) ((values >> 16) & 0xFF);
		buffer[3] = (byte) (values >>> 24);
		return buffer; // 从低位到高位
	}
	
	/**
	 * Only the low 16 bits are kept, low byte first; 0x12345 gives {0x45, 0x23}.
	 */
	public static byte[] shortToBytes(int value) {
		byte[] buffer = new byte[2];
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value >> 8) & 0xFF);
		return buffer; // 从低位到高位
	}

	public static byte[] charToBytes(char value) {
		byte[] byteValue = new byte[1];
		// The cast keeps only the low 8 bits of the char.
		byteValue[0] = (byte) value;
		return byteValue;
	}
}
