package com.meldatra.nd.tw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void valuesWrittenToAStreamReadBackInOrder() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Util.WriteInt(out, -123456);
		Util.WriteLong(out, 0x0102030405060708L);
		Util.WriteString(out, "héllo");
		Util.WriteString(out, null);

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(-123456, Util.ReadInt(in));
		assertEquals(Long.valueOf(0x0102030405060708L), Util.ReadLong(in));
		assertEquals("héllo", Util.ReadString(in));
		assertNull("an empty string is written as length 0", Util.ReadString(in));
		assertEquals("nothing left reads as 0", 0, Util.ReadInt(in));
		assertEquals(Long.valueOf(0), Util.ReadLong(in));
		assertFalse(Util.WriteInt(null, 1));
	}

	@Test
	public void bytesAreLittleEndianAndShortInputIsRefused() throws Exception {
		assertArrayEquals(new byte[] { 1, 0, 0, 0 }, Util.IntToByte(1));
		assertEquals(0x04030201, Util.ByteToInt(new byte[] { 1, 2, 3, 4 }));
		assertEquals(0, Util.ByteToInt(new byte[] { 1, 2, 3 }));
		assertEquals(0L, Util.ByteToLong(new byte[4]));
		assertEquals(-1L, Util.ByteToLong(Util.LongToByte(-1L)));
		assertNull(Util.ByteToString(null));
		assertNull(Util.StringToBytes(null));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Util.WriteInt(out, 10);
		out.write("abc".getBytes());
		assertNull("a string longer than the stream", Util.ReadString(new ByteArrayInputStream(out.toByteArray())));
	}

	@Test
	public void fileUtilMakesDirectoriesAndReadsTheRawInitFile() throws Exception {
		String root = tmp.getRoot().getPath();
		assertTrue(FileUtil.mkdir(root + "/a/b/c"));
		assertTrue(new File(root + "/a/b/c").isDirectory());
		assertTrue(FileUtil.mkFileDir(root + "/d/e/file.txt"));
		assertTrue(new File(root + "/d/e").isDirectory());
		assertFalse(new File(root + "/d/e/file.txt").exists());
		assertFalse(FileUtil.mkdir(""));
		assertFalse(FileUtil.mkFileDir("nofolder"));

		Context context = RuntimeEnvironment.getApplication();
		byte[] raw = FileUtil.getRawFile(context, R.raw.init);
		assertEquals("platform=GooglePlay\n", new String(raw, "UTF-8"));
	}
}
