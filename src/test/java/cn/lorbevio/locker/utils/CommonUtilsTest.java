/*
 * Pins down the expected outputs of the CommonUtils conversion helpers and of Logger, including
 * the fallback each helper gives on bad input. Through Robolectric's ShadowLog it also checks the
 * lines and levels they log.
 */
package cn.lorbevio.locker.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void ipTextAndInt() {
		// The most significant part comes first: 192=0xC0, 168=0xA8, 1 and 2 give 0xC0A80102. Text
		// with only three parts is expected to give 0.
		assertEquals(0xC0A80102, CommonUtils.ipToInt("192.168.1.2"));
		assertEquals("192.168.1.2", CommonUtils.intToIp(0xC0A80102));
		assertEquals(0, CommonUtils.ipToInt("192.168.1"));
	}

	@Test
	public void bytesToHexText() {
		byte[] bytes = { 0x0A, (byte) 0xFF };
		// Upper-case with a space after every byte; bytesToHex is lower-case, spaced only when
		// asked, and gives null rather than text for no bytes.
		assertEquals("0A FF ", CommonUtils.bytesToHexWithSpaces(bytes));
		assertEquals("0aff", CommonUtils.bytesToHex(bytes, false));
		assertEquals("0a ff ", CommonUtils.bytesToHex(bytes, true));
		assertEquals("", CommonUtils.bytesToHexWithSpaces(new byte[0]));
		assertNull(CommonUtils.bytesToHex(new byte[0], true));
	}

	@Test
	public void dateTextToMillis() {
		String pattern = "yyyy-MM-dd HH:mm:ss Z";
		// One day plus one second at offset +0000 is 86400000 + 1000 = 86401000 ms; text that does
		// not match the pattern is expected to give 0.
		assertEquals(86401000L, CommonUtils.parseDateToMillis("1970-01-02 00:00:01 +0000", pattern));
		assertEquals(0L, CommonUtils.parseDateToMillis("02/01/1970", pattern));
	}

	@Test
	public void base64DecodeLogsCommandAndBytes() {
		// Clears the captured logs so that the Command line and the hex line are at index 0 and 1.
		ShadowLog.clear();
		assertArrayEquals(new byte[] { 1, 2, 3 }, CommonUtils.base64Decode("AQID"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonUtils");
		assertEquals("Command:AQID", logs.get(0).msg);
		// The input is logged first, then the decoded bytes in the spaced hex form at DEBUG; empty
		// input is expected to give null.
		assertEquals("01 02 03 ", logs.get(1).msg);
		assertEquals(Log.DEBUG, logs.get(1).type);
		assertNull(CommonUtils.base64Decode(""));
	}

	@Test
	public void versionCheck() {
		assertTrue(CommonUtils.isValidVersion("1.2.3"));
		assertTrue(CommonUtils.isValidVersion("999.0.10.4"));
		// Each must fail: too few parts, an empty last part, a non-digit part, a part of 1000
		// where 999 passes, and empty text.
		for (String version : new String[] { "1.2", "1.2.", "1.x.3", "1000.2.3", "" }) {
			assertFalse(version, CommonUtils.isValidVersion(version));
		}
	}

	@Test
	public void md5OfStringAndFile() throws Exception {
		// The MD5 of the bytes of abc in lower-case hex; a file holding the same bytes must give
		// the same digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
		File file = File.createTempFile("md5", ".txt");
		Files.write(file.toPath(), "abc".getBytes());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.fileMd5(file));
		file.delete();
	}

	@Test
	public void littleEndianBytes() {
		// Least significant byte first: 0x81020304 becomes 04 03 02 81; a short gives only its two
		// low bytes, a char one byte.
		assertArrayEquals(new byte[] { 0x04, 0x03, 0x02, (byte) 0x81 }, CommonUtils.intToBytes(0x81020304));
		assertArrayEquals(new byte[] { 0x02, 0x01 }, CommonUtils.shortToBytes(0x0102));
		assertArrayEquals(new byte[] { 'A' }, CommonUtils.charToBytes('A'));
	}

	@Test
	public void loggerLevels() {
		ShadowLog.clear();
		Logger.warn("w");
		Logger.debug("d");
		Logger.verbose("v");
		Logger.error("e");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		int[] levels = { Log.WARN, Log.DEBUG, Log.VERBOSE, Log.ERROR };
		for (int i = 0; i < levels.length; i++) {
			assertEquals(levels[i], logs.get(i).type);
		}
		// The tag is expected to be the calling class's simple name.
		assertEquals("CommonUtilsTest", logs.get(1).tag);
		assertEquals("d", logs.get(1).msg);
	}
}
